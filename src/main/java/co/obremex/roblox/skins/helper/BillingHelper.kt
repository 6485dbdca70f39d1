/*
 * Tracks whether the single remove-ads in-app product is owned, using the Play Billing client and
 * a JSON array of owned product ids saved through PrefsHelper. Construction loads the saved ids,
 * then connects and fetches details for the remove-ads product. Purchase results from
 * onPurchasesUpdated or restorePurchases go through handlePurchases, which replaces the owned
 * list, saves it and sends a local broadcast. launchPurchaseFlow only works after querySkuDetails
 * has filled skuDetailsList. The connection flag is set by startServiceConnection and read by the
 * lifecycle callbacks, and the companion holds one instance created through init.
 */
package co.obremex.roblox.skins.helper

import android.app.Activity
import android.content.Intent
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import com.android.billingclient.api.consumePurchase
import com.android.billingclient.api.queryPurchasesAsync
import com.android.billingclient.api.querySkuDetails
import com.example.girlskinsroblox.app.MyApplication
import com.example.girlskinsroblox.helper.PrefsHelper
import com.example.girlskinsroblox.helper.dlog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONException
import kotlin.coroutines.CoroutineContext

class BillingHelper(private val app: MyApplication) : PurchasesUpdatedListener, CoroutineScope, LifecycleObserver {
    /**
     * A new context is built on each read from the main dispatcher plus job, so coroutines
     * launched on this scope run on the main thread.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + job

    private var job: Job = Job()
    private var isBillingServiceConnected = false
    /**
     * Stays null until querySkuDetails completes, and launchPurchaseFlow does nothing while it is
     * null.
     */
    private var skuDetailsList: List<SkuDetails>? = null
    /**
     * Owned product ids, filled from storage by load and replaced as a whole by handlePurchases.
     */
    private var purchases: MutableList<String> = mutableListOf()
    /**
     * Registered with this as listener, so every purchase result arrives in onPurchasesUpdated.
     */
    val billingClient: BillingClient = BillingClient.newBuilder(app)
        .enablePendingPurchases()
        .setListener(this)
        .build()

    /**
     * Saved ids are loaded before connecting, so isRemoveAdsPurchased can answer from stored state
     * before the billing service replies.
     */
    init {
        load()
        startServiceConnection {
            GlobalScope.launch {
                querySkuDetails()
            }
        }
    }

    companion object {
        const val BROADCAST_BILLING_CHANGED = "BROADCAST_BILLING_CHANGED"
        private const val TAG: String = "BillingHelper"
        private const val FILENAME: String = "BillingManager.json"

        /**
         * Set by init, so a second init call replaces the helper without ending the earlier
         * client's connection here.
         */
        private var instance: BillingHelper? = null

        @Synchronized
        fun getInstance(): BillingHelper? {
            return instance
        }

        fun init(app: MyApplication) {
            instance = BillingHelper(app)
        }

        /**
         * Does nothing if the product is already recorded as owned, or if there is no active
         * activity or no instance.
         */
        fun removeAds() {
            if (!isRemoveAdsPurchased())
                MyApplication.getActiveActivity()?.let { getInstance()?.launchPurchaseFlow(it) }
        }

        fun isRemoveAdsPurchased(): Boolean {
            return getInstance()?.isRemoveAdsPurchased() ?: false
        }
    }

    // PurchasesUpdatedListener -----------------------------------------------------------------------------------------------------------------
    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: List<Purchase>?) {
        // Only an OK code with a non-null list changes state; every other code is just logged, or
        // ignored for ITEM_ALREADY_OWNED.
        when (billingResult.responseCode) {
            BillingClient.BillingResponseCode.OK -> {
                if (purchases != null) {
                    handlePurchases(purchases)
                }
            }
            BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED -> {
            }
            BillingClient.BillingResponseCode.USER_CANCELED -> {
                dlog(TAG, "onPurchasesUpdated() - user cancelled the purchase flow - skipping")
            }
            else -> {
                dlog(TAG, "onPurchasesUpdated() got unknown resultCode: ${billingResult.responseCode}")
            }
        }
    }

    private fun handlePurchases(purchases: List<Purchase>) {
        dlog(TAG, "handlePurchases(), $purchases")
        // Only PURCHASED entries add ids. For example, one purchased remove-ads entry plus one
        // pending entry gives a list of just the remove-ads id.
        val list = mutableListOf<String>()

        purchases.forEach { purchase ->
            if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
                dlog(TAG, "purchase: $purchase")

                // Consumption runs in its own coroutine, so acknowledging and saving go ahead
                // without waiting for it.
                GlobalScope.launch {
                    consume(purchase)
                }

                list.addAll(purchase.skus)

                // Acknowledges only purchases not yet acknowledged, and the result is only logged.
                if (!purchase.isAcknowledged) {
                    val params = AcknowledgePurchaseParams.newBuilder()
                        .setPurchaseToken(purchase.purchaseToken)
                        .build()

                    billingClient.acknowledgePurchase(params) { billingResult ->
                        dlog(TAG, "acknowledgePurchase(), billingResult=$billingResult")
                    }
                }
                else
                    dlog(TAG, "purchased: ${purchase.skus}")
            }
        }

        // The list is replaced rather than merged, so a call whose purchases hold nothing
        // PURCHASED clears the saved ownership.
        this.purchases = list
        save()

        // Broadcast
        val intent = Intent()
        // Sent only when the application instance is available; receivers can then re-read
        // isRemoveAdsPurchased.
        MyApplication.getInstance()?.let { LocalBroadcastManager.getInstance(it).sendBroadcast(Intent(BROADCAST_BILLING_CHANGED)) }
    }

    // consume -----------------------------------------------------------------------------------------------------------------
    private suspend fun consume(purchase: Purchase) {
        val params = ConsumeParams.newBuilder().setPurchaseToken(purchase.purchaseToken).build()
        // consumePurchase is the suspending extension, run on the IO dispatcher.
        val consumeResult = withContext(Dispatchers.IO) {
            billingClient.consumePurchase(params)
        }

        consumeResult.billingResult.responseCode
    }

    /**
     * Consumes each owned in-app purchase in turn. It leaves the purchases list and saved file
     * unchanged, and does nothing if the query fails or returns no purchases.
     */
    private suspend fun consumeUnconsumed() {
        val result = billingClient.queryPurchasesAsync(BillingClient.SkuType.INAPP)
        if (result.billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
            if (result.purchasesList.isNotEmpty()) {
                for (purchase in result.purchasesList) {
                    consume(purchase)
                }
            }
        }
    }

    /**
     * The result code is not checked, and the returned list goes straight to handlePurchases,
     * replacing the stored ids.
     */
    fun restorePurchases() {
        billingClient.queryPurchasesAsync(BillingClient.SkuType.INAPP) { billingResult, list ->
            dlog(TAG, "queryPurchasesAsync: $list")
            handlePurchases(list)
        }
    }

    // start purchase flow ----------------------------------------------------------------------------------------------------------------
    fun startPurchaseFlow(activity: Activity, sku: SkuDetails) {
        // The flow starts only once connected. If setup fails, the task is dropped and nothing is
        // launched.
        startServiceConnection {
            val flowParams = BillingFlowParams.newBuilder()
                .setSkuDetails(sku)
                .build()

            val billingResult = billingClient.launchBillingFlow(activity, flowParams)
            dlog(TAG, "startPurchaseFlow(...), billingResult=$billingResult")
        }
    }

    /**
     * Searches the fetched details for the fixed remove-ads id and launches at most one flow,
     * stopping at the first match.
     */
    fun launchPurchaseFlow(activity: Activity) {
        if (skuDetailsList != null) {
            for (sku in skuDetailsList!!) {
                if (sku.sku == "co.obremex.roblox.shirts.removeads") {
                    startServiceConnection {
                        val flowParams = BillingFlowParams.newBuilder()
                            .setSkuDetails(sku)
                            .build()

                        val billingResult = billingClient.launchBillingFlow(activity, flowParams)
                        dlog(TAG, "startPurchaseFlow(...), billingResult=$billingResult")
                    }
                    break
                }
            }
        }
    }

    // destroy -----------------------------------------------------------------------------------------------------------------
    fun destroy() {
        dlog(TAG, "destroy()")

        // Ends the connection only while the client reports ready.
        if (billingClient.isReady)
            billingClient.endConnection()
    }

    // service connection ------------------------------------------------------------------------------------------------------
    private fun startServiceConnection(task: () -> Unit) {
        // When already flagged as connected, the task runs at once on the calling thread.
        // Otherwise it runs inside onBillingSetupFinished, and only on OK.
        if (isBillingServiceConnected)
            task.invoke()
        else {
            billingClient.startConnection(object : BillingClientStateListener {
                override fun onBillingSetupFinished(billingResult: BillingResult) {
                    dlog(TAG, "onBillingSetupFinished(...), billingResult=$billingResult")
                    if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                        isBillingServiceConnected = true
                        task.invoke()
                    }
                }

                override fun onBillingServiceDisconnected() {
                    dlog(TAG, "onBillingServiceDisconnected()")
                    // Clearing the flag makes the next startServiceConnection call open a fresh
                    // connection.
                    isBillingServiceConnected = false
                }
            })
        }
    }

    // query sku details -------------------------------------------------------------------------------------------------------------------
    suspend fun querySkuDetails() {
        // Queries just the remove-ads product. If the query returns no list, skuDetailsList
        // becomes null and purchase launching stays inert.
        val skuList: MutableList<String> = ArrayList()
        skuList.add("co.obremex.roblox.shirts.removeads")
        val params = SkuDetailsParams.newBuilder()
        params.setSkusList(skuList).setType(BillingClient.SkuType.INAPP)

        val skuDetailsResult = withContext(Dispatchers.IO) {
            billingClient.querySkuDetails(params.build())
        }

        skuDetailsList = skuDetailsResult.skuDetailsList

        dlog(TAG, "skuDetailsResult: $skuDetailsResult")
    }

    /**
     * A callback form of the details query. onSuccess gets the list only for an OK code with a
     * non-null list; otherwise onError gets the code and debug message.
     */
    private fun querySkuDetails(skus: MutableList<String>, onSuccess: (List<SkuDetails>) -> Unit, onError: (Int, String) -> Unit) {
        val params = SkuDetailsParams.newBuilder()
            .setSkusList(skus)
            .setType(BillingClient.SkuType.INAPP)

        billingClient.querySkuDetailsAsync(params.build()) { billingResult, list ->
            when {
                billingResult.responseCode == BillingClient.BillingResponseCode.OK && list != null ->
                    onSuccess.invoke(list)
                else ->
                    onError.invoke(billingResult.responseCode, billingResult.debugMessage)
            }
        }
    }

    // is purchased -----------------------------------------------------------------------------------------------------------------
    private fun isPurchased(sku: String): Boolean {
        // Matches exact product id strings held in memory, so the result reflects the last load or
        // handlePurchases.
        return purchases.contains(sku)
    }

    fun isRemoveAdsPurchased(): Boolean {
        val isPurchased = isPurchased("co.obremex.roblox.shirts.removeads")
        dlog(TAG, "isPurchasedRemoveAds: $isPurchased")
        return isPurchased
    }

    // load / save -------------------------------------------------------------------------------------------------------------------
    private fun load() {
        // A null array leaves the in-memory list unchanged, and an entry that cannot be read as a
        // string is skipped with a log line.
        val purchases = PrefsHelper.loadJSONArray(app, FILENAME)
        if (purchases != null) {
            this.purchases.clear()
            for (i in 0 until purchases.length()) {
                try {
                    this.purchases.add(purchases.getString(i))
                } catch (e: JSONException) {
                    dlog(TAG, "load() error: $e")
                }
            }
        }
    }

    private fun save() {
        // Writes the whole current list, overwriting the earlier file content.
        PrefsHelper.saveJSONArray(app, FILENAME, purchases)
    }

    // lifecycle -----------------------------------------------------------------------------------------------------------------
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        // Consuming runs only when already connected; a resume before setup finishes skips it.
        if (isBillingServiceConnected) {
            GlobalScope.launch {
                consumeUnconsumed()
            }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        // Calls destroy only while the flag shows a connection.
        if (isBillingServiceConnected) {
            destroy()
        }
    }
}
