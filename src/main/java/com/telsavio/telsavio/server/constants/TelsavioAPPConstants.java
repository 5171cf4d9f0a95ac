package com.telsavio.telsavio.server.constants;

/**
 * The host app's name, version and build type, set by TelsavioAdSdk.initSdk.
 */
public abstract class TelsavioAPPConstants {

    /**
     * These stay empty and 0 until initSdk. Anything reading them earlier, such as buildUrl, gets
     * those values.
     */
    public static String APP_NAME = "";
    public static String VERSION_NAME = "";
    public static int VERSION_CODE = 0;
    public static boolean isDebugMode = false;
}
