package com.bribeza.base.installl.bean

import com.bribeza.networklibrary.http.librequest.BaseRequest
import com.google.gson.annotations.SerializedName

/**
 * The first-open install report: the referrers as received, besides the attribution fields every
 * request carries.
 */
class InstallParamsRequest : BaseRequest() {
    @JvmField @SerializedName("gp_referrer") var mGpReferrer: String? = null
    @JvmField @SerializedName("info_source") var mInfoSource: String? = null
    @JvmField @SerializedName("cpi_cost") var mCpiCost: String? = null
    @JvmField @SerializedName("adjust_referrer") var mAdjustReferrer: String? = null
    @JvmField @SerializedName("af_referrer") var mAfReferrer: String? = null
    @SerializedName("fb_install_referrer") var fbInstallReferrer: String? = null
}
