/*
 * Loads shirt skins page by page from the remote API and exposes them, with loading and error
 * state, as LiveData for a screen. fetchData sends a request on an IO thread and delivers the
 * response on the main thread. processData then either replaces the list or appends to it.
 * loadMore asks for the next page only if the last response was full. resetData cancels any
 * pending request and starts over from page 1.
 */
package com.example.girlskinsroblox.ui.shirt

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

class ShirtViewModel : ViewModel() {
    /**
     * Called with the first skin of a page-1 response; an empty response skips it.
     */
    var shouldLoadFirstSkin: ((skin: Skin) -> Unit)? = null
    private val apiClient = ApiClient.create(ApiService::class.java)
    private val _error = MutableLiveData<String>()
    val error: LiveData<String> = _error
    private val _skins = MutableLiveData<List<Skin>>().apply { value = ArrayList() }
    private val _loading = MutableLiveData<Boolean>().apply { value = false }
    val loading: LiveData<Boolean> = _loading
    private val _loadingMore = MutableLiveData<Boolean>().apply { value = false }
    val loadingMore: LiveData<Boolean> = _loadingMore
    val skins: LiveData<List<Skin>> = _skins

    private var page = 1
    /**
     * True only after a response with at least defaultLimit items. fetchData clears it when a
     * request starts, so loadMore cannot start a second request while one is pending.
     */
    private var hasMore = false
    private var disposable: Disposable? = null

    companion object {
        const val TAG = "ShirtViewModel"
    }

    fun loadMore() {
        Log.d(TAG, "loadMore: ")
        if (!hasMore) return
        // Incrementing the field before fetching keeps it equal to the requested page when
        // processData reads it.
        fetchData(++page)
    }


    fun fetchData(page: Int = 1) {
        hasMore = false
        // retry(3) resubscribes up to three more times before onError. The main-thread observer is
        // needed because processData sets LiveData with value, which must happen on the main
        // thread.
        apiClient.getSkins(DataRequest("shirts", page.toString(), RemoteConfigHelper.defaultLimit.toString(), AppConfig.sortType.sort))
            .retry(3)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SingleObserver<DataResponse> {
                override fun onSubscribe(d: Disposable) {
                    // Kept so resetData and onCleared can cancel this request.
                    disposable = d
                    _loadingMore.postValue(true)
                }

                override fun onError(e: Throwable) {
                    Log.d(TAG, "onError: ${e.localizedMessage}")
                    _error.postValue(e.localizedMessage)
                    _loadingMore.postValue(false)
                }

                override fun onSuccess(t: DataResponse) {
                    processData(t)
                    _loadingMore.postValue(false)
                }
            })
    }

    fun resetData() {
        // Disposing drops the pending response, so it cannot land in the cleared list.
        disposable?.dispose()
        page = 1
        hasMore = false
        _skins.value = ArrayList()
    }

    private fun processData(value: DataResponse) {
        Log.d(TAG, "processData: ${value.data.size} --- $page")
        value.data.forEach {
            it.skinType = SkinType.SHIRT
        }
        // Branches on the page field, not on fetchData's argument: loadMore moves the field, while
        // a plain fetchData call leaves it unchanged.
        if (page == 1) {
            _skins.value = value.data
            value.data.firstOrNull()?.let {
                shouldLoadFirstSkin?.invoke(it)
            }
        } else _skins.value = ArrayList<Skin>().apply {
            addAll(_skins.value ?: emptyList())
            addAll(value.data)
        }
        // With a limit of 20, a 20-item page enables loadMore and a 12-item page ends paging.
        hasMore = value.data.size >= RemoteConfigHelper.defaultLimit
    }

    fun updateSelected(skin: Skin) {
        // Rebuilds the list from copies in which only items whose id matches are selected, so
        // observers receive a new list.
        _skins.value = (_skins.value ?: emptyList()).map {
            it.copy(isSelected = it.id == skin.id)
        }
    }

    override fun onCleared() {
        disposable?.dispose()
    }
}
