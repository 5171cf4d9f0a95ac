package com.belraren.vpn.common.tool;

import java.util.Locale;

/**
 * Formats connect-time durations given in seconds.
 */
public class TimeUtils {

    /** 3725 gives "01:02:05". */
    public static String createDuration(int seconds) {
        return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }

    /** 1800 gives "30 min". */
    public static String createDurationWithMinStr(int seconds) {
        return seconds / 60 + " min";
    }

    /** Whole seconds, never below zero. */
    public static String stringForTimeSec(long seconds) {
        return String.valueOf(Math.max(seconds, 0));
    }
}
