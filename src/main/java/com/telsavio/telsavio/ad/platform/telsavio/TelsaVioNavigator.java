package com.telsavio.telsavio.ad.platform.telsavio;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.telsavio.telsavio.ad.platform.telsavio.bean.TelsaVioSplashPushBean;
import com.telsavio.telsavio.server.constants.TelsavioAPPConstants;

/**
 * Opens a house ad's landing page, tagged with where the click came from.
 */
public abstract class TelsaVioNavigator {

    /**
     * The referrer of a click: this app's name plus the placement tag as utm_source, the campaign
     * id and the extra parameters, e.g. "utm_source=App_interstitial_img&utm_campaign=c1&size={m}".
     */
    public static String buildUrl(String tag, String cid, String extra) {
        // Nothing is encoded or null-checked: a null cid reads "utm_campaign=null". Before
        // initSdk, APP_NAME is empty and utm_source is just the tag.
        return "utm_source=" + TelsavioAPPConstants.APP_NAME + tag + "&utm_campaign=" + cid + "&" + extra;
    }

    /**
     * Opens the landing page with the referrer added as its "referrer" parameter.
     */
    public static void openLandingPage(Activity activity, TelsaVioSplashPushBean.TelsaVioPushBean pushBean, String referrer) {
        if (TextUtils.isEmpty(pushBean.getLandingUrl())) {
            return;
        }
        // appendQueryParameter encodes the referrer, so its own "&" and "=" stay inside the one
        // "referrer" value.
        Uri uri = Uri.parse(pushBean.getLandingUrl()).buildUpon().appendQueryParameter("referrer", referrer).build();
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // The flag is added even though the caller is an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }
}
