package com.bribeza.base.installl.bean

/**
 * The install attribution merged from the Play referrer and AppsFlyer, stored in the cache and
 * reported to the server.
 */
class InstallInfoBean {
    var cnl: String? = null
    var pCnl: String? = null
    var utmSource: String? = null
    var utmCampaign: String? = null
    var utmCampaignName: String? = null
    var utmMedium: String? = null
    var utmMediumName: String? = null
    var utmContent: String? = null
    var utmCountry: String? = null
    var utmCreativeId: String? = null
    var utmCreativeName: String? = null
    var utmMediaSource: String? = null

    /** Where the attribution came from: "gp", "af", or "gp_af" when AppsFlyer added to it. */
    var infoSource: String? = null
    /**
     * Kept as text, exactly as the cost_cents_USD value arrived.
     */
    var cpiCost: String? = null

    /** The referrer as parsed; gpReferrerUrl is the Play referrer as sent to the server. */
    var referrerUrl: String? = null
    var gpReferrerUrl: String? = null
    /**
     * Every conversion pair as key=value&, e.g. a=1&b=2&.
     */
    var afReferrer: String? = null
    var adjustReferrer: String? = null
    var adjustFbReferrer: String? = null
}
