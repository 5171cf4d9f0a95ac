/*
 * Forwards interstitial ad lifecycle events to AdReportUtils: request start, request success,
 * request failure, no fill, click, return to app, show success, show failure and close. Every call
 * carries the format "interstitial", the value "telsavio" and a per-event action code. Each method
 * first checks the shared master flag isNeedReport and then its own flag, so an event is sent only
 * when both are true. All flags start true and are private, and nothing in this object sets them
 * to false. Request events use request-specific AdReportUtils calls, while show success and show
 * failure share reportAdActionImpression with codes 31 and 32.
 */
package com.telsavio.telsavio.ad.report

import android.content.Context

/**
 * 插屏上报工具
 */
object AdInterstitialReport {
    /**
     * Master switch: when false, every report method in this object returns without sending
     * anything, whatever the per-event flags say.
     */
    private var isNeedReport = true
    /**
     * Each flag from here down gates exactly one report method, named after it. That method sends
     * only if this flag and isNeedReport are both true.
     */
    private var isNeedReportAdRequestStart = true
    private var isNeedReportAdRequestSuccess = true
    private var isNeedReportAdRequestFail = true
    private var isNeedReportAdRequestNoFill = true
    private var isNeedReportAdClick = true
    private var isNeedReportAdBackApplication = true
    private var isNeedReportAdShowSuccess = true
    private var isNeedReportAdClose = true
    private var isNeedReportAdShowFail = true
    /**
     * 请求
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
        // Request start carries no timing or error data. Its code 10 begins the 10 to 13 series
        // used by the four request reports.
        if (isNeedReport && isNeedReportAdRequestStart) {
            AdReportUtils.reportAdActionRequestStart(
                context,
                10,
                "interstitial",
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
        // The caller's responseTimeMs is forwarded unchanged; no timing is measured in this
        // object.
        if (isNeedReport && isNeedReportAdRequestSuccess) {
            AdReportUtils.reportAdActionRequestSuccess(
                context,
                11,
                "interstitial",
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
        errorCode: Int
    ) {
        // Failure and no-fill take the same arguments, but errorCode is forwarded ahead of
        // errorMsg even though the parameters list them the other way round.
        if (isNeedReport && isNeedReportAdRequestFail) {
            AdReportUtils.reportAdActionRequestFail(
                context,
                12,
                "interstitial",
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
        errorCode: Int
    ) {
        // No fill has its own reportAdActionRequestNoFill call and code 13. When a caller chooses
        // between this method and reportAdRequestFail, that choice decides which call and code (13
        // or 12) the event gets.
        if (isNeedReport && isNeedReportAdRequestNoFill) {
            AdReportUtils.reportAdActionRequestNoFill(
                context,
                13,
                "interstitial",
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
     * 广告点击
     */
    @JvmStatic
    fun reportAdClick(
        adSource: String,
        context: Context,
        unitId: String?,
        unitName: String?,
        adId: String?,
        cacheTime: String?,
        durationTime: Long?,
        scenes: String?
    ) {
        if (isNeedReport && isNeedReportAdClick) {
            // Click uses code 41 and, unlike the show reports, includes durationTime. The error
            // code is fixed at 0 with a null message.
            AdReportUtils.reportAdActionClick(
                context,
                41,
                "interstitial",
                "telsavio",
                adSource,
                unitId,
                unitName,
                adId,
                cacheTime,
                durationTime,
                scenes,
                0,
                null
            )
        }
    }

    /**
     * 广告点击之后，返回应用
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
        // durationTime and scenes arrive in the opposite order to reportAdClick but are
        // forwarded in the same order as there.
        if (isNeedReport && isNeedReportAdBackApplication) {
            // Return-to-app uses code 71 and reportAdActionBackApp, which takes no error fields.
            AdReportUtils.reportAdActionBackApp(
                context,
                71,
                "interstitial",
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

    /***
     * 广告展示成功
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
            // Success goes through the impression call with code 31 and no durationTime, with
            // error code 0 and a null message as in the other non-failure reports.
            AdReportUtils.reportAdActionImpression(
                context,
                31,
                "interstitial",
                "telsavio",
                adSource,
                unitId,
                unitName,
                adId,
                cacheTime,
                scenes,
                0,
                null
            )
        }
    }

    /**
     * 广告关闭
     */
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
            // Close passes code 51 with durationTime, in the same slot order as reportAdClick.
            AdReportUtils.reportAdActionClose(
                context,
                51,
                "interstitial",
                "telsavio",
                adSource,
                unitId,
                unitName,
                adId,
                cacheTime,
                durationTime,
                scenes,
                0,
                null
            )
        }
    }

    /**
     * Unlike reportAdRequestFail, errorCode comes before errorMsg in the parameters here, and both
     * are forwarded in that order as the last two impression arguments.
     */
    @JvmStatic
    fun reportAdShowFail(
        adSource: String,
        context: Context,
        unitId: String?,
        unitName: String?,
        adId: String?,
        cacheTime: String?,
        scenes: String?,
        errorCode: Int,
        errorMsg: String?
    ) {
        if (isNeedReport && isNeedReportAdShowFail) {
            AdReportUtils.reportAdActionImpression(
                context,
                32,
                "interstitial",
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
