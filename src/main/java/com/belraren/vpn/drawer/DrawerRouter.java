package com.belraren.vpn.drawer;

import android.app.Activity;
import android.content.Intent;

import com.belraren.vpn.common.appproxy.ProxyAppActivity;
import com.belraren.vpn.common.more.faq.FAQActivity;
import com.belraren.vpn.common.more.feedback.FeedbackActivity;
import com.belraren.vpn.common.more.share.ShareActivity;
import com.bribeza.base.util.AppStoreUtil;

/**
 * Opens the screen of a drawer code 1 to 6 (see DrawerAdapter); code 0, the VIP upgrade, is the
 * home screen's own.
 */
public abstract class DrawerRouter {

    public static void open(Activity activity, int code) {
        switch (code) {
            case 1:
                activity.startActivity(new Intent(activity, ProxyAppActivity.class));
                break;
            case 2:
                FeedbackActivity.openFeedBackActivity(activity, FeedbackActivity.PRIVACY_POLICY_URL);
                break;
            case 3:
                AppStoreUtil.openAppStore(activity, activity.getPackageName());
                break;
            case 4:
                activity.startActivity(new Intent(activity, ShareActivity.class));
                break;
            case 5:
                activity.startActivity(new Intent(activity, FAQActivity.class));
                break;
            case 6:
                AboutDialog.show(activity);
                break;
        }
    }
}
