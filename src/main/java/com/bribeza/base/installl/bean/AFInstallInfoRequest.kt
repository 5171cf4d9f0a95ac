package com.bribeza.base.installl.bean

import com.bribeza.networklibrary.http.librequest.BaseRequest
import com.google.gson.annotations.SerializedName

/**
 * Asks the server for the AppsFlyer attribution of this install, by the AppsFlyer id.
 */
class AFInstallInfoRequest : BaseRequest() {
    @SerializedName("referrer_info") var referrerInfo: String? = null
    /**
     * Sent as af_uid; the server finds this install's conversion data by it.
     */
    @SerializedName("af_uid") var afUID: String? = null
}
