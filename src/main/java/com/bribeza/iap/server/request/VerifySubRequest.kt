package com.bribeza.iap.server.request

import com.bribeza.networklibrary.http.librequest.BaseRequest

/**
 * A Google Play purchase sent for verification: type 0 a subscription, 1 a one-time product.
 */
class VerifySubRequest(
    val product_id: String,
    val iap_token: String,
    val price: String,
    val order_id: String,
    val type: Int
) : BaseRequest() {
    /** Where the purchase page was opened from. */
    var entrance: String = ""

    /**
     * Serialized as a nested extraParams object, not merged into the top-level fields.
     */
    val extraParams: MutableMap<String, String> = mutableMapOf()
}
