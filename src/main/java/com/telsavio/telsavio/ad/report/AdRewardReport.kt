/*
 * Fixes ad_format to "rewarded" and ad_platform to "telsavio" and maps each rewarded-ad lifecycle
 * method to a numeric ad_action code before delegating to the AdReportUtils builders. The request
 * methods send 10 to 13, show success and fail send 31 and 32, click sends 41, close sends 51,
 * reward and incomplete close send 61 and 62, and back-to-app sends 71. Each method reports only
 * when the shared isNeedReport switch and its own private flag are both true, so a call with
 * either flag false does nothing. The object keeps no other state, and its methods can be called
 * in any order.
 */
package com.telsavio.telsavio.ad.report

import android.content.Context

/**
 * This wraps AdReportUtils for the rewarded format on platform "telsavio". Each method fixes the
 * ad_action code and is gated by the master switch isNeedReport and its own flag.
 */
object AdRewardReport {

    /**
     * Master switch checked first in every method. If it is false, no event is sent even when the
     * per-event flag is true, because every condition requires both flags.
     */
    private var isNeedReport = true

    //广告请求开始
    private var isNeedReportAdRequestStart = true

    //广告请求加载成功
    private var isNeedReportAdRequestSuccess = true

    //广告请求加载失败
    private var isNeedReportAdRequestFail = true

    //广告没有填充
    private var isNeedReportAdRequestNoFill = true

    //广告点击
    private var isNeedReportAdClick = true

    //广告开始播放
    private var isNeedReportAdStartPlay = true

    //广告回调获得奖励
    private var isNeedReportAdGetReward = true

    //广告播放没有完成
    private var isNeedReportAdCloseWithNotCompleted = true

    //广告返回app
    private var isNeedReportAdBackApplication = true

    //广告展示成功
    private var isNeedReportAdShowSuccess = true

    //广告展示关闭
    private var isNeedReportAdClose = true

    //广告展示失败
    private var isNeedReportAdShowFail = true

    /**
     * =====================================================
     * 广告请求
     * =====================================================
     */

    @JvmStatic
    fun reportAdRequestStart(
        adSource: String,
        context: Context,
        unitId: String,
        unitName: String,
        adId: String,
        scenes: String?
    ) {
        if (isNeedReport && isNeedReportAdRequestStart) {
            // Sends action 10. adSource, unitId, unitName and adId are non-null String parameters
            // here, so only scenes can reach the builder as null.
            AdReportUtils.reportAdActionRequestStart(
                context,
                10,
                "rewarded",
                "telsavio",
                adSource,
                unitId,
                unitName,
                adId,
                scenes
            )
        }
    }

    @JvmStatic
    fun reportAdRequestSuccess(
        adSource: String,
        context: Context,
        unitId: String,
        unitName: String,
        responseTimeMs: Long,
        adId: String,
        scenes: String?
    ) {
        if (isNeedReport && isNeedReportAdRequestSuccess) {
            // Sends action 11. responseTimeMs is a non-null Long in this signature, so the !! in
            // reportAdActionRequestSuccess cannot throw for calls made through this method.
            AdReportUtils.reportAdActionRequestSuccess(
                context,
                11,
                "rewarded",
                "telsavio",
                adSource,
                unitId,
                unitName,
                responseTimeMs,
                adId,
                scenes
            )
        }
    }

    /**
     * Takes errorMsg before errorCode, but AdReportUtils expects errorCode before errorMsg. The
     * arguments are passed in the callee's order below, so keep that order when editing this
     * method.
     */
    @JvmStatic
    fun reportAdRequestFail(
        adSource: String,
        context: Context,
        unitId: String,
        unitName: String,
        responseTimeMs: Long,
        adId: String,
        scenes: String?,
        errorMsg: String?,
        @AdErrorCodeDef errorCode: Int
    ) {
        if (isNeedReport && isNeedReportAdRequestFail) {
            // Sends action 12. An errorCode of -9999 suppresses the error keys in the resulting
            // bundle.
            AdReportUtils.reportAdActionRequestFail(
                context,
                12,
                "rewarded",
                "telsavio",
                adSource,
                unitId,
                unitName,
                responseTimeMs,
                adId,
                scenes,
                errorCode,
                errorMsg
            )
        }
    }

    @JvmStatic
    fun reportAdRequestNoFill(
        adSource: String,
        context: Context,
        unitId: String,
        unitName: String,
        responseTimeMs: Long,
        adId: String,
        scenes: String?,
        errorMsg: String?,
        @AdErrorCodeDef errorCode: Int
    ) {
        if (isNeedReport && isNeedReportAdRequestNoFill) {
            // Sends action 13 through the no-fill builder, which writes the same keys as the fail
            // builder. The action code is the only field that separates no-fill from failure.
            AdReportUtils.reportAdActionRequestNoFill(
                context,
                13,
                "rewarded",
                "telsavio",
                adSource,
                unitId,
                unitName,
                responseTimeMs,
                adId,
                scenes,
                errorCode,
                errorMsg
            )
        }
    }



    /**
     * =====================================================
     * 广告impression
     * =====================================================
     */

    @JvmStatic
    fun reportAdClick(
        adSource: String,
        context: Context,
        unitId: String?,
        unitName: String?,
        adId: String?,
        cacheTime: String?,
        scenes: String?
    ) {
        if (isNeedReport && isNeedReportAdClick) {
            // Sends action 41 through the general impression builder, not reportAdActionClick, so
            // this event has no ad_show_click_duration_time key. No error code is passed, which
            // leaves the -9999 default and keeps error keys out.
            AdReportUtils.reportAdActionImpression(
                context,
                41,
                "rewarded",
                "telsavio",
                adSource,
                unitId,
                unitName,
                adId,
                cacheTime,
                scenes
            )
        }
    }

    @JvmStatic
    fun reportAdGetReward(
        adSource: String,
        context: Context,
        unitId: String?,
        unitName: String?,
        adId: String?,
        cacheTime: String?,
        scenes: String?
    ) {
        if (isNeedReport && isNeedReportAdGetReward) {
            // Sends action 61. Like the other impression-builder calls without an error code, it
            // never writes error keys.
            AdReportUtils.reportAdActionImpression(
                context,
                61,
                "rewarded",
                "telsavio",
                adSource,
                unitId,
                unitName,
                adId,
                cacheTime,
                scenes
            )
        }
    }

    @JvmStatic
    fun reportAdCloseWithNotCompleted(
        adSource: String,
        context: Context,
        unitId: String?,
        unitName: String?,
        adId: String?,
        cacheTime: String?,
        scenes: String?
    ) {
        if (isNeedReport && isNeedReportAdCloseWithNotCompleted) {
            // Sends action 62 through the same impression builder, so an incomplete close carries
            // the show-event key set, not a show-duration key.
            AdReportUtils.reportAdActionImpression(
                context,
                62,
                "rewarded",
                "telsavio",
                adSource,
                unitId,
                unitName,
                adId,
                cacheTime,
                scenes
            )
        }
    }

    /**
     * durationTime is the last parameter here, but it is passed to reportAdActionBackApp before
     * scenes to match that builder's parameter order.
     */
    @JvmStatic
    fun reportAdBackApplication(
        adSource: String,
        context: Context,
        unitId: String?,
        unitName: String?,
        adId: String?,
        cacheTime: String?,
        scenes: String?,
        durationTime: Long?
    ) {
        if (isNeedReport && isNeedReportAdBackApplication) {
            // Sends action 71. A null durationTime leaves out app_back_duration_time.
            AdReportUtils.reportAdActionBackApp(
                context,
                71,
                "rewarded",
                "telsavio",
                adSource,
                unitId,
                unitName,
                adId,
                cacheTime,
                durationTime,
                scenes
            )
        }
    }


    /**
     * =====================================================
     * 广告展示
     * =====================================================
     */

    @JvmStatic
    fun reportAdShowSuccess(
        adSource: String,
        context: Context,
        unitId: String?,
        unitName: String?,
        adId: String?,
        cacheTime: String?,
        scenes: String?
    ) {
        if (isNeedReport && isNeedReportAdShowSuccess) {
            // Sends action 31 with no error arguments, so the bundle has only the common
            // impression keys.
            AdReportUtils.reportAdActionImpression(
                context,
                31,
                "rewarded",
                "telsavio",
                adSource,
                unitId,
                unitName,
                adId,
                cacheTime,
                scenes
            )
        }
    }

    @JvmStatic
    fun reportAdClose(
        adSource: String,
        context: Context,
        unitId: String?,
        unitName: String?,
        adId: String?,
        cacheTime: String?,
        durationTime: Long?,
        scenes: String?
    ) {
        if (isNeedReport && isNeedReportAdClose) {
            // Sends action 51 through the close builder. A null durationTime omits
            // ad_show_duration_time, while an explicit 0 writes it.
            AdReportUtils.reportAdActionClose(
                context,
                51,
                "rewarded",
                "telsavio",
                adSource,
                unitId,
                unitName,
                adId,
                cacheTime,
                durationTime,
                scenes
            )
        }
    }

    @JvmStatic
    fun reportAdShowFail(
        adSource: String,
        context: Context,
        unitId: String?,
        unitName: String?,
        adId: String?,
        cacheTime: String?,
        scenes: String?,
        @AdErrorCodeDef errorCode: Int,
        errorMsg: String?
    ) {
        if (isNeedReport && isNeedReportAdShowFail) {
            // Sends action 32, the only rewarded impression call here that passes an error code.
            // Passing -9999 drops both error keys.
            AdReportUtils.reportAdActionImpression(
                context,
                32,
                "rewarded",
                "telsavio",
                adSource,
                unitId,
                unitName,
                adId,
                cacheTime,
                scenes,
                errorCode,
                errorMsg
            )
        }
    }

}
