package com.bribeza.base.installl.bean

/**
 * The server's copy of this install's AppsFlyer attribution (the conversion data map).
 */
class ServerInstallInfoResponse {
    /**
     * Null when the server has none; values may be any JSON type.
     */
    var info: Map<String, Any?>? = null
}
