package com.belraren.vpn.common.bean;

import android.graphics.drawable.Drawable;

/**
 * One installed app in the per-app proxy list; isSelect means the app goes through the VPN.
 */
public class LocalAppInfo implements Comparable<LocalAppInfo> {
    public Drawable mAppIcon;
    public int mUid;
    public String mAppPkg;
    public String mName;
    public boolean isSelect;

    /**
     * Ordered by app name, ignoring case.
     */
    @Override
    public int compareTo(LocalAppInfo other) {
        return String.CASE_INSENSITIVE_ORDER.compare(String.valueOf(mName), String.valueOf(other.mName));
    }
}
