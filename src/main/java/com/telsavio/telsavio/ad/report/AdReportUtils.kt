/*
 * Builds one analytics Bundle per ad event and hands it to TelsavioReportUtils.report under one of
 * two event names: ud_ad_action_impression for show, click, close and back-to-app actions, and
 * ud_ad_action_request for the request lifecycle. Every builder follows the same sequence: it
 * fills the common ad keys, resolves ad_id, adds the event-specific fields, runs
 * BaseAdReportUtil.initVeeConnStateInfo and one referrer-channel call on that same bundle, and
 * then reports it. The impression builders use reportAdImpressionToReferrerChannel. The request
 * builders use reportAdActionToReferrerChannel and also add net_status. The builders share no
 * state, so each call is independent.
 */
package com.telsavio.telsavio.ad.report

import android.content.Context
import android.os.Bundle
import com.telsavio.telsavio.cloud.AdConfigServerManager
import com.telsavio.telsavio.util.DeviceUtil
import com.telsavio.telsavio.util.NetworkUtil
import java.util.UUID

/**
 *
 *  ud_ad_action_impression|广告展示相关行为上报
 *
 *  ud_ad_action_request|广告加载请求行为上报
 *
 */
object AdReportUtils {

    /**
     *  ud_ad_action_impression|广告展示相关行为上报
     *
     *   展示广告
     */
    @JvmStatic
    fun reportAdActionImpression(
        context: Context, action: Int, adFormat: String? = "", adPlatform: String? = "", adSource: String? = "",
        unitId: String? = "", unitName: String? = "", adId: String? = "", cacheTime: String? = "",
        scenes: String? = "", @AdErrorCodeDef errorCode: Int = -9999, errorMsg: String? = ""
    ) {
        // A null String argument is stored under its key as a null value, not left out. The
        // empty-string defaults apply only when a caller omits the argument entirely.
        val bundle = Bundle()
        // isNullOrBlank covers null, "" and whitespace-only input such as "  ". In each of these
        // cases a fresh random UUID becomes ad_id, so two such calls for the same ad produce ids
        // that cannot be matched to each other.
        if (adId.isNullOrBlank()) {
            val uuid = UUID.randomUUID().toString()
            bundle.putString("ad_id", uuid)
        } else {
            bundle.putString("ad_id", adId)
        }

        // 广告类型
        bundle.putString("ad_format", adFormat)
        // 广告平台
        bundle.putString("ad_platform", adPlatform)
        // 广告名称
        bundle.putString("ad_unit_name", unitName)
        // 广告动作
        bundle.putInt("ad_action", action)
        // 广告来源
        bundle.putString("ad_source", adSource)
        // 广告单元id
        bundle.putString("ad_unit_id", unitId)
        // 广告国家
        bundle.putString("ad_country", DeviceUtil.getMcc(context))
        // 广告场景
        bundle.putString("ad_scenes", scenes)
        // 广告缓存时间，用于统计广告的缓存时间
        bundle.putString("ad_cache_time", cacheTime)
        // 失败时才需要上传对应数值
        if (errorCode != -9999) {
            // 错误码
            bundle.putInt("ad_error_code", errorCode)
            // 错误信息
            bundle.putString("ad_error_msg", BaseAdReportUtil.getStringByLength(errorMsg))
        }
        // 连接状态信息
        BaseAdReportUtil.initVeeConnStateInfo(bundle)

        // 上报到来源渠道
        BaseAdReportUtil.reportAdImpressionToReferrerChannel(context, bundle)

        // Error keys are added only when errorCode differs from the -9999 default. With -9999 the
        // bundle has no ad_error_code; with errorCode 3 it carries ad_error_code=3 and the message
        // after BaseAdReportUtil.getStringByLength. The connection-state and referrer calls run on
        // this bundle first, so report receives it after both.
        TelsavioReportUtils.report(context, "ud_ad_action_impression", bundle)
    }

    /**
     *  ud_ad_action_impression|广告展示相关行为上报
     *
     *   广告被点击
     */
    @JvmStatic
    fun reportAdActionClick(
        context: Context, action: Int, adFormat: String? = "", adPlatform: String? = "", adSource: String? = "",
        unitId: String? = "", unitName: String? = "", adId: String? = "", cacheTime: String? = "",
        clickDurationTime: Long? = 0L,
        scenes: String? = "", @AdErrorCodeDef errorCode: Int = -9999, errorMsg: String? = ""
    ) {
        // Builds the same keys as reportAdActionImpression, adds a click-duration key, and then
        // notifies AdConfigServerManager once the event has been reported.
        val bundle = Bundle()
        if (adId.isNullOrBlank()) {
            val uuid = UUID.randomUUID().toString()
            bundle.putString("ad_id", uuid)
        } else {
            bundle.putString("ad_id", adId)
        }

        // 广告类型
        bundle.putString("ad_format", adFormat)
        // 广告平台
        bundle.putString("ad_platform", adPlatform)
        // 广告名称
        bundle.putString("ad_unit_name", unitName)
        // 广告动作
        bundle.putInt("ad_action", action)
        // 广告来源
        bundle.putString("ad_source", adSource)
        // 广告单元id
        bundle.putString("ad_unit_id", unitId)
        // 广告国家
        bundle.putString("ad_country", DeviceUtil.getMcc(context))
        // 广告场景
        bundle.putString("ad_scenes", scenes)
        // 广告缓存时间，用于统计广告的缓存时间
        bundle.putString("ad_cache_time", cacheTime)
        // 广告被点击上报用
        if (clickDurationTime != null) {
            // Because clickDurationTime defaults to 0L, a caller that omits it still writes 0. The
            // key is skipped only when null is passed explicitly.
            bundle.putLong("ad_show_click_duration_time", clickDurationTime)
        }
        // 失败时才需要上传对应数值
        if (errorCode != -9999) {
            // 错误码
            bundle.putInt("ad_error_code", errorCode)
            // 错误信息
            bundle.putString("ad_error_msg", BaseAdReportUtil.getStringByLength(errorMsg))
        }
        // 连接状态信息
        BaseAdReportUtil.initVeeConnStateInfo(bundle)

        // 上报到来源渠道
        BaseAdReportUtil.reportAdImpressionToReferrerChannel(context, bundle)

        // Reporting happens before notifyAdClick, which receives adFormat, unitName, unitId and
        // scenes exactly as passed, including null values, not the values from the bundle.
        TelsavioReportUtils.report(context, "ud_ad_action_impression", bundle)
        // 通知广告配置管理系统
        AdConfigServerManager.getInstance().notifyAdClick(context, adFormat, unitName, unitId, scenes)
    }

    /**
     *  ud_ad_action_impression|广告展示相关行为上报
     *
     *   广告展示关闭
     */
    @JvmStatic
    fun reportAdActionClose(
        context: Context, action: Int, adFormat: String? = "", adPlatform: String? = "", adSource: String? = "",
        unitId: String? = "", unitName: String? = "", adId: String? = "", cacheTime: String? = "",
        showDurationTime: Long? = 0L,
        scenes: String? = "", @AdErrorCodeDef errorCode: Int = -9999, errorMsg: String? = ""
    ) {
        // Same key set as reportAdActionImpression, plus a show-duration key for the close action.
        val bundle = Bundle()
        if (adId.isNullOrBlank()) {
            val uuid = UUID.randomUUID().toString()
            bundle.putString("ad_id", uuid)
        } else {
            bundle.putString("ad_id", adId)
        }

        // 广告类型
        bundle.putString("ad_format", adFormat)
        // 广告平台
        bundle.putString("ad_platform", adPlatform)
        // 广告名称
        bundle.putString("ad_unit_name", unitName)
        // 广告动作
        bundle.putInt("ad_action", action)
        // 广告来源
        bundle.putString("ad_source", adSource)
        // 广告单元id
        bundle.putString("ad_unit_id", unitId)
        // 广告国家
        bundle.putString("ad_country", DeviceUtil.getMcc(context))
        // 广告场景
        bundle.putString("ad_scenes", scenes)
        // 广告缓存时间，用于统计广告的缓存时间
        bundle.putString("ad_cache_time", cacheTime)
        // 广告展示关闭用上报
        if (showDurationTime != null) {
            // As with clicks, the 0L default writes ad_show_duration_time=0 when the argument is
            // omitted. Only an explicit null leaves the key out.
            bundle.putLong("ad_show_duration_time", showDurationTime)
        }
        // 失败时才需要上传对应数值
        if (errorCode != -9999) {
            // 错误码
            bundle.putInt("ad_error_code", errorCode)
            // 错误信息
            bundle.putString("ad_error_msg", BaseAdReportUtil.getStringByLength(errorMsg))
        }
        // 连接状态信息
        BaseAdReportUtil.initVeeConnStateInfo(bundle)

        // 上报到来源渠道
        BaseAdReportUtil.reportAdImpressionToReferrerChannel(context, bundle)

        // Shares its event name with show and click, so consumers can tell these events apart only
        // by the ad_action value.
        TelsavioReportUtils.report(context, "ud_ad_action_impression", bundle)
    }

    // 广告返回app
    @JvmStatic
    fun reportAdActionBackApp(
        context: Context, action: Int, adFormat: String?, adPlatform: String?, adSource: String?,
        unitId: String?, unitName: String?, adId: String?, cacheTime: String?,
        durationTime: Long?, scenes: String?
    ) {
        // No parameter has a default, so callers must pass every argument, and this builder never
        // writes ad_error_code or ad_error_msg.
        val bundle = Bundle()
        if (adId.isNullOrBlank()) {
            val uuid = UUID.randomUUID().toString()
            bundle.putString("ad_id", uuid)
        } else {
            bundle.putString("ad_id", adId)
        }
        // 广告类型
        bundle.putString("ad_format", adFormat)
        // 广告平台
        bundle.putString("ad_platform", adPlatform)
        // 广告名称
        bundle.putString("ad_unit_name", unitName)
        // 广告动作
        bundle.putInt("ad_action", action)
        // 广告来源
        bundle.putString("ad_source", adSource)
        // 广告单元id
        bundle.putString("ad_unit_id", unitId)
        // 广告国家
        bundle.putString("ad_country", DeviceUtil.getMcc(context))
        // 广告场景
        bundle.putString("ad_scenes", scenes)
        // 广告缓存时间，用于统计广告的缓存时间
        bundle.putString("ad_cache_time", cacheTime)
        // 返回app的时长
        if (durationTime != null) {
            // app_back_duration_time is written only when durationTime is non-null. There is no 0L
            // fallback here, unlike the click and close builders.
            bundle.putLong("app_back_duration_time", durationTime)
        }
        // 连接状态信息
        BaseAdReportUtil.initVeeConnStateInfo(bundle)

        // 上报到来源渠道
        BaseAdReportUtil.reportAdImpressionToReferrerChannel(context, bundle)

        // Uses the impression referrer path and event name even though the action is a return to
        // the app.
        TelsavioReportUtils.report(context, "ud_ad_action_impression", bundle)
    }

    /**
     *  ud_ad_action_request|广告加载请求行为上报
     *
     *  广告请求 - 失败
     */
    @JvmStatic
    fun reportAdActionRequestFail(
        context: Context, @AdActionDef action: Int, @AdFormatDef adFormat: String, @AdPlatformDef adPlatform: String,
        adSource: String?, unitId: String?, unitName: String?, responseTimeMs: Long?, adId: String?,
        scenes: String?, @AdErrorCodeDef errorCode: Int, errorMsg: String?
    ) {
        // responseTimeMs is forced with !!, so a null value throws NullPointerException before
        // anything is reported. Callers must pass a measured time.
        val bundle = Bundle()
        // 广告类型
        bundle.putString("ad_format", adFormat)
        // 广告平台
        bundle.putString("ad_platform", adPlatform)
        // 广告名称
        bundle.putString("ad_unit_name", unitName)
        // 广告动作
        bundle.putInt("ad_action", action)
        // 广告响应时间
        bundle.putLong("ad_response_time_ms", responseTimeMs!!)
        // 广告来源
        bundle.putString("ad_source", adSource)
        // 广告单元id
        bundle.putString("ad_unit_id", unitId)
        // 广告国家
        bundle.putString("ad_country", DeviceUtil.getMcc(context))
        //广告id
        if (adId.isNullOrBlank()) {
            // Same blank-to-UUID rule as the impression builders. The key is written here, after
            // the common fields, which has no effect because a Bundle is keyed, not ordered.
            val uuid = UUID.randomUUID().toString()
            bundle.putString("ad_id", uuid)
        } else {
            bundle.putString("ad_id", adId)
        }
        // 广告场景
        bundle.putString("ad_scenes", scenes)
        // 有错误码时才上报错误信息
        if (errorCode != -9999) {
            // 错误码
            bundle.putInt("ad_error_code", errorCode)
            // 错误信息
            bundle.putString("ad_error_msg", BaseAdReportUtil.getStringByLength(errorMsg))
        }
        // 网络类型
        bundle.putInt("net_status", NetworkUtil.getNetworkType(context))
        // 连接状态信息
        BaseAdReportUtil.initVeeConnStateInfo(bundle)

        // 上报到来源渠道
        BaseAdReportUtil.reportAdActionToReferrerChannel(context, bundle)

        // Request events also carry net_status from NetworkUtil.getNetworkType. They go through
        // reportAdActionToReferrerChannel, not the impression variant.
        TelsavioReportUtils.report(context, "ud_ad_action_request", bundle)
    }

    /**
     *  ud_ad_action_request|广告加载请求行为上报
     *
     *  广告请求 - 无填充
     */
    @JvmStatic
    fun reportAdActionRequestNoFill(
        context: Context, @AdActionDef action: Int, @AdFormatDef adFormat: String, @AdPlatformDef adPlatform: String,
        adSource: String?, unitId: String?, unitName: String?, responseTimeMs: Long?, adId: String?,
        scenes: String?, @AdErrorCodeDef errorCode: Int, errorMsg: String?
    ) {
        // Writes exactly the same keys as reportAdActionRequestFail, so the two differ only in the
        // action code the caller supplies. responseTimeMs has the same !! requirement.
        val bundle = Bundle()
        // 广告类型
        bundle.putString("ad_format", adFormat)
        // 广告平台
        bundle.putString("ad_platform", adPlatform)
        // 广告名称
        bundle.putString("ad_unit_name", unitName)
        // 广告动作
        bundle.putInt("ad_action", action)
        // 广告响应时间
        bundle.putLong("ad_response_time_ms", responseTimeMs!!)
        // 广告来源
        bundle.putString("ad_source", adSource)
        // 广告国家
        bundle.putString("ad_country", DeviceUtil.getMcc(context))
        // 广告单元id
        bundle.putString("ad_unit_id", unitId)
        //广告id
        if (adId.isNullOrBlank()) {
            val uuid = UUID.randomUUID().toString()
            bundle.putString("ad_id", uuid)
        } else {
            bundle.putString("ad_id", adId)
        }
        // 广告场景
        bundle.putString("ad_scenes", scenes)
        // 有错误码时才上报错误信息
        if (errorCode != -9999) {
            // 错误码
            bundle.putInt("ad_error_code", errorCode)
            // 错误信息
            bundle.putString("ad_error_msg", BaseAdReportUtil.getStringByLength(errorMsg))
        }
        // 网络类型
        bundle.putInt("net_status", NetworkUtil.getNetworkType(context))
        // 连接状态信息
        BaseAdReportUtil.initVeeConnStateInfo(bundle)

        // 上报到来源渠道
        BaseAdReportUtil.reportAdActionToReferrerChannel(context, bundle)

        // Same event name as the other request builders.
        TelsavioReportUtils.report(context, "ud_ad_action_request", bundle)
    }

    /**
     *  ud_ad_action_request|广告加载请求行为上报
     *
     *  广告请求 - 成功
     */
    @JvmStatic
    fun reportAdActionRequestSuccess(
        context: Context, @AdActionDef action: Int, @AdFormatDef adFormat: String, @AdPlatformDef adPlatform: String,
        adSource: String?, unitId: String?, unitName: String?, responseTimeMs: Long?, adId: String?, scenes: String?
    ) {
        // The success path has no error parameters, so ad_error_code and ad_error_msg are never
        // written. responseTimeMs must still be non-null because of the !!.
        val bundle = Bundle()
        // 广告类型
        bundle.putString("ad_format", adFormat)
        // 广告平台
        bundle.putString("ad_platform", adPlatform)
        // 广告名称
        bundle.putString("ad_unit_name", unitName)
        // 广告动作
        bundle.putInt("ad_action", action)
        // 广告响应时间
        bundle.putLong("ad_response_time_ms", responseTimeMs!!)
        // 广告来源
        bundle.putString("ad_source", adSource)
        // 广告单元id
        bundle.putString("ad_unit_id", unitId)
        // 广告国家
        bundle.putString("ad_country", DeviceUtil.getMcc(context))
        //广告id
        if (adId.isNullOrBlank()) {
            val uuid = UUID.randomUUID().toString()
            bundle.putString("ad_id", uuid)
        } else {
            bundle.putString("ad_id", adId)
        }
        // 广告场景
        bundle.putString("ad_scenes", scenes)
        // 网络类型
        bundle.putInt("net_status", NetworkUtil.getNetworkType(context))
        // 连接状态信息
        BaseAdReportUtil.initVeeConnStateInfo(bundle)

        // 上报到来源渠道
        BaseAdReportUtil.reportAdActionToReferrerChannel(context, bundle)

        TelsavioReportUtils.report(context, "ud_ad_action_request", bundle)
    }

    /**
     *  ud_ad_action_request|广告加载请求行为上报
     *
     *  广告请求 - 开始
     */
    @JvmStatic
    fun reportAdActionRequestStart(
        context: Context, @AdActionDef action: Int, @AdFormatDef adFormat: String, @AdPlatformDef adPlatform: String,
        adSource: String?, unitId: String?, unitName: String?, adId: String?, scenes: String?
    ) {
        // The start event has no response-time parameter, so unlike the other request builders it
        // carries no ad_response_time_ms key.
        val bundle = Bundle()
        // 广告类型
        bundle.putString("ad_format", adFormat)
        // 广告平台
        bundle.putString("ad_platform", adPlatform)
        // 广告名称
        bundle.putString("ad_unit_name", unitName)
        // 广告动作
        bundle.putInt("ad_action", action)
        // 广告来源
        bundle.putString("ad_source", adSource)
        // 广告单元id
        bundle.putString("ad_unit_id", unitId)
        // 广告国家
        bundle.putString("ad_country", DeviceUtil.getMcc(context))
        //广告id
        if (adId.isNullOrBlank()) {
            val uuid = UUID.randomUUID().toString()
            bundle.putString("ad_id", uuid)
        } else {
            bundle.putString("ad_id", adId)
        }
        // 广告场景
        bundle.putString("ad_scenes", scenes)
        // 网络类型
        bundle.putInt("net_status", NetworkUtil.getNetworkType(context))
        // 连接状态信息
        BaseAdReportUtil.initVeeConnStateInfo(bundle)
        // 上报到来源渠道
        BaseAdReportUtil.reportAdActionToReferrerChannel(context, bundle)

        // Reported under ud_ad_action_request like the other three request builders.
        TelsavioReportUtils.report(context, "ud_ad_action_request", bundle)
    }

}
