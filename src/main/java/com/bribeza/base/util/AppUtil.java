package com.bribeza.base.util;

import android.app.ActivityManager;
import android.content.Context;

import com.blankj.utilcode.util.Utils;

/**
 * State of this app's process.
 */
public abstract class AppUtil {

    /**
     * Whether the app still has a task, i.e. the user has not left it for good.
     */
    public static boolean isAppIsAlive() {
        ActivityManager am = (ActivityManager) Utils.getApp().getSystemService(Context.ACTIVITY_SERVICE);
        // An empty list means this app has no task left.
        return !am.getAppTasks().isEmpty();
    }
}
