package com.belraren.vpn.common.appproxy;

/**
 * monitor the proxy status
 *
 */
public interface OnProxyChangeListener {
    /**
     * Called when the proxy setting changes.
     */
    void onProxyChange();
}
