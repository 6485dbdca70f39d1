/*
 * Drives a skin viewer. processSkin stores the list and position, then generateSkinForView updates
 * the previous/next flags, reports a "view" action, downloads the skin's first file on an IO
 * thread and passes the decoded bitmap to a wear function chosen by skin type. Each wear callback
 * compresses its bitmap to JPEG and posts the bytes to byteOutput. The navigation methods move
 * currentIndex within currentSkins and run the same path again. currentIndex, currentSkins, mySkin
 * and the download disposable are the state these calls share.
 */
package com.example.girlskinsroblox.ui.activity

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Log
import android.widget.Toast

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.example.girlskinsroblox.api.ApiClient
import com.example.girlskinsroblox.api.ApiService
import com.example.girlskinsroblox.model.ActionRequest
import com.example.girlskinsroblox.model.DataResponse
import com.example.girlskinsroblox.model.MySkin
import com.example.girlskinsroblox.model.Skin
import com.example.girlskinsroblox.model.SkinType
import com.example.girlskinsroblox.renderer.observableSkin
import com.example.girlskinsroblox.renderer.wearPant
import com.example.girlskinsroblox.renderer.wearShirt
import com.example.girlskinsroblox.renderer.wearTshirt

import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.io.ByteArrayOutputStream

@Suppress("DEPRECATION")
class MainViewModel : ViewModel() {

    private val _error = MutableLiveData<String>()
    val error : LiveData<String>
        get() = _error

    /**
     * Internal rather than private, so other code in the module can post to it.
     */
    internal val _byteOutput = MutableLiveData<ByteArray>()
    val byteOutput : LiveData<ByteArray>
        get() = _byteOutput

    /**
     * Starts as false, so observers see "not loading" before any skin is chosen.
     */
    private val _loading = MutableLiveData<Boolean>().apply {
        value = false
    }
    val loading : LiveData<Boolean>
        get() = _loading

    private val _enableNext = MutableLiveData<Boolean>().apply {
        value = false
    }
    val enableNext : LiveData<Boolean>
        get() = _enableNext

    private val _enablePrev = MutableLiveData<Boolean>().apply {
        value = false
    }
    val enablePrev : LiveData<Boolean>
        get() = _enablePrev

    private val _currentSkin = MutableLiveData<Skin?>()
    val currentSkin : LiveData<Skin?>
        get() = _currentSkin

    /**
     * Set only after a successful download, so reloadSkin repeats the last skin that downloaded,
     * which may differ from the one at currentIndex.
     */
    var mySkin: MySkin? = null
    /**
     * -1 means no position. With an empty list both enable checks are false.
     */
    var currentIndex = -1
    var currentSkins : List<Skin> = mutableListOf()
    private var disposable: Disposable? = null

    /**
     * pos should be the skin's index in currentList. A null list becomes empty, which disables
     * both buttons. Example: with 3 skins and pos 2, next is false (3 < 3 fails) and prev is true.
     */
    fun processSkin(skin: Skin,currentList: List<Skin>?,pos:Int,context: Context){
        currentIndex = pos
        Log.d(TAG, "processSkin: ${skin.id} -- ${currentList?.size} -- $currentIndex")

        currentSkins = currentList ?: emptyList()
        generateSkinForView(skin, context)
    }

    private fun generateSkinForView(skin: Skin, context: Context) {
        // The flags are set before the download, so the buttons match the new index even if the
        // download fails.
        checkPreviewAndNext();
        sendAction("view",skin)
        val url = skin.files?.firstOrNull()?.url
        // With no URL, loading stays false. The previous download is still disposed and disposable
        // becomes null, so nothing is posted.
        _loading.value = url != null
        // retry(3) resubscribes after an error up to three more times, so a download is tried at
        // most four times before the error handler runs. A new skin cancels the download before
        // it, so a late result can't replace the skin chosen last.
        disposable?.dispose()
        disposable = url?.let {
            observableSkin(url).subscribeOn(
                Schedulers.io()
            ).retry(3).observeOn(AndroidSchedulers.mainThread()).subscribe({
                if (it.isSuccessful){
                    // Runs after observeOn, so the whole body is read into memory on the main
                    // thread.
                    val byteArray = it.body()!!.byteStream().readBytes()
                    val bitmap = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.size)
                    // SHIRT and TSHIRT have their own wear functions. Any other type goes to
                    // wearPant.
                    when(skin.skinType){
                        SkinType.SHIRT -> {
                            wearShirt(bitmap,context){ skinBitMap ->
                                val stream = ByteArrayOutputStream()
                                // postValue works from any thread, so the thread the wear callback
                                // runs on does not matter.
                                skinBitMap.compress(Bitmap.CompressFormat.JPEG, 100, stream)
                                _byteOutput.postValue(stream.toByteArray())
                            }
                        }
                        SkinType.TSHIRT -> {
                            wearTshirt(bitmap,context){ skinBitMap ->

                                val stream = ByteArrayOutputStream()
                                skinBitMap.compress(Bitmap.CompressFormat.JPEG, 100, stream)
                                _byteOutput.postValue(stream.toByteArray())
                            }
                        }
                        else ->{
                            wearPant(bitmap,context){ skinBitMap ->

                                val stream = ByteArrayOutputStream()
                                skinBitMap.compress(Bitmap.CompressFormat.JPEG, 100, stream)
                                _byteOutput.postValue(stream.toByteArray())
                            }
                        }
                    }

                    // Stores the raw downloaded bitmap, not the rendered one.
                    mySkin = MySkin(skin,bitmap)
                }else{
                    // An unsuccessful HTTP response is only logged, with no toast. Loading is
                    // still cleared below.
                    Log.e(TAG, "processSkin: ${it.message()}")
                }

                _loading.postValue(false)
            },{
                Log.e(TAG, "processSkin: ${it.localizedMessage}")
                Toast.makeText(context, it.localizedMessage,Toast.LENGTH_SHORT).show()
                _loading.postValue(false)
            })
        }
    }

    private fun checkPreviewAndNext() {
        _enableNext.value = isEnableNext()
        _enablePrev.value = isEnablePrev()
    }

    /**
     * The action is sent and not waited on: the result is only logged. The subscription is not
     * kept, so onCleared does not cancel it. skin.id must be non-null, because the !! throws
     * otherwise.
     */
    fun sendAction(action: String, skin : Skin){
        val request = ActionRequest(
            action = action,
            id = skin.id!!
        )
        val apiService = ApiClient.create(ApiService::class.java)
        // Without observeOn, the observer callbacks run on the IO scheduler. retry(3) allows up to
        // four attempts.
        apiService.sendAction(request).subscribeOn(Schedulers.io()).retry(3).subscribe(object: SingleObserver<DataResponse> {
            override fun onSubscribe(d: Disposable) {

            }

            override fun onSuccess(t: DataResponse) {
                Log.d(TAG, "onSuccess: sendAction $action")
            }

            override fun onError(e: Throwable) {
                Log.e("TAG", "onError: $e")
            }

        })
    }

    fun backToPreviousSkin(context: Context){
        // Example: at index 0 nothing happens. At index 2 the index moves to 1 and that skin
        // loads.
        if(currentIndex > 0 && currentSkins.isNotEmpty()){
            currentIndex--
            val skin = currentSkins[currentIndex]
            // currentSkin is emitted before the download starts. processSkin never sets it, so it
            // changes only through these navigation methods.
            _currentSkin.value = skin
            generateSkinForView(skin, context)
        }
    }

    fun gotoNextSkin(context: Context){
        // Example: with 3 skins at index 1, the index moves to 2. At index 2 the call does
        // nothing.
        if(currentIndex < currentSkins.size-1 && currentSkins.isNotEmpty()){
            currentIndex++
            val skin = currentSkins[currentIndex]
            _currentSkin.value = skin
            generateSkinForView(skin, context)
        }
    }

    private fun isEnableNext(): Boolean{
        return currentIndex+1 < currentSkins.size && currentSkins.isNotEmpty()
    }

    private fun isEnablePrev(): Boolean{
        return currentIndex > 0 && currentSkins.isNotEmpty()
    }

    /**
     * A download already running and mySkin are left as they are.
     */
    fun resetSkins() {
        currentIndex = -1
        currentSkins = mutableListOf()
        checkPreviewAndNext()
    }

    fun reloadSkin(context: Context) {
        mySkin?.skin?.let { generateSkinForView(it, context) }
    }

    /**
     * Only the current skin download is cancelled.
     */
    override fun onCleared() {
        disposable?.dispose()
    }

    companion object{
        const val TAG = "MainViewModel"
    }
}
