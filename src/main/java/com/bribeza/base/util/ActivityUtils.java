package com.bribeza.base.util;

import android.app.Activity;
import android.content.Intent;

/**
 * Starting activities without letting a missing or refused target crash the caller.
 */
public abstract class ActivityUtils {

    public static void safeStartActivityWithIntent(Activity activity, Intent intent) {
        try {
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
