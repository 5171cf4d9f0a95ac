package com.bribeza.iap.report

/**
 * Event name to attribution event token. The tokens are not in the source, so it is empty; the
 * token is passed to BaseReportUtils.report, which does not read it.
 */
object IapReportEvent {
    /**
     * Empty, so every event token lookup yields null.
     */
    val adjustEventTokenMap: Map<String, Any> = emptyMap()
}
