/*
 * Configures the Telsavio ad SDK and its handler layer through two static methods. initSdk picks
 * an AdMob publisher id, turns on ad logging, starts the SDK with the app's name, version, debug
 * flag, the HTTP header token and a raw resource, and then sets the ad load lock time.
 * initTelsavioAdHandler sets up the hot splash screen, the daily show and click caps, the
 * fast-click limits, cooling on no fill and the AdMob action limits. It also registers a
 * foreground/background listener whose only state is one flag, and that listener starts the hot
 * splash.
 */
package com.belraren.vpn.common.ad.helper;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

import com.blankj.utilcode.util.AppUtils;
import com.belraren.vpn.common.R;
import com.belraren.vpn.common.constants.APPConstants;
import com.telsavio.handler.TelsavioAdInit;
import com.telsavio.handler.handler.AdBaseHandler;
import com.telsavio.handler.hotsplash.AppFrontBackHelper;
import com.telsavio.handler.hotsplash.HotSplashManager;
import com.telsavio.handler.hotsplash.HotSplashPageActivity;
import com.telsavio.telsavio.TelsavioAdSdk;
import com.telsavio.telsavio.ad.platform.AdsBaseConstants;
import com.bribeza.networklibrary.initializer.config.HttpConfigManager;

public abstract class EtoAdSdkHelper {

    /**
     * Returns before any SDK call when the context is null, so nothing is registered or started in
     * that case.
     */
    public static void initSdk(Context context) {
        if (context == null) {
            return;
        }

        // APPConstants.isDebugMode picks the publisher id: debug builds use the literal id and
        // other builds read R.string.admob_pub_id. The same flag also picks the default ad config
        // and the debug argument passed to initSdk below.
        String admobPubId = APPConstants.isDebugMode ?
                "ca-app-pub-3940256099942544~3347511713" : context.getResources().getString(R.string.admob_pub_id);
        TelsavioAdSdk.registerAdmobPubId(admobPubId);
        TelsavioAdSdk.initAdLogEventAvailable(true);
        TelsavioAdSdk.initAdRequestLogEventAvailable(true);

        TelsavioAdSdk.useDefaultAdConfig(APPConstants.isDebugMode);

        // The header token is whatever HttpConfigManager's common config model holds when this
        // line runs. The raw resource comes from another module's R class.
        TelsavioAdSdk.initSdk(context, AppUtils.getAppName(), AppUtils.getAppVersionName(), AppUtils.getAppVersionCode(),
                APPConstants.isDebugMode, "YOUR_TELSAVIO_APP_KEY",
                HttpConfigManager.INSTANCE.getCommonHttpConfigModel().getHeaderXToken(),
                com.extra.universe.eto.turbo.vpn.R.raw.installcall);

        // Set ad loading timeout duration
        AdsBaseConstants.setLoadAdLockTime(20 * 1000);
    }

    public static void initTelsavioAdHandler(Application application) {
        // The hot splash layout, the VPN running hint dialog layout, the app name and the three
        // loading messages are all resolved from the given application's resources when this
        // method runs.
        TelsavioAdInit.initHot(3000L, 20, R.color.white, R.layout
                        .activity_splash_hot,
                R.layout.dialog_vpn_running_hint,
                application.getResources().getString(R.string.app_name_str),
                new String[]{application.getApplicationContext().getResources().getString(R.string.splash_loading_msg_1),
                        application.getApplicationContext().getResources().getString(R.string.splash_loading_msg_2),
                        application.getApplicationContext().getResources().getString(R.string.splash_loading_msg_3)});

        // Sets the daily limits of interstitial shows and of ad clicks
        final int AD_SHOW_LIMIT = 12;
        final int AD_CLICK_LIMIT = 5;
        // AdBaseHandler refuses once today's shows reach 12 or today's clicks are over 5.
        TelsavioAdInit.initAdShowClickLimitCount(AD_SHOW_LIMIT, AD_CLICK_LIMIT);

        // sAdFastClickLimit is a static field, so this value applies to every later reader in the
        // process.
        TelsavioAdInit.sAdFastClickLimit = 3;
        AdBaseHandler.setOpenFastClickAdUpToLimit(true);

        //Turn on/off the ad cooling mechanism
        AdsBaseConstants.enableAdColdWhenNoFill = true;

        TelsavioAdSdk.initAdmobActionLimit(1000 * 2, 2000);

        // The hot splash shows when the app comes back to the front after going to the back in
        // this process (not on a cold start).
        AppFrontBackHelper.register(application, new AppFrontBackHelper.OnAppStatusListener() {
            // Starts false, so onFront does nothing until onBack has run once. It is never reset,
            // so every later return to the front qualifies.
            private boolean mHasBeenBack;

            @Override
            public void onFront(Activity activity) {
                // HotSplashPageActivity is excluded so that the splash page itself coming to the
                // front does not start another splash. Other activities must extend
                // AppCompatActivity because the manager takes that type.
                if (mHasBeenBack && activity instanceof AppCompatActivity && !(activity instanceof HotSplashPageActivity)) {
                    HotSplashManager.tryShowHotSplashWithAnyInter((AppCompatActivity) activity, true, 0);
                }
            }

            @Override
            public void onBack() {
                mHasBeenBack = true;
                // Runs on every move to the back, so the saved time is always that of the latest
                // exit.
                HotSplashManager.saveLeaveAppTimestamp();
            }
        });
    }
}
