package com.bribeza.networklibrary.http.librequest.constants;

import com.bribeza.networklibrary.initializer.config.HttpConfigManager;

/**
 * Header names and the common server's paths; the host comes from assets/http_yolo_config.json.
 */
public abstract class HttpUrlConstants {
    /** The IV of an encrypted body, on a request and on an encrypted response. */
    public static final String HEADER_YOLO_AUTH = "X-Yolo-Auth";
    /** HMAC-MD5 of the request body as sent. */
    public static final String HEADER_COMMON_AUTH = "Authorization";
    public static final String HEADER_X_TOKEN = "X-Token";

    /** The heartbeat. */
    public static String hiUrl() {
        // The host is read on every call, so a host changed in HttpConfigManager applies to the
        // next URL built.
        return HttpConfigManager.INSTANCE.getCommonHost() + "/prod/api/hi";
    }

    /** The first-open install report. */
    public static String firstOpenUrl() {
        return HttpConfigManager.INSTANCE.getCommonHost() + "/prod/api/first_open";
    }
}
