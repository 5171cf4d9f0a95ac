package com.belraren.vpn.common.constants;

/**
 * Build-wide switches of the app.
 */
public abstract class APPConstants {

    /**
     * Debug builds use AdMob's test account and the ad SDK's built-in test config instead of the
     * served one; this is a release build.
     */
    public static boolean isDebugMode = false;
}
