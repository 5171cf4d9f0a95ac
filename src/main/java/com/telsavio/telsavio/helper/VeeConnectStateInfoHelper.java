/*
 * Global holder for the current connection state: SS_IP, SS_PORT, SS_TYPE, SS_ISP, SS_CITY,
 * SS_REGION, SS_WEIGHT, SS_MB_IP, SS_CONN_TYPE, a limit rate, a response source, a first-connect
 * flag and a connected flag. Every field is a public static starting empty, 0 or false.
 * updateConnectStateInfo overwrites all of them in one call, so readers see the values from the
 * last call.
 */
package com.telsavio.telsavio.helper;

public abstract class VeeConnectStateInfoHelper {

    /**
     * ss_ip
     */
    public static String SS_IP = "";

    /**
     * ss_port
     */
    public static String SS_PORT = "";

    /**
     * ss_type
     */
    public static String SS_TYPE = "";

    /**
     * ss_isp
     */
    public static String SS_ISP = "";

    /**
     * ss_city
     */
    public static String SS_CITY = "";

    /**
     * ss_region
     */
    public static String SS_REGION = "";

    /**
     * ss_weight
     */
    public static String SS_WEIGHT = "";

    /**
     * ss_mb_ip
     */
    public static String SS_MB_IP = "";

    /**
     * ss_conn_type
     */
    public static String SS_CONN_TYPE = "";

    /**
     * ss_limit_rate
     */
    public static int SS_LIMIT_RATE = 0;

    /**
     * ss_response_source
     */
    public static String SS_RESPONSE_SOURCE = "";

    /**
     * ss_is_first_connect
     */
    public static boolean SS_IS_FIRST_CONNECT = false;

    /**
     * Set together with the SS_* values by updateConnectStateInfo, or directly, since it is public
     * and mutable.
     */
    public static boolean IS_Connect = false;

    /**
     * Parameter order differs from the field order (region is second, port third), so callers must
     * pass arguments by declared position; swapping two String arguments still compiles. The
     * writes are not synchronized, so another thread may read a mix of old and new values.
     */
    public static void updateConnectStateInfo(
            String ss_ip,
            String ss_region,
            String ss_port,
            String ss_weight,
            String ss_city,
            String ss_isp,
            String ss_type,
            String ss_mb_ip,
            String ss_conn_type,
            String ss_response_source,
            int ss_limit_rate,
            boolean ss_is_first_connect,
            boolean isConnect) {
        SS_IP=ss_ip;
        SS_PORT=ss_port;
        SS_REGION=ss_region;
        SS_WEIGHT=ss_weight;
        SS_CITY=ss_city;
        SS_ISP=ss_isp;
        SS_TYPE=ss_type;
        SS_MB_IP=ss_mb_ip;
        SS_CONN_TYPE=ss_conn_type;
        SS_LIMIT_RATE=ss_limit_rate;
        SS_RESPONSE_SOURCE=ss_response_source;
        SS_IS_FIRST_CONNECT=ss_is_first_connect;
        IS_Connect=isConnect;
    }
}
