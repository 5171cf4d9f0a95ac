package com.belraren.vpn.common.constants;

import com.bribeza.networklibrary.initializer.config.HttpConfigManager;

/**
 * The app's own paths on the business host (assets/http_yolo_config.json); built when the class
 * loads.
 */
public abstract class HttpUrlConstants {

    public static final String BUSINESS_HOST = HttpConfigManager.INSTANCE.getBusinessHost();

    /** The server list: groups of servers by region (ServerResponse). */
    public static final String SERVER_LIST = BUSINESS_HOST + "/prod/api/server_list";

    /** A request for a new location: {"want": two-letter region code}. */
    public static final String WANT = BUSINESS_HOST + "/prod/api/want";
}
