/*
 * Declares the Retrofit endpoints: two JSON POSTs relative to the base URL, each emitting one
 * DataResponse, and a raw download.
 */
package com.example.girlskinsroblox.api

import com.example.girlskinsroblox.model.ActionRequest
import com.example.girlskinsroblox.model.DataRequest
import com.example.girlskinsroblox.model.DataResponse
import io.reactivex.Observable
import io.reactivex.Single
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Streaming
import retrofit2.http.Url

interface ApiService {
    @POST("skins")
    fun getSkins(@Body request: DataRequest): Single<DataResponse>

    @POST("action")
    fun sendAction(@Body request: ActionRequest): Single<DataResponse>

    @Streaming
    @GET
    fun download(@Url url: String): Observable<Response<ResponseBody>>
}
