package com.belraren.vpn.common.appproxy;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reads one named SharedPreferences file.
 */
public class SPHelper {
    private final SharedPreferences mPreferences;

    public SPHelper(Context context, String name) {
        mPreferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public String getString(String key) {
        return mPreferences.getString(key, "");
    }
}
