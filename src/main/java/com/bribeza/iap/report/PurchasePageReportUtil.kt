/*
 * Builds the "ud_purchase_page" event for purchase-page actions and attaches shared context held
 * in this singleton: entrance source, page kind, page event and extraParams. Opening the page (10)
 * raises a stored open count, and the open that brings the count to exactly 2 also sends
 * "uac_show_purchase_2" once. Clicking purchase (30) also sends "uac_launch_purchase_flow" before
 * the page event. The entrance source is read by IapAndSubReportUtil as open_source.
 */
package com.bribeza.iap.report

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import com.bribeza.cache.storage.YoloCacheStorage

object PurchasePageReportUtil {

    private const val SP_IAP_SHOW_PURCHASE_PAGE_COUNT = "sp_iap_show_purchase_page_count"

    fun getCurrentOpenPurchaseSource() = currentOpenPurchaseSource

    private var currentOpenPurchaseSource: String = ""

    /**
     * Kept only in memory, so "uac_show_purchase_2" goes out at most once for the life of this
     * object, even if the stored count equals 2 again later.
     */
    private var hadReportedShowPage: Boolean = false

    private var pageKind: String = ""

    private var pageEvent: String = ""

    /**
     * 上报公共额外参数，会在上报action里面携带
     */
    val extraParams: MutableMap<String, String> = mutableMapOf()

    /**
     * Every read goes to YoloCacheStorage and every write stores there too; the backing field is
     * written but never read.
     */
    private var openPurchasePageCount: Int = 0
        get() {
            return YoloCacheStorage.getInt(SP_IAP_SHOW_PURCHASE_PAGE_COUNT, 0)
        }
        set(value) {
            YoloCacheStorage.put(SP_IAP_SHOW_PURCHASE_PAGE_COUNT, value)
            field = value
        }

    /**
     * Maps page action codes to labels whose numeric prefix does not follow the key, e.g. 31 sends
     * "40_purchase_success" and 50 sends "70_close_page". A code not in the map gets no "action"
     * key.
     */
    private val actionParams = mutableMapOf(
        /*打开购买页*/
        10 to "10_page_show",
        /*切换商品*/
        20 to "20_change_product",
        /*点击购买*/
        30 to "30_click_purchase",
        /*支付成功*/
        31 to "40_purchase_success",
        /*支付失败*/
        32 to "41_purchase_fail",
        /*取消支付*/
        34 to "42_user_cancel",
        /*点击恢复购买*/
        40 to "50_click_restore",
        /*点击恢复购买（已恢复成功）*/
        41 to "51_restore_success",
        /*点击恢复购买（恢复失败）*/
        42 to "52_restore_fail",
        /*点击隐私政策*/
        51 to "60_click_policy",
        /*点击用户协议*/
        52 to "61_click_user_terms",
        /*关闭购买页*/
        50 to "70_close_page"
    )

    fun report(
        context: Context,
        pageAction: Int,
        productType: String = "",
        productId: String? = "",
        pageErrorCode: Int =-1,
        pageErrorMessage: String? = ""
    ) {
        val bundle = Bundle()
        bundle.putInt("page_action", pageAction)
        /** 打开购买页 */
        if (pageAction == 10) {
            // Reads the stored count, adds one and writes it back, so the first open stores 1 and
            // the second stores 2.
            openPurchasePageCount += 1
            /** 第二次打开购买页时只上报一次 **/
            if (openPurchasePageCount == 2 && !hadReportedShowPage) {
                // The flag is set after sending, so later opens skip this even if the count is
                // reset to 2.
                reportShowPurchasePage2(context)
                hadReportedShowPage = true
            }
        }

        /** 购买漏斗 **/
        if (pageAction == 30) {
            reportClickPurchase(context, productId)
        }

        /** 打开页面来源 **/
        bundle.putString("page_entrance", currentOpenPurchaseSource)

        /** 打开页面类型 **/
        bundle.putString("page_kind", pageKind)

        /** 打开页面事件 **/
        bundle.putString("page_event", pageEvent)

        /** 点击事件说明 **/
        val action = actionParams[pageAction]
        if (!action.isNullOrEmpty()) {
            bundle.putString("action", action)
        }

        /** 商品类型 **/
        if (!TextUtils.isEmpty(productType) || !TextUtils.isEmpty(productId)) {
            // Both keys are written when either one is non-empty, so an empty or null partner is
            // sent as it is.
            bundle.putString("product_type", productType)

            /** 商品ID **/
            bundle.putString("product_id", productId)
        }
        /**错误内容**/
        if (!TextUtils.isEmpty(pageErrorMessage)||pageErrorCode>0) {
            // The defaults (-1 and "") leave these keys out; code 0 with message "x" includes
            // them, and code 3 with an empty message includes them too.
            bundle.putInt("page_error", pageErrorCode)
            bundle.putString("page_error_msg", pageErrorMessage)
        }


        /**
         * 公共额外参数
         */
        if (extraParams.isNotEmpty()) {
            // Written last, so an extra entry with the same name as an earlier key, such as
            // "action", replaces that key.
            for ((key, value) in extraParams) {
                bundle.putString(key, value)
            }
        }

        BaseReportUtils.report(context, "ud_purchase_page", bundle)
    }

    private fun reportClickPurchase(context: Context, productId: String?) {
        val bundle = Bundle()
        bundle.putString("sku_id", productId)
        BaseReportUtils.report(
            context,
            "uac_launch_purchase_flow",
            bundle,
            IapReportEvent.adjustEventTokenMap["uac_launch_purchase_flow"] as String? ?: ""
        )
    }

    /**
     * 一次生命周期内，上报第二次打开购买页事件
     */
    private fun reportShowPurchasePage2(context: Context) {
        BaseReportUtils.report(
            context,
            "uac_show_purchase_2",
            Bundle(),
            IapReportEvent.adjustEventTokenMap["uac_show_purchase_2"] as String? ?: ""
        )
    }
}
