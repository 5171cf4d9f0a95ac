package com.telsavio.handler;

/**
 * Process-wide connection flag and region label, held in statics so any caller sees the same state
 * without an instance.
 */
public abstract class ConnectState {

    private static boolean isServiceConnected = false;
    private static String mRegionCode = "";

    /**
     * Only records the flag; nothing is notified, so readers see the change on their next call.
     */
    public static void toggleServerConnected(boolean isConnected) {
        isServiceConnected = isConnected;
    }

    public static boolean isServiceConnected() {
        return isServiceConnected;
    }

    /**
     * Overwrites the stored region code, and an empty or null value replaces it as given.
     */
    public static void updateConnectedInfo(String regionCode) {
        mRegionCode = regionCode;
    }

}
