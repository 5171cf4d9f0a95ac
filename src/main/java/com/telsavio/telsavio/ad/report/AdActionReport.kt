/*
 * Turns ad display events into calls to AdReportUtils.reportAdActionImpression. Each method fixes
 * the action code and places its own arguments into set positions of that call. The three app-open
 * methods hard-code the format "app_open", the value "telsavio" and the source "admob". The other
 * three take the format from the caller and send null for the source, unit and id fields. Methods
 * without a failure pass error code 0 and a null message.
 */
package com.telsavio.telsavio.ad.report

import android.content.Context

object AdActionReport {
    private val ERROR_CODE_INVALID_REQUEST = 1
    private val ERROR_CODE_NETWORK_ERROR = 2
    val ERROR_CODE_NO_FILL = 3


    @JvmStatic
    fun reportAdmobAppOpenShowSuccess(
        context: Context,
        unitId: String,
        unitName: String,
        adScenes: String?
    ) {
        AdReportUtils.reportAdActionImpression(
            context,
            31,
            "app_open",
            "telsavio",
            "admob",
            unitId,
            unitName,
            null,
            null,
            adScenes,
            0,
            null
        )
    }

    @JvmStatic
    fun reportAdmobAppOpenShowFail(
        context: Context,
        unitId: String,
        unitName: String,
        adScenes: String?,
        errorMessage: String?,
        errorCode: Int
    ) {
        // Uses the same argument layout as the success report, but with code 32 and the caller's
        // error code and message. AdInterstitialReport.reportAdShowFail sends the same code 32.
        AdReportUtils.reportAdActionImpression(
            context,
            32,
            "app_open",
            "telsavio",
            "admob",
            unitId,
            unitName,
            null,
            null,
            adScenes,
            errorCode,
            errorMessage
        )
    }

    @JvmStatic
    fun reportAdmobAppOpenClose(
        context: Context,
        unitId: String,
        unitName: String,
        adScenes: String?
    ) {
        // Close also goes through the impression call, with code 51, the same number
        // AdInterstitialReport passes to reportAdActionClose.
        AdReportUtils.reportAdActionImpression(
            context,
            51,
            "app_open",
            "telsavio",
            "admob",
            unitId,
            unitName,
            null,
            null,
            adScenes,
            0,
            null
        )
    }

    @JvmStatic
    fun reportShowAdNotCache(
        context: Context,
        adFormat: String,
        adScenes: String,
        errorMessage: String?,
        errorCode: Int
    ) {
        // Only the format, scenes and error fields are filled here; the value, source, unit, ad id
        // and cache time slots all go as null.
        AdReportUtils.reportAdActionImpression(
            context,
            34,
            adFormat,
            null,
            null,
            null,
            null,
            null,
            null,
            adScenes,
            errorCode,
            errorMessage
        )
    }

    @JvmStatic
    fun reportShowAdLimit(
        context: Context,
        adFormat: String,
        adScenes: String,
        errorMessage: String?,
        errorCode: Int
    ) {
        // Has the same layout as reportShowAdNotCache, so only the action code 35 tells the two
        // reports apart.
        AdReportUtils.reportAdActionImpression(
            context,
            35,
            adFormat,
            null,
            null,
            null,
            null,
            null,
            null,
            adScenes,
            errorCode,
            errorMessage
        )
    }

    @JvmStatic
    fun reportAdShow(context: Context, adScenes: String?, adFormat: String) {
        // Code 30 with error code 0 and a null message; format and scenes are the only caller data
        // sent.
        AdReportUtils.reportAdActionImpression(
            context,
            30,
            adFormat,
            null,
            null,
            null,
            null,
            null,
            null,
            adScenes,
            0,
            null
        )
    }
}
