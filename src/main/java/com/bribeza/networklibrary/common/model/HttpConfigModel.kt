package com.bribeza.networklibrary.common.model

/**
 * One server: its host, the asset holding its raw key material (read into rawXTokenByteArray by
 * HttpConfigManager) and the X-Token header value.
 */
class HttpConfigModel(
    val hostUrl: String = "",
    val assetsResXTokenName: String = "",
    val headerXToken: String = ""
) {
    /**
     * Null until HttpConfigManager reads the asset named by assetsResXTokenName.
     */
    var rawXTokenByteArray: ByteArray? = null
}
