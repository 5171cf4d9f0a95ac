package com.belraren.vpn.drawer;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.appcompat.app.AlertDialog;

import com.extra.universe.eto.turbo.vpn.R;

/**
 * The app's name and version.
 */
public abstract class AboutDialog {

    public static AlertDialog show(Activity activity) {
        String version;
        try {
            version = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            version = "";
        }
        return new AlertDialog.Builder(activity)
                .setTitle(R.string.app_name)
                .setMessage(version)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
