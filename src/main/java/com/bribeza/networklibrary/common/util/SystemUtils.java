/*
 * Returns the device brand, model and Android release string straight from android.os.Build.
 */
package com.bribeza.networklibrary.common.util;

import android.os.Build;

public abstract class SystemUtils {

    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    public static String getSystemModel() {
        return Build.MODEL;
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }
}
