/*
 * Holds the event parameter key names that the ad reports use. The nested VeeConnStateInfoParam
 * groups the keys that describe the current server connection; each value is its constant's name
 * in lower case.
 */
package com.telsavio.telsavio.constants;

/**
 * Event parameter key names of the ad reports.
 */
public abstract class AdEventParamConstants {

    /**
     * Every key here starts with "ss_", so the connection's fields can be told apart from the
     * other parameters of a report; each key must match what the receiving side reads exactly.
     */
    public abstract static class VeeConnStateInfoParam {

        /**
         * ss_ip
         */
        public static String SS_IP = "ss_ip";

        /**
         * ss_port
         */
        public static String SS_PORT = "ss_port";

        /**
         * ss_state
         */
        public static String SS_STATE = "ss_state";

        /**
         * ss_type
         */
        public static String SS_TYPE = "ss_type";

        /**
         * ss_isp
         */
        public static String SS_ISP = "ss_isp";

        /**
         * ss_city
         */
        public static String SS_CITY = "ss_city";

        /**
         * ss_region
         */
        public static String SS_REGION = "ss_region";

        /**
         * ss_weight
         */
        public static String SS_WEIGHT = "ss_weight";

        /**
         * ss_mb_ip
         */
        public static String SS_MB_IP = "ss_mb_ip";

        /**
         * ss_conn_type
         */
        public static String SS_CONN_TYPE = "ss_conn_type";

        /**
         * ss_app_conn_limit
         */
        public static String SS_APP_CONN_LIMIT = "ss_app_conn_limit";

        /**
         * ss_response_source
         */
        public static String SS_RESPONSE_SOURCE = "ss_response_source";

        /**
         * ss_is_first_connect
         */
        public static String SS_IS_FIRST_CONNECT = "ss_is_first_connect";
    }
}
