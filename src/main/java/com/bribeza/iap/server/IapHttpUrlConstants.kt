package com.bribeza.iap.server

import com.bribeza.networklibrary.initializer.config.HttpConfigManager

/**
 * The purchase paths on the business server; the host comes from assets/http_yolo_config.json.
 */
object IapHttpUrlConstants {

    /** Sends a Google Play purchase for the server to verify; its answer decides VIP. */
    const val PURCHASE_VERIFY = "/prod/api/purchase/verify"

    /**
     * Plain concatenation adds no slash, so each path starts with one, as PURCHASE_VERIFY does.
     */
    fun getBaseUrl(path: String): String = HttpConfigManager.getBusinessHost() + path
}
