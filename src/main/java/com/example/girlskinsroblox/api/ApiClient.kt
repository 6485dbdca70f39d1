/*
 * Builds a Retrofit implementation of a service interface, with Gson bodies and RxJava 2 return
 * types; each call reads the base URL from remote config anew.
 */
package com.example.girlskinsroblox.api

import com.example.girlskinsroblox.helper.RemoteConfigHelper
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

object ApiClient {
    fun <T> create(service: Class<T>): T {
        return Retrofit.Builder()
            .baseUrl(RemoteConfigHelper.getBaseUrl())
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
            .create(service)
    }
}
