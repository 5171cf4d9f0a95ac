package com.belraren.vpn.common.more.share;

import android.content.Context;
import android.net.Uri;

/**
 * The invite link: the app's store page, with the channel and campaign in its install referrer.
 */
public abstract class InviteUrlHelper {

    public static String getInviteUrl(Context context, String channel, String productAppId) {
        String referrer = "utm_source=" + channel + "&utm_campaign=" + productAppId;
        return "https://play.google.com/store/apps/details?id=" + context.getPackageName()
                + "&referrer=" + Uri.encode(referrer);
    }
}
