/*
 * Reports each step of the Google Play purchase pipeline as an integer purchase_action on the
 * "ud_purchase_flow" event: client result, server verification, subscription acknowledgement and
 * one-time consumption. purchaseType "new" selects a 2xx code and any other value a 3xx code; the
 * middle digit names the stage (3 verify, 4 acknowledge, 5 consume) and the last digit is 0 for
 * the call, 1 for success and 2 for failure. The client stage differs: success is 221 or 302 and
 * failure is always 222. Every public reporter except the verify-failure one builds its Bundle
 * through reportPurchaseFlowAction.
 */
package com.bribeza.iap.report

import android.content.Context
import android.os.Bundle
import com.blankj.utilcode.util.StringUtils

/**
 * desc   : 谷歌支付调用情况监控
 */
object PurchaseFlowReportUtil {

    /**
     * Client result "purchased": 221 for "new", 302 otherwise, with error code 0 and an empty
     * message.
     */
    fun reportClientPurchaseSuccessPurchased(
        context: Context,
        productType: String,
        productId: String?,
        purchaseToken: String?,
        orderId: String?,
        purchaseType: String
    ) {
        if (purchaseType == "new") {
            reportPurchaseFlowAction(
                context,
                221,
                productType,
                productId,
                purchaseToken,
                orderId,
                0, ""
            )
        } else {
            reportPurchaseFlowAction(
                context,
                302,
                productType,
                productId,
                purchaseToken,
                orderId,
                0, ""
            )
        }
    }

    fun reportClientPurchaseSuccessPending(
        context: Context,
        productType: String,
        productId: String?,
        purchaseToken: String?,
        orderId: String?,
        purchaseType: String
    ) {
    }

    /**
     * A client failure is always 222, with no new/other split, and carries the billing error code
     * and message.
     */
    fun reportClientPurchaseFail(
        context: Context,
        productType: String,
        productId: String?,
        purchaseToken: String?,
        orderId: String?,
        errorCode: Int,
        errorMsg: String?
    ) {
        reportPurchaseFlowAction(
            context,
            222,
            productType,
            productId,
            purchaseToken,
            orderId,
            errorCode,
            errorMsg
        )
    }

    /**
     * ================= 确认订阅接口的上报 =================
     */
    fun reportAcknowledgeSubsPurchase(
        context: Context,
        productType: String,
        productId: String?,
        purchaseToken: String?,
        orderId: String?,
        purchaseType: String
    ) {
        // Subscription acknowledge call: 240 for "new", 320 otherwise.
        if (purchaseType == "new") {
            reportPurchaseFlowAction(
                context,
                240,
                productType,
                productId,
                purchaseToken,
                orderId,
                0, ""
            )
        } else {
            reportPurchaseFlowAction(
                context,
                320,
                productType,
                productId,
                purchaseToken,
                orderId,
                0, ""
            )
        }
    }

    fun reportAcknowledgeSubsPurchaseSuccess(
        context: Context,
        productType: String,
        productId: String?,
        purchaseToken: String?,
        orderId: String?,
        purchaseType: String
    ) {
        // Acknowledge success: 241 for "new", 321 otherwise.
        if (purchaseType == "new") {
            reportPurchaseFlowAction(
                context,
                241,
                productType,
                productId,
                purchaseToken,
                orderId,
                0, ""
            )
        } else {
            reportPurchaseFlowAction(
                context,
                321,
                productType,
                productId,
                purchaseToken,
                orderId,
                0, ""
            )
        }
    }

    fun reportAcknowledgeSubsPurchaseFail(
        context: Context,
        productType: String,
        productId: String?,
        purchaseToken: String?,
        orderId: String?,
        errorCode: Int,
        errorMsg: String?,
        purchaseType: String
    ) {
        // Acknowledge failure: 242 for "new", carrying errorCode and errorMsg; 322 otherwise.
        if (purchaseType == "new") {
            reportPurchaseFlowAction(
                context,
                242,
                productType,
                productId,
                purchaseToken,
                orderId,
                errorCode, errorMsg
            )
        } else {
            reportPurchaseFlowAction(
                context,
                322,
                productType,
                productId,
                purchaseToken,
                orderId,
                0, ""
            )
        }

    }

    /**
     * ================= 核销接口的上报 =================
     */
    fun reportConsumeOneTimePurchase(
        context: Context,
        productType: String,
        productId: String?,
        purchaseToken: String?,
        orderId: String?,
        purchaseType: String
    ) {
        // One-time consume call: 250 for "new", 330 otherwise.
        if (purchaseType == "new") {
            reportPurchaseFlowAction(
                context,
                250,
                productType,
                productId,
                purchaseToken,
                orderId,
                0, ""
            )
        } else {
            reportPurchaseFlowAction(
                context,
                330,
                productType,
                productId,
                purchaseToken,
                orderId,
                0, ""
            )
        }
    }

    fun reportConsumeOneTimePurchaseSuccess(
        context: Context,
        productType: String,
        productId: String?,
        purchaseToken: String?,
        orderId: String?,
        purchaseType: String
    ) {
        // Consume success: 251 for "new", 331 otherwise.
        if (purchaseType == "new") {
            reportPurchaseFlowAction(
                context,
                251,
                productType,
                productId,
                purchaseToken,
                orderId,
                0, ""
            )
        } else {
            reportPurchaseFlowAction(
                context,
                331,
                productType,
                productId,
                purchaseToken,
                orderId,
                0, ""
            )
        }
    }

    fun reportConsumeOneTimePurchaseFail(
        context: Context,
        productType: String,
        productId: String?,
        purchaseToken: String?,
        orderId: String?,
        errorCode: Int,
        errorMsg: String?,
        purchaseType: String
    ) {
        // Consume failure: 252 for "new", carrying errorCode and errorMsg; 332 otherwise.
        if (purchaseType == "new") {
            reportPurchaseFlowAction(
                context,
                252,
                productType,
                productId,
                purchaseToken,
                orderId,
                errorCode, errorMsg
            )
        } else {
            reportPurchaseFlowAction(
                context,
                332,
                productType,
                productId,
                purchaseToken,
                orderId,
                0, ""
            )
        }

    }

    /**
     * ================= 服务端验证接口的上报 =================
     */
    fun reportVerifyWithServerApi(
        context: Context,
        productType: String,
        productId: String?,
        purchaseToken: String?,
        orderId: String?,
        purchaseType: String
    ) {
        // Server verification call: 230 for "new", 310 otherwise.
        if (purchaseType == "new") {
            reportPurchaseFlowAction(
                context,
                230,
                productType,
                productId,
                purchaseToken,
                orderId,
                0, ""
            )
        } else {
            reportPurchaseFlowAction(
                context,
                310,
                productType,
                productId,
                purchaseToken,
                orderId,
                0, ""
            )
        }
    }

    fun reportVerifyWithServerApiSuccess(
        context: Context,
        productType: String?,
        productId: String?,
        purchaseToken: String?,
        orderId: String?,
        purchaseType: String
    ) {
        // Verification success: 231 for "new", 311 otherwise; productType may be null here and is
        // then stored as a null entry.
        if (purchaseType == "new") {
            reportPurchaseFlowAction(
                context,
                231,
                productType,
                productId,
                purchaseToken,
                orderId,
                0, ""
            )
        } else {
            reportPurchaseFlowAction(
                context,
                311,
                productType,
                productId,
                purchaseToken,
                orderId,
                0, ""
            )
        }
    }

    fun reportVerifyWithServerApiFail(
        context: Context,
        productType: String?,
        productId: String?,
        purchaseToken: String?,
        orderId: String?,
        errorCode: Int,
        errorMsg: String?,
        purchaseType: String
    ) {
        // Verification failure picks 232 or 312. Unlike the other reporters, it sends its own
        // "ud_pay_gp_error_info" event with an empty extra value instead of going through
        // reportPurchaseFlowAction, though it uses the same keys.
        val action = if (purchaseType == "new") {
            232
        } else {
            312
        }

        val bundle = Bundle()
        bundle.putInt("purchase_action", action)
        bundle.putString("product_type", productType)
        bundle.putString("product_id", productId)
        // The token is split only when it is non-null and non-empty, so the safe calls below
        // always see a value.
        if (!StringUtils.isEmpty(purchaseToken)) {
            bundle.putString(
                "purchase_token_1", purchaseToken?.substring(0, purchaseToken.length / 2)
            )
            bundle.putString(
                "purchase_token_2", purchaseToken?.substring(purchaseToken.length / 2)
            )
        }
        bundle.putString("order_id", orderId)
        bundle.putInt("purchase_error", errorCode)
        bundle.putString("purchase_error_msg", errorMsg)
        BaseReportUtils.report(context, "ud_pay_gp_error_info", bundle, "")
    }

    /**
     * ================= 支付流程的上报 =================
     */
    private fun reportPurchaseFlowAction(
        context: Context,
        action: Int,
        productType: String?,
        productId: String?,
        purchaseToken: String?,
        orderId: String?,
        errorCode: Int,
        errorMsg: String?
    ) {
        // Shared builder for "ud_purchase_flow". Every event carries purchase_action,
        // product_type, product_id, order_id, purchase_error and purchase_error_msg. Null strings
        // go in as null entries, and the AppsFlyer path then drops them.
        val bundle = Bundle()
        bundle.putInt("purchase_action", action)
        bundle.putString("product_type", productType)
        bundle.putString("product_id", productId)
        // The token is split at length / 2. For a 9-character token, purchase_token_1 holds the
        // first 4 characters and purchase_token_2 the last 5, and the two joined give back the
        // whole token.
        if (!StringUtils.isEmpty(purchaseToken)) {
            bundle.putString(
                "purchase_token_1", purchaseToken?.substring(0, purchaseToken.length / 2)
            )
            bundle.putString(
                "purchase_token_2", purchaseToken?.substring(purchaseToken.length / 2)
            )
        }
        bundle.putString("order_id", orderId)
        bundle.putInt("purchase_error", errorCode)
        bundle.putString("purchase_error_msg", errorMsg)
        // The extra argument is the string stored under "ud_purchase_flow" in
        // IapReportEvent.adjustEventTokenMap, or "" when that key is missing.
        BaseReportUtils.report(
            context,
            "ud_purchase_flow",
            bundle,
            IapReportEvent.adjustEventTokenMap["ud_purchase_flow"] as String? ?: ""
        )
    }

}
