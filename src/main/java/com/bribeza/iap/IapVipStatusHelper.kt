/*
 * Sends a completed Google Play purchase to the backend for verification and passes the verdict to
 * registered listeners. notifyOrderToServerAndReport filters purchases by order id prefix, reports
 * a purchase page event, derives a display price and hands a request to notifyOrderToServer on
 * IapManager's executor. notifyOrderToServer reports the attempt, copies the current entrance and
 * extra parameters onto the request, caches the request and product details, then posts it when
 * the device is online. The response code decides whether the cache is cleared and which VIP value
 * is pushed, and afterwards every server-order listener gets the raw code and the in-flight flag
 * is cleared.
 */
package com.bribeza.iap

import android.content.Context
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.blankj.utilcode.util.NetworkUtils
import com.google.gson.Gson
import com.bribeza.cache.storage.YoloCacheStorage
import com.bribeza.iap.listener.IapPayListener
import com.bribeza.iap.report.IapAndSubReportUtil
import com.bribeza.iap.report.PurchaseFlowReportUtil
import com.bribeza.iap.report.PurchasePageReportUtil
import com.bribeza.iap.server.IapHttpUrlConstants
import com.bribeza.iap.server.request.VerifySubRequest
import com.bribeza.iap.server.response.VipStatusResponse
import com.bribeza.networklibrary.http.librequest.RequestManager

object IapVipStatusHelper {

    /**
     * Set just before the POST and cleared at the end of its callback, so calls made while a
     * verification is in flight return at once without reporting or caching.
     */
    private var isRequesting = false

    private var vipStatusListenerList: ArrayList<VipStatusListener>? = ArrayList()
    private var serverOrderListenerList: ArrayList<ServerOrderListener>? = ArrayList()

    /** The VIP status the server last gave for a verified purchase; false until it confirms one. */
    @Volatile
    var isVip = false
        private set

    fun addVipStatusListener(listener: VipStatusListener) {
        vipStatusListenerList?.add(listener)
    }

    fun addServerOrderListener(listener: ServerOrderListener) {
        serverOrderListenerList?.add(listener)
    }

    fun notifyOrderToServer(
        context: Context,
        request: VerifySubRequest,
        productDetails: ProductDetails,
        purchaseType: String,
        listener: IapPayListener? = null
    ) {
        if (isRequesting) return
        // The type maps to Play Billing product type strings: 0 gives "subs", 1 gives "inapp", and
        // anything else gives an empty string that is still sent to the reports.
        val productType = when (request.type) {
            0 -> "subs"
            1 -> "inapp"
            else -> ""
        }
        PurchaseFlowReportUtil.reportVerifyWithServerApi(
            context,
            productType,
            request.product_id,
            request.iap_token,
            request.order_id,
            purchaseType
        )
        // The request's own entrance is kept unless a purchase page source is currently recorded.
        if (PurchasePageReportUtil.getCurrentOpenPurchaseSource().isNotEmpty()) {
            request.entrance = PurchasePageReportUtil.getCurrentOpenPurchaseSource()
        }
        // When the page has extra params, they replace the request's map entirely; when it has
        // none, the request's existing entries are left as they are.
        if (PurchasePageReportUtil.extraParams.isNotEmpty()) {
            request.extraParams.clear()
            for ((key, value) in PurchasePageReportUtil.extraParams) {
                request.extraParams.set(key, value)
            }
        }
        // Persist the pending order so it can be re-sent if verification does not complete
        YoloCacheStorage.put(
            "sp_iap_un_notify_server_order_info_str", Gson().toJson(
                request
            )
        )
        YoloCacheStorage.put(
            "sp_iap_un_notify_product_details_str", Gson().toJson(
                productDetails
            )
        )
        // When offline, nothing is sent, no listener is called and isRequesting stays false, so
        // only the cached entries written above remain.
        if (NetworkUtils.isConnected()) {
            val url = IapHttpUrlConstants.getBaseUrl(
                IapHttpUrlConstants.PURCHASE_VERIFY
            )
            isRequesting = true
            RequestManager.getInstance().doHttpPost(
                url, request, VipStatusResponse::class.java
            ) { response ->
                when (response.errorCode) {
                    // For success, the user counts as VIP only when the response carries a
                    // non-null result.
                    0 -> {
                        YoloCacheStorage.delete("sp_iap_un_notify_server_order_info_str")
                        YoloCacheStorage.delete("sp_iap_notify_status")
                        val isVip = response.result != null
                        notifyVipStatusListener(isVip)
                        PurchaseFlowReportUtil.reportVerifyWithServerApiSuccess(
                            context,
                            productType,
                            request.product_id,
                            request.iap_token,
                            request.order_id,
                            purchaseType
                        )
                        IapAndSubReportUtil.report(
                            context,
                            productType,
                            productDetails,
                            request.product_id,
                            request.order_id
                        )
                    }
                    // Code 81 clears the pending order like success does, but reports a failure
                    // and pushes VIP false.
                    81 -> {
                        YoloCacheStorage.delete("sp_iap_un_notify_server_order_info_str")
                        YoloCacheStorage.delete("sp_iap_notify_status")
                        notifyVipStatusListener(false)
                        PurchaseFlowReportUtil.reportVerifyWithServerApiFail(
                            context,
                            productType,
                            request.product_id,
                            request.iap_token,
                            request.order_id,
                            response.errorCode,
                            response.msg,
                            purchaseType
                        )
                    }
                    // Code 82 also clears the pending order and reports a failure, yet pushes VIP
                    // true.
                    82 -> {
                        YoloCacheStorage.delete("sp_iap_un_notify_server_order_info_str")
                        YoloCacheStorage.delete("sp_iap_notify_status")
                        PurchaseFlowReportUtil.reportVerifyWithServerApiFail(
                            context,
                            productType,
                            request.product_id,
                            request.iap_token,
                            request.order_id,
                            response.errorCode,
                            response.msg,
                            purchaseType
                        )
                        notifyVipStatusListener(true)
                    }
                    else -> {
                        // Any other code leaves the cached order in place and pushes VIP false.
                        PurchaseFlowReportUtil.reportVerifyWithServerApiFail(
                            context,
                            productType,
                            request.product_id,
                            request.iap_token,
                            request.order_id,
                            response.errorCode,
                            response.msg,
                            purchaseType
                        )
                        notifyVipStatusListener(false)
                    }
                }
                // This runs for every response code, after the VIP listeners, and the flag is
                // reset only after both notifications.
                notifyServerOrderListener(response.errorCode)
                isRequesting = false
            }
        }
    }

    /**
     * Verification is skipped entirely when orderId is null or does not start with "GPA".
     */
    fun notifyOrderToServerAndReport(
        purchase: Purchase,
        productDetail: ProductDetails,
        purchaseType: String,
        type: String,
    ) {
        //証明された注文かどうかを判断する
        if (purchase.orderId?.startsWith("GPA") == true) {
            // "new" reports page event 31 and "old" reports 41; any other value skips the page
            // report but still verifies.
            when (purchaseType) {
                "new" -> {
                    PurchasePageReportUtil.report(
                        IapManager.application,
                        31,
                        type,
                        productDetail.productId
                    );
                }
                "old" -> {
                    PurchasePageReportUtil.report(
                        IapManager.application,
                        41,
                        type,
                        productDetail.productId
                    )
                }
            }
            // Price is the formatted price of the first pricing phase of the first subscription
            // offer; a product without offers, such as a one-time item, sends an empty string.
            var price: String = "";
            if (!productDetail.subscriptionOfferDetails.isNullOrEmpty() && productDetail.subscriptionOfferDetails!!.size > 0) {
                price =
                    productDetail.subscriptionOfferDetails!![0].pricingPhases.pricingPhaseList!![0].formattedPrice
            }

            // The server call is submitted to IapManager's executor rather than made on the
            // caller's thread.
            IapManager.executorService.submit() {
                // Only the first product of the purchase is sent, and a null orderId becomes an
                // empty string.
                val serverOrderRequest = VerifySubRequest(
                    purchase.products.first(),
                    purchase.purchaseToken,
                    price,
                    purchase.orderId ?: "",
                    0
                )
                notifyOrderToServer(
                    IapManager.application, serverOrderRequest, productDetail, purchaseType
                )
            }
        }
    }

    /**
     * The field is written before the callbacks run, so a listener that reads isVip sees the new
     * value.
     */
    private fun notifyVipStatusListener(isVip: Boolean) {
        this.isVip = isVip
        vipStatusListenerList?.forEach {
            it.onUpdateVipStatus(
                isVip
            )
        }
    }

    private fun notifyServerOrderListener(status: Int) {
        serverOrderListenerList?.forEach {
            it.onResponse(
                status
            )
        }
    }
}
