// Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads) AdActivity, which the
// registry does not serve: a plain full-screen ad for the ad FullScreenAdStandIn is showing.
// Tapping the ad is a click; the close button closes it watched to the end; Back closes it early.
// The manifest declares it: <activity android:name="com.google.android.gms.ads.AdActivity"/>.
package com.google.android.gms.ads;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

public class AdActivity extends Activity {
    private FullScreenAdStandIn ad;
    private boolean watched;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ad = FullScreenAdStandIn.showing;
        if (ad == null) {
            finish();
            return;
        }
        FrameLayout root = new FrameLayout(this);
        TextView body = new TextView(this);
        body.setText("Ad");
        body.setTextColor(Color.WHITE);
        body.setBackgroundColor(Color.DKGRAY);
        body.setGravity(Gravity.CENTER);
        body.setOnClickListener(v -> ad.onClicked());
        root.addView(body, new FrameLayout.LayoutParams(-1, -1));
        Button close = new Button(this);
        close.setText("Close");
        close.setOnClickListener(v -> {
            watched = true;
            finish();
        });
        root.addView(close, new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.END));
        setContentView(root);
        ad.onShown();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (ad != null && isFinishing()) {
            ad.onClosed(watched);
        }
    }
}
