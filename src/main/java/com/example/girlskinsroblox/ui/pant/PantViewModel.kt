/*
 * Loads pants skins page by page through ApiService with RxJava and exposes them, along with
 * loading and error state, as LiveData. fetchData builds a DataRequest, runs it on the io
 * scheduler with retries, and delivers the result on the main thread to processData. processData
 * replaces the list for page 1 or appends later pages to it. hasMore is cleared when each fetch
 * starts and set again only from the size of the returned page, so loadMore does nothing while a
 * request is in flight or after a short page.
 */
package com.example.girlskinsroblox.ui.pant

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.example.girlskinsroblox.api.ApiClient
import com.example.girlskinsroblox.api.ApiService
import com.example.girlskinsroblox.app.AppConfig
import com.example.girlskinsroblox.helper.RemoteConfigHelper
import com.example.girlskinsroblox.model.DataRequest
import com.example.girlskinsroblox.model.DataResponse
import com.example.girlskinsroblox.model.Skin
import com.example.girlskinsroblox.model.SkinType
import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class PantViewModel : ViewModel() {
    private val apiClient = ApiClient.create(ApiService::class.java)

    private val _skins = MutableLiveData<List<Skin>>().apply {
        value = mutableListOf()
    }
    val skins: LiveData<List<Skin>> = _skins

    private val _loadingMore = MutableLiveData<Boolean>().apply {
        value = false
    }
    val loadingMore: LiveData<Boolean> = _loadingMore

    private val _loading = MutableLiveData<Boolean>().apply {
        value = false
    }
    val loading: LiveData<Boolean> = _loading

    private val _error = MutableLiveData<String>()
    val error: LiveData<String> = _error

    private var hasMore = false
    private var page = 1
    private var disposable: Disposable? = null

    var shouldLoadFirstSkin: ((Skin) -> Unit)? = null

    fun loadMore() {
        Log.d(TAG, "loadMore: ")

        // False while a request is outstanding or after a short page, which blocks duplicate or
        // useless page requests.
        if (!hasMore) return
        page++
        fetchData(page)
    }

    /**
     * The parameter shadows the page field; processData checks the field, so replace versus append
     * depends on loadMore and resetData having set it.
     */
    fun fetchData(page: Int = 1) {
        hasMore = false
        val dataRequest = DataRequest(
            "pants",
            page.toString(),
            RemoteConfigHelper.defaultLimit.toString(),
            AppConfig.sortType.sort,
        )
        // retry(3) resubscribes after each failure, so one call makes up to four attempts before
        // onError.
        apiClient.getSkins(dataRequest)
            .subscribeOn(Schedulers.io())
            .retry(3)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SingleObserver<DataResponse> {
                override fun onSubscribe(d: Disposable) {
                    // Kept so that resetData and onCleared can cancel the latest request.
                    disposable = d
                    _loadingMore.postValue(true)
                }

                override fun onSuccess(value: DataResponse) {
                    processData(value)
                    _loadingMore.postValue(false)
                }

                override fun onError(e: Throwable) {
                    Log.d(TAG, "onError: " + e.localizedMessage)
                    _error.postValue(e.localizedMessage)
                    _loadingMore.postValue(false)
                }
            })

    }

    fun resetData() {
        disposable?.dispose()
        page = 1
        hasMore = false
        _skins.value = mutableListOf()
    }

    private fun processData(it: DataResponse) {
        Log.d(TAG, "processData: ${it.data.size} --- $page")
        // Tags every fetched skin as PANT before it reaches the list.
        it.data.forEach { skin ->
            skin.skinType = SkinType.PANT
        }
        // Page 1 replaces the list and offers its first skin to shouldLoadFirstSkin; later pages
        // copy the current list into a new one and append to it.
        if (page == 1) {
            _skins.value = it.data
            it.data.firstOrNull()?.let { skin ->
                shouldLoadFirstSkin?.invoke(skin)
            }
        } else {
            val list = mutableListOf<Skin>()
            _skins.value?.let { value ->
                list.addAll(value)
            }
            list.addAll(it.data)
            _skins.value = list
        }
        // With a limit of 20, a page of 20 leaves hasMore true, while a page of 15 ends paging.
        hasMore = it.data.size >= RemoteConfigHelper.defaultLimit
    }

    fun updateSelected(skin: Skin) {
        // copy builds new objects in a new list, so observers receive a fresh value; only skins
        // whose id matches are flagged, and if none match, none are.
        _skins.value = (_skins.value ?: listOf()).map {
            it.copy(isSelected = it.id == skin.id)
        }
    }

    override fun onCleared() {
        // Stops a pending request from posting into a cleared view model.
        disposable?.dispose()
    }

    companion object {
        const val TAG = "PantViewModel"
    }


}
