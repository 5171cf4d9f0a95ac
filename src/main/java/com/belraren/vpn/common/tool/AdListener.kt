/*
 * Builds an IAdShowListener from one lambda: onShow passes its three arguments straight to the
 * action, while click and dismiss events are received and ignored.
 */
package com.belraren.vpn.common.tool

import com.telsavio.telsavio.listener.IAdShowListener

inline fun onAdShow(crossinline action: (adCacheId: String, adPlatformType: String, adUnitId: String) -> Unit) = object : IAdShowListener() {
    override fun onShow(adCacheId: String, adPlatformType: String, adUnitId: String) {
        action(adCacheId, adPlatformType, adUnitId)
    }

    override fun onClick(adCacheId: String, adPlatformType: String, adUnitId: String) {}

    override fun onDismiss(adCacheId: String, adPlatformType: String, adUnitId: String) {}
}
