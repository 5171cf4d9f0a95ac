/*
 * Runs one Google Play purchase per call, with its own BillingClient: connect, query the product's
 * details, launch the payment sheet, then end the connection once Play answers or a step fails.
 * The details found by the query are captured in a local variable that the purchases listener
 * reads later. Purchases that arrive without those details are handled as a failure. Each failed
 * step goes to reportFail with Play's result, and each purchase Play returns goes to onPurchased.
 */
package com.bribeza.iap

import android.app.Activity
import android.content.Context
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.QueryProductDetailsParams
import com.bribeza.iap.report.PurchaseFlowReportUtil
import com.bribeza.iap.report.PurchasePageReportUtil

/**
 * The Google Play purchase flow: connects to billing, looks the product up and opens the payment
 * sheet. A purchase Play reports goes to the server (IapVipStatusHelper), whose answer alone
 * decides VIP; a payment that fails or is cancelled is reported and changes nothing.
 */
object IapPurchaseHelper {

    /**
     * Page event 30 is reported before any billing work, so an attempt is counted even if billing
     * never connects.
     */
    fun purchase(activity: Activity, productId: String, productType: String) {
        PurchasePageReportUtil.report(activity, 30, productType, productId)
        var productDetails: ProductDetails? = null
        // lateinit lets the purchases listener, built before the client exists, end that same
        // client's connection.
        lateinit var client: BillingClient
        client = BillingClient.newBuilder(activity).setListener { result, purchases ->
            val details = productDetails
            // A successful response code is not enough on its own. The purchase list must be
            // non-null, and details must have been stored by the query. Every other case, a user
            // cancel included, goes to reportFail.
            if (result.responseCode == BillingClient.BillingResponseCode.OK && purchases != null && details != null) {
                purchases.forEach { onPurchased(activity, it, details, productType) }
            } else {
                reportFail(activity, productType, productId, result)
            }
            // Runs after every purchases update, successful or not, so each client serves a single
            // purchase.
            client.endConnection()
        }.enablePendingPurchases().build()

        client.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                // When setup fails, the attempt stops here: it is reported, disconnected, and no
                // product query is made.
                if (billingResult.responseCode != BillingClient.BillingResponseCode.OK) {
                    reportFail(activity, productType, productId, billingResult)
                    client.endConnection()
                    return
                }
                val product = QueryProductDetailsParams.Product.newBuilder()
                    .setProductId(productId).setProductType(productType).build()
                val query = QueryProductDetailsParams.newBuilder().setProductList(listOf(product)).build()
                // launchResult holds either the failing query result or the result of launching
                // the sheet, so the single check below covers both.
                client.queryProductDetailsAsync(query) { detailsResult, list ->
                    val details = list.firstOrNull()
                    val launchResult = if (detailsResult.responseCode != BillingClient.BillingResponseCode.OK || details == null) {
                        detailsResult
                    } else {
                        // Stored before the launch, so the purchases listener can pass these
                        // details to onPurchased.
                        productDetails = details
                        val params = BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(details)
                        // A subscription is bought through one of its offers.
                        details.subscriptionOfferDetails?.firstOrNull()?.let { params.setOfferToken(it.offerToken) }
                        client.launchBillingFlow(
                            activity,
                            BillingFlowParams.newBuilder().setProductDetailsParamsList(listOf(params.build())).build()
                        )
                    }
                    // On success the connection stays open until the purchases listener ends it.
                    // Only a failure closes it here.
                    if (launchResult.responseCode != BillingClient.BillingResponseCode.OK) {
                        reportFail(activity, productType, productId, launchResult)
                        client.endConnection()
                    }
                }
            }

            override fun onBillingServiceDisconnected() {
            }
        })
    }

    private fun onPurchased(context: Context, purchase: Purchase, details: ProductDetails, productType: String) {
        // Only the PURCHASED state is sent to the server. Any other state, such as pending, is
        // only reported.
        if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
            PurchaseFlowReportUtil.reportClientPurchaseSuccessPurchased(
                context, productType, details.productId, purchase.purchaseToken, purchase.orderId, "new"
            )
            IapVipStatusHelper.notifyOrderToServerAndReport(purchase, details, "new", productType)
        } else {
            PurchaseFlowReportUtil.reportClientPurchaseSuccessPending(
                context, productType, details.productId, purchase.purchaseToken, purchase.orderId, "new"
            )
        }
    }

    /**
     * Each failure makes two reports: a flow report with no token or order id, and a page report
     * whose action separates a user cancel from other errors.
     */
    private fun reportFail(context: Context, productType: String, productId: String, result: BillingResult) {
        PurchaseFlowReportUtil.reportClientPurchaseFail(
            context, productType, productId, null, null, result.responseCode, result.debugMessage
        )
        val pageAction = if (result.responseCode == BillingClient.BillingResponseCode.USER_CANCELED) 34 else 32
        PurchasePageReportUtil.report(context, pageAction, productType, productId, result.responseCode, result.debugMessage)
    }
}
