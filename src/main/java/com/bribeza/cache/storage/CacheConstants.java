package com.bribeza.cache.storage;

/**
 * Keys of the values the base library keeps in {@link YoloCacheStorage}.
 */
public abstract class CacheConstants {
    /** true once the server has accepted the first-open install report. */
    public static final String KEY_REPORT_INSTALL_CALL_SERVER_SUCCESSFUL = "sp_base_report_install_call_server_successful";
    /** true once the install attribution has been reported to analytics. */
    public static final String KEY_HAS_REPORT_INSTALL_INFO = "sp_base_has_report_install_info";
    /** How many times the app has been opened. */
    public static final String KEY_OPEN_APP_COUNT = "sp_base_open_app_count";
    /** The version code the app last ran with. */
    public static final String KEY_FOR_APP_VERSION_CODE = "sp_base_for_app_version_code";
}
