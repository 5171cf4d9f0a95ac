/*
 * Opens the feedback form as a web page. openFeedBackActivity puts the given url into the intent
 * extras under WebViewActivity's url key and starts this WebViewActivity subclass, which only
 * changes the screen title.
 */
package com.belraren.vpn.common.more.feedback;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.belraren.vpn.common.R;
import com.belraren.vpn.common.webview.WebViewActivity;
import com.bribeza.base.util.ActivityUtils;

/**
 * Feedback activity
 *
 */
public class FeedbackActivity extends WebViewActivity {
    public static final String PRIVACY_POLICY_URL = "https://feedback.example/form";

    public static void openFeedBackActivity(Activity activity, String url) {
        // A null activity is ignored, so no intent is built or started.
        if (activity == null) {
            return;
        }
        final Intent intent = new Intent(activity, FeedbackActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString(WebViewActivity.KEY_URL_BUNDLE, url);
        intent.putExtras(bundle);
        ActivityUtils.safeStartActivityWithIntent(activity, intent);
    }

    @Override
    public void initTitle() {
        setTitle(R.string.drawer_feedback);
    }

}
