/*
 * Loads t-shirt skins page by page from the remote API and publishes the list, loading flags and
 * errors as LiveData. Each request runs on an IO thread and reports back on the main thread, where
 * processData tags the items and replaces or extends the list. Paging continues through loadMore
 * only after a full page. resetData cancels the in-flight request and rewinds to page 1.
 */
package com.example.girlskinsroblox.ui.tshirt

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

class TShirtViewModel : ViewModel() {
    /**
     * Receives the first skin of a non-empty page-1 response; the fragment may leave it null.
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
     * Set only when a response held at least defaultLimit items. Every request clears it first,
     * which blocks overlapping loadMore requests.
     */
    private var hasMore = false
    private var disposable: Disposable? = null

    companion object {
        const val TAG = "ShirtViewModel"
    }

    fun loadMore() {
        Log.d(TAG, "loadMore: ")
        if (!hasMore) return
        // Pre-increment updates the field so that processData sees the page that was requested.
        fetchData(++page)
    }


    fun fetchData(page: Int = 1) {
        hasMore = false
        // retry(3) makes up to three extra attempts before onError. Observing on the main thread
        // matters because processData assigns LiveData.value directly.
        apiClient.getSkins(DataRequest("tshirts", page.toString(), RemoteConfigHelper.defaultLimit.toString(), AppConfig.sortType.sort))
            .retry(3)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SingleObserver<DataResponse> {
                override fun onSubscribe(d: Disposable) {
                    // Stored so that resetData and onCleared can cancel this request.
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
        // Disposing prevents a late response from repopulating the freshly cleared list.
        disposable?.dispose()
        page = 1
        hasMore = false
        _skins.value = ArrayList()
    }

    private fun processData(value: DataResponse) {
        Log.d(TAG, "processData: ${value.data.size} --- $page")
        value.data.forEach {
            // Every item is tagged as TSHIRT before it reaches observers.
            it.skinType = SkinType.TSHIRT
        }
        // The check uses the page field. A direct fetchData call with no loadMore leaves the field
        // at its last value.
        if (page == 1) {
            _skins.value = value.data
            value.data.firstOrNull()?.let {
                shouldLoadFirstSkin?.invoke(it)
            }
        } else _skins.value = ArrayList<Skin>().apply {
            addAll(_skins.value ?: emptyList())
            addAll(value.data)
        }
        // If the limit were 20, 20 items keep paging on, while 7 items stop it.
        hasMore = value.data.size >= RemoteConfigHelper.defaultLimit
    }

    fun updateSelected(skin: Skin) {
        // Produces copies in which only items with the matching id are selected, giving observers
        // a new list instance.
        _skins.value = (_skins.value ?: emptyList()).map {
            it.copy(isSelected = it.id == skin.id)
        }
    }

    override fun onCleared() {
        disposable?.dispose()
    }
}
