package com.belraren.vpn.common.more.share;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import java.util.List;

/**
 * Finds the installed activities for a share intent and starts one of them.
 */
public abstract class InviteChannelHelper {

    public static List<ResolveInfo> getIntentActivities(Context context, Intent intent, int flags) {
        return context.getPackageManager().queryIntentActivities(intent, flags);
    }

    public static void launchResolvedActivity(Context context, Intent intent, ResolveInfo ri) {
        intent.setClassName(ri.activityInfo.packageName, ri.activityInfo.name);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }
}
