package com.telsavio.handler.hotsplash;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.extra.universe.eto.turbo.vpn.R;
import com.telsavio.handler.TelsavioAdInit;
import com.telsavio.handler.handler.AdAppOpenHandler;
import com.telsavio.handler.handler.AdInterstitialHandler;
import com.telsavio.telsavio.cloud.AdConfigServerManager;
import com.telsavio.telsavio.util.Daemon;

import java.util.Random;

/**
 * The splash page shown on return to the app (TelsavioAdInit.initHot sets it up): it loads an ad,
 * shows the page for at least the set time, then hands over to the ad and closes; with no ad by the
 * longest wait it just closes.
 */
public class HotSplashPageActivity extends AppCompatActivity {

    /**
     * The ad the page hands over to: 1 any interstitial, 3 an app-open ad.
     */
    public static int mShowAdType = 1;

    private static final String KEY_NEED_CONFIG = "key_hot_splash_need_config";
    private static final String AD_SCENES = "ad_scenes_hot_splash";
    private static final long CHECK_AD_INTERVAL_MS = 500;

    private long mStartTime;

    /**
     * needConfig: the ad config is refreshed too. The page starts after delayMills.
     */
    public static void showHotSplashPage(final Application application, final boolean needConfig, long delayMills) {
        // The Intent is built on the main thread once the delay ends.
        Daemon.getMainHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(application, HotSplashPageActivity.class);
                // NEW_TASK is required to start an Activity from an Application context.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra(KEY_NEED_CONFIG, needConfig);
                application.startActivity(intent);
            }
        }, delayMills);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initHot must run before this page opens, because its fields are read here without
        // checks.
        setContentView(TelsavioAdInit.sHotSplashLayoutRes);
        findViewById(R.id.ll_bg).setBackgroundResource(TelsavioAdInit.sHotSplashBgColorRes);
        ((TextView) findViewById(R.id.tv_app_name)).setText(TelsavioAdInit.sHotSplashAppName);
        String[] loadingMsgs = TelsavioAdInit.sHotSplashLoadingMsgs;
        ((TextView) findViewById(R.id.tv_sw_loading_info)).setText(loadingMsgs[new Random().nextInt(loadingMsgs.length)]);

        if (getIntent().getBooleanExtra(KEY_NEED_CONFIG, false)) {
            AdConfigServerManager.getInstance().updateCloudConfig(this);
        }
        // Any value other than 3 loads an interstitial.
        if (mShowAdType == 3) {
            AdAppOpenHandler.loadAd(this, AD_SCENES);
        } else {
            AdInterstitialHandler.loadAd(this, AD_SCENES);
        }
        mStartTime = System.currentTimeMillis();
        // Checks every 500 ms until an ad is handed over or the longest wait passes.
        Daemon.getMainHandler().postDelayed(mCheckAd, CHECK_AD_INTERVAL_MS);
    }

    private final Runnable mCheckAd = new Runnable() {
        @Override
        public void run() {
            long elapsed = System.currentTimeMillis() - mStartTime;
            // showAd() is only tried once the minimum show time has passed.
            if (elapsed >= TelsavioAdInit.sHotSplashShowTimeMs && showAd()) {
                finish();
            } else if (elapsed >= TelsavioAdInit.sHotSplashMaxWaitSec * 1000L) {
                finish();
            } else {
                // Re-posts itself. onDestroy removes it, so no check runs after the page is gone.
                Daemon.getMainHandler().postDelayed(this, CHECK_AD_INTERVAL_MS);
            }
        }
    };

    /**
     * Hands over to a loaded ad, which shows on top as its own screen; false when none is loaded.
     */
    private boolean showAd() {
        if (mShowAdType == 3) {
            if (!AdAppOpenHandler.isAdAvailable()) {
                return false;
            }
            // With a null listener, the page does not wait for the ad to complete.
            AdAppOpenHandler.showAdIfAvailable(this, AD_SCENES, null);
            return true;
        }
        // True if either interstitial source has an ad ready.
        if (!AdInterstitialHandler.isSpecialAdAvailable(this) && !AdInterstitialHandler.isNormalAdAvailable(this)) {
            return false;
        }
        AdInterstitialHandler.showAnyAd(this, AD_SCENES, null);
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Keeps a pending check from showing an ad or calling finish for a destroyed page.
        Daemon.getMainHandler().removeCallbacks(mCheckAd);
    }
}
