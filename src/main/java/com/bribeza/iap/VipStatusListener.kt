package com.bribeza.iap

/** Told the VIP status each time the server answers a purchase verification. */
interface VipStatusListener {
    /**
     * Called on every verification answer, so the same value may arrive repeatedly.
     */
    fun onUpdateVipStatus(isVip: Boolean)
}
