/*
 * Sends the revenue of one paid ad event, given as a Mobile Ads AdValue, to two destinations. The
 * first is BaseAdReportUtil.reportAdmobLTVToReferrerChannel, with a Bundle built by
 * LtvValueReportUtil.getLtvBundle; the second is LtvValueReportUtil.reportLtvValue, which receives
 * the same arguments. Each report method returns early unless the shared master flag isNeedReport
 * and its format's flag are both true. Banner, interstitial and rewarded reports also send an
 * impression event with code 33, and interstitial alone passes the value to
 * reportInterstitialValue; app open sends no impression event. getCallBackParams is a separate
 * helper that turns a Bundle into URL-encoded JSON.
 */
package com.telsavio.telsavio.ad.report

import android.content.Context
import android.os.Bundle
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.ResponseInfo
import com.google.gson.Gson
import java.net.URLEncoder
import java.util.UUID

/**
 * LTV 上报工具
 */
object AdLTVReport {
    /**
     * Master switch checked first by every report method; the format flags below only matter while
     * it is true.
     */
    private var isNeedReport = true
    private var isNeedReportNativeLTV = true
    private var isNeedReportBannerLTV = true
    private var isNeedReportAppOpenLTV = true
    private var isNeedReportInterstitialLTV = true
    private var isNeedReportRewardLTV = true
    private var isNeedReportRewardInterstitialLTV = true

    /**
     * 计算并上报banner广告的 LTV/ROI/广告事件
     */
    @JvmStatic
    fun reportBannerLTV(
        context: Context,
        unitId: String?,
        scenes: String?,
        unitName: String?,
        adSourceName: String?,
        adValue: AdValue,
        responseInfo: ResponseInfo?
    ) {
        if (!isNeedReport || !isNeedReportBannerLTV) {
            return
        }
        // The banner report makes its own id here, a fresh random UUID per paid event, and uses it
        // for both revenue calls. The other formats take callbackId from the caller instead.
        val callbackId = UUID.randomUUID().toString()

        // 上报 LTV/ROI
        BaseAdReportUtil.reportAdmobLTVToReferrerChannel(
            context,
            adValue, LtvValueReportUtil.getLtvBundle(
                context,
                callbackId,
                scenes,
                unitName,
                unitId,
                adValue.valueMicros,
                "banner",
                adValue.precisionType,
                responseInfo,
                adSourceName
            )
        )
        // valueMicros is in millionths of the currency unit, so 2500 micros is 0.0025. It and
        // precisionType are passed on as given, with no conversion here.
        LtvValueReportUtil.reportLtvValue(
            context, callbackId, scenes,
            unitName, unitId,
            adValue.valueMicros, "banner", adValue.precisionType,
            responseInfo, adSourceName
        )

        // 上埋点
        AdReportUtils.reportAdActionImpression(
            context, 33,
            "banner",
            "telsavio",
            adSourceName,
            unitId,
            unitName,
            null,
            null,
            scenes,
            0,
            null
        )
    }

    /**
     * 计算并上报开屏广告的 LTV/ROI
     */
    @JvmStatic
    fun reportAppOpenLTV(
        adSource: String,
        context: Context,
        unitId: String?,
        scenes: String?,
        unitName: String?,
        adValue: AdValue,
        responseInfo: ResponseInfo?,
        callbackId: String?,
    ) {
        // App open returns here when either flag is off. Past this point only the two revenue
        // calls run, with no impression event, and callbackId may be null.
        if (!isNeedReport || !isNeedReportAppOpenLTV) {
            return
        }

        // 上报 LTV/ROI
        BaseAdReportUtil.reportAdmobLTVToReferrerChannel(
            context,
            adValue, LtvValueReportUtil.getLtvBundle(
                context,
                callbackId,
                scenes,
                unitName,
                unitId,
                adValue.valueMicros,
                "app_open",
                adValue.precisionType,
                responseInfo,
                adSource
            )
        )
        LtvValueReportUtil.reportLtvValue(
            context, callbackId, scenes,
            unitName, unitId,
            adValue.valueMicros, "app_open", adValue.precisionType,
            responseInfo, adSource
        )
    }

    /**
     * 计算并上报插屏广告的 LTV/ROI/广告事件
     */
    @JvmStatic
    fun reportInterstitialLTV(
        adSource: String,
        context: Context,
        unitId: String?,
        scenes: String?,
        unitName: String?,
        callbackId: String?,
        cacheTime: String?,
        adValue: AdValue,
        responseInfo: ResponseInfo?,
    ) {
        // Past this check the order is: referrer-channel revenue, reportLtvValue, the interstitial
        // running value, then the impression. cacheTime is sent as cacheTime.toString(), so a null
        // cacheTime arrives as the text "null".
        if (!isNeedReport || !isNeedReportInterstitialLTV) {
            return
        }
        // 上报 LTV/ROI
        BaseAdReportUtil.reportAdmobLTVToReferrerChannel(
            context,
            adValue, LtvValueReportUtil.getLtvBundle(
                context,
                callbackId,
                scenes,
                unitName,
                unitId,
                adValue.valueMicros,
                "interstitial",
                adValue.precisionType,
                responseInfo,
                adSource
            )
        )
        // The running-value call below receives only valueMicros, not the unit, scenes or
        // callbackId.
        LtvValueReportUtil.reportLtvValue(
            context, callbackId, scenes,
            unitName, unitId,
            adValue.valueMicros, "interstitial", adValue.precisionType,
            responseInfo, adSource
        )
        // 上报累积收益值
        LtvValueReportUtil.reportInterstitialValue(
            context,
            adValue.valueMicros
        )
        // 上埋点
        AdReportUtils.reportAdActionImpression(
            context, 33,
            "interstitial",
            "telsavio",
            adSource,
            unitId,
            unitName,
            callbackId,
            cacheTime.toString(),
            scenes,
            0,
            null
        )
    }

    /**
     * 上报激励广告 LTV/ROI/广告事件
     */
    @JvmStatic
    fun reportRewardLTV(
        adSource: String,
        context: Context,
        unitId: String?,
        scenes: String?,
        unitName: String?,
        callbackId: String?,
        cacheTime: String?,
        adValue: AdValue,
        responseInfo: ResponseInfo?,
    ) {
        // Rewarded mirrors interstitial with the format "rewarded" but sends no running value. In
        // the impression, callbackId fills the ad id slot, and a null cacheTime again becomes the
        // text "null".
        if (!isNeedReport || !isNeedReportRewardLTV) {
            return
        }
        // 上报 LTV/ROI
        BaseAdReportUtil.reportAdmobLTVToReferrerChannel(
            context,
            adValue, LtvValueReportUtil.getLtvBundle(
                context,
                callbackId,
                scenes,
                unitName,
                unitId,
                adValue.valueMicros,
                "rewarded",
                adValue.precisionType,
                responseInfo,
                adSource
            )
        )
        LtvValueReportUtil.reportLtvValue(
            context, callbackId, scenes,
            unitName, unitId,
            adValue.valueMicros, "rewarded", adValue.precisionType,
            responseInfo, adSource
        )
        // 上埋点
        AdReportUtils.reportAdActionImpression(
            context, 33,
            "rewarded",
            "telsavio",
            adSource,
            unitId,
            unitName,
            callbackId,
            cacheTime.toString(),
            scenes,
            0,
            null
        )
    }

    fun getCallBackParams(params: Bundle): String {
        val callbackParams: MutableMap<String, Any> = LinkedHashMap()
        for (key in params.keySet()) {
            // A key stored with a null value gives null here and is left out of the JSON entirely
            // rather than written as null.
            val value = params[key]
            if (value != null) {
                callbackParams[key] = value
            }
        }
        // For a Bundle holding only a="x", Gson gives {"a":"x"} and the encoding yields
        // %7B%22a%22%3A%22x%22%7D; an empty Bundle gives {} and %7B%7D.
        return URLEncoder.encode(Gson().toJson(callbackParams), "UTF-8")
    }
}
