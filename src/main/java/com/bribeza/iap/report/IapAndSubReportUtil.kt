/*
 * Turns one completed Play purchase into a series of revenue events, with price and currency read
 * from ProductDetails. "inapp" uses the one-time offer and "subs" uses the first pricing phase of
 * the first subscription offer; any other purchase type reports nothing. One Bundle is reused for
 * every send and changed between sends, so each event carries only the keys and value present at
 * its call. Any throw, such as a null offer or an empty list, is caught and printed, and the
 * remaining sends are skipped.
 */
package com.bribeza.iap.report

import android.content.Context
import android.os.Bundle
import com.android.billingclient.api.ProductDetails

object IapAndSubReportUtil {

    fun report(
        context: Context,
        purchaseType: String,
        productDetails: ProductDetails,
        productId: String,
        orderId: String,
        isTest: Boolean = false
    ) {
        try {
            val bundle = Bundle()
            bundle.putString("sku_id", productId)
            bundle.putString("order_id", orderId)
            if (purchaseType == "inapp") {
                // The !! throws when the product has no one-time offer, which lands in the catch
                // below.
                productDetails.oneTimePurchaseOfferDetails!!.let {
                    val currencyCode = it.priceCurrencyCode
                    //测试上报实际支付为0
                    val currencyValue = if (!isTest) it.priceAmountMicros / 1000000.00 else 0.00
                    bundle.putString("currency", currencyCode)
                    bundle.putDouble("value", currencyValue)
                    BaseReportUtils.report(
                        context,
                        "uac_purchase",
                        bundle,
                        IapReportEvent.adjustEventTokenMap["uac_purchase"] as String? ?: ""
                    )
                    //内购支付金额
                    if (!isTest) {
                        // uac_pay is sent only for real purchases; test purchases still send
                        // uac_purchase with value 0.0.
                        BaseReportUtils.report(
                            context,
                            "uac_pay",
                            bundle,
                            IapReportEvent.adjustEventTokenMap["uac_pay"] as String? ?: ""
                        )
                    }
                    //内购UAC 上报用户真实支付金额
                    bundle.putString(
                        "open_source",
                        PurchasePageReportUtil.getCurrentOpenPurchaseSource()
                    )
                    // open_source is added after uac_purchase and uac_pay were sent, so only
                    // ud_iap and the halved event carry it.
                    BaseReportUtils.report(
                        context,
                        "ud_iap",
                        bundle,
                        IapReportEvent.adjustEventTokenMap["ud_iap"] as String? ?: ""
                    )
                    //内购按折半金额的UAC 上报
                    BaseReportUtils.report(context, "uac_real_purchase", getRealPrice(bundle))
                }

            } else if (purchaseType == "subs") {
                // Takes offer 0 and pricing phase 0; a null offer list or an empty list throws and
                // is caught.
                productDetails.subscriptionOfferDetails!!.let {
                    //订阅只获取第一条订单价钱
                    val pricingPhase = it[0].pricingPhases.pricingPhaseList[0]
                    val currencyCode = pricingPhase.priceCurrencyCode
                    //测试上报实际支付为0
                    val currencyValue = if (!isTest) pricingPhase.priceAmountMicros / 1000000.00 else 0.00
                    bundle.putString("currency", currencyCode)
                    bundle.putDouble("value", currencyValue)
                    BaseReportUtils.report(context, "uac_purchase", bundle, IapReportEvent.adjustEventTokenMap["uac_purchase"] as String? ?: "")
                    //内购支付金额
                    if (!isTest) {
                        BaseReportUtils.report(context, "uac_pay", bundle, IapReportEvent.adjustEventTokenMap["uac_pay"] as String? ?: "")
                    }
                    //订阅上报区别于内购上报
                    bundle.putString("open_source", PurchasePageReportUtil.getCurrentOpenPurchaseSource())
                    BaseReportUtils.report(context, "ud_sub", bundle, IapReportEvent.adjustEventTokenMap["ud_sub"] as String? ?: "")
                    //订阅按折半金额的UAC 上报
                    BaseReportUtils.report(context, "uac_real_purchase", getRealPrice(bundle))
                }
            }
        } catch (th: Throwable) {
            // Failures are only printed, and the caller is not told.
            th.printStackTrace()
        }
    }

    /**
     * Halves "value" in place on the caller's Bundle, e.g. 4.99 becomes 2.495 and 0.0 stays 0.0;
     * callers run it after their other sends because it changes the shared Bundle.
     */
    fun getRealPrice(bundle: Bundle): Bundle {
        val value = bundle.getDouble("value")
        //金额非0时折半上报
        bundle.putDouble("value", if (value == 0.00) 0.00 else value / 2)
        return bundle
    }

}
