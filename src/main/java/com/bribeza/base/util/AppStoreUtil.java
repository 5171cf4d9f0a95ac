package com.bribeza.base.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens an app's page in the Play Store app, or on the web when no store app is installed.
 */
public class AppStoreUtil {

    public static void openAppStore(Context context, String packageName) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // The same intent with the web URL; if nothing handles that either, the exception
            // reaches the caller.
            context.startActivity(intent.setData(
                    Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }
}
