/*
 * Gson body fields shared by all requests. Each property maps to a snake_case JSON key through
 * @SerializedName, so Kotlin names can change without changing what is sent.
 */
package com.bribeza.networklibrary.http.librequest

import com.google.gson.annotations.SerializedName

/**
 * The fields every request carries; RequestManager fills the device, app, attribution and user
 * ones just before sending. Requests with more fields extend it.
 */
open class BaseRequest {
    @SerializedName("did") var did: String? = null
    @SerializedName("gaid") var gaid: String? = null
    @SerializedName("mcc") var mcc: String? = null
    @SerializedName("mnc") var mnc: String? = null
    @SerializedName("lang") var lang: String? = null
    @SerializedName("cv") var cv: String? = null
    /**
     * ts is a non-null Long defaulting to 0, so it holds 0 until it is set.
     */
    @SerializedName("ts") var ts: Long = 0
    @SerializedName("pkg") var pkg: String? = null
    @SerializedName("install_source") var installSource: String? = null
    @SerializedName("is_rooted") @set:JvmName("setIsRooted") var isRooted: Boolean = false
    /**
     * Same pattern: the Java setter is setIsVPNUsed.
     */
    @SerializedName("is_vpn_used") @set:JvmName("setIsVPNUsed") var isVPNUsed: Boolean = false
    @SerializedName("phone_brand") var phoneBrand: String? = null
    @SerializedName("phone_model") var phoneModel: String? = null
    @SerializedName("os_ver") var osVer: String? = null
    @SerializedName("uid") var uid: String? = null
    @SerializedName("token") var token: String? = null
    /**
     * cnl through utmCreativeId, except the *_name fields, have matching fields in
     * HttpInstallInfoBean. The *_name fields have no counterpart there.
     */
    @SerializedName("cnl") var cnl: String? = null
    @SerializedName("p_cnl") var pCnl: String? = null
    @SerializedName("utm_source") var utmSource: String? = null
    @SerializedName("utm_campaign") var utmCampaign: String? = null
    @SerializedName("utm_campaign_name") var utmCampaignName: String? = null
    @SerializedName("utm_medium") var utmMedium: String? = null
    @SerializedName("utm_medium_name") var utmMediumName: String? = null
    @SerializedName("utm_content") var utmContent: String? = null
    @SerializedName("utm_country") var utmCountry: String? = null
    @SerializedName("utm_creative_id") var utmCreativeId: String? = null
    @SerializedName("utm_creative_name") var utmCreativeName: String? = null
}
