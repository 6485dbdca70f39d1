// Stand-in for the billing library's ktx suspend extensions (billing-ktx, not served), not the real SDK: each
// suspends on the real BillingClient's async call.
package com.android.billingclient.api

import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

data class ConsumeResult(val billingResult: BillingResult, val purchaseToken: String?)

data class PurchasesResult(val billingResult: BillingResult, val purchasesList: List<Purchase>)

data class SkuDetailsResult(val billingResult: BillingResult, val skuDetailsList: List<SkuDetails>?)

suspend fun BillingClient.consumePurchase(params: ConsumeParams): ConsumeResult = suspendCancellableCoroutine { c ->
    consumeAsync(params) { result, token -> c.resume(ConsumeResult(result, token)) }
}

suspend fun BillingClient.queryPurchasesAsync(skuType: String): PurchasesResult = suspendCancellableCoroutine { c ->
    queryPurchasesAsync(skuType) { result, list -> c.resume(PurchasesResult(result, list)) }
}

suspend fun BillingClient.querySkuDetails(params: SkuDetailsParams): SkuDetailsResult = suspendCancellableCoroutine { c ->
    querySkuDetailsAsync(params) { result, list -> c.resume(SkuDetailsResult(result, list)) }
}
