package com.bribeza.base.installl.bean

/**
 * The first-open report's answer: the channel the server gives this install.
 */
class InstallCallResponse {
    /**
     * Stays null when the server sends no channel.
     */
    var cnl: String? = null
}
