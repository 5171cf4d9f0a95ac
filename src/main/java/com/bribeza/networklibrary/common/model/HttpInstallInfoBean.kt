package com.bribeza.networklibrary.common.model

/**
 * The install attribution that goes with each request; read from the install info the base
 * library keeps (same field names).
 */
class HttpInstallInfoBean(
    var cnl: String? = "",
    var pCnl: String? = "",
    var utmSource: String? = "",
    var utmCampaign: String? = "",
    var utmMedium: String? = "",
    var utmContent: String? = "",
    var utmCountry: String? = "",
    var utmCreativeId: String? = ""
)
