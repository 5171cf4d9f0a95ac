// Part of the Google Mobile Ads (com.google.android.gms:play-services-ads) stand-in: what
// InterstitialAd and RewardedAd share. Not a class of the real SDK.
//
// Loading: answered on the main thread, without any network. An ad unit id that is empty or
// contains "fail" answers LoadAdError code 1 (invalid request); one that contains "nofill" answers
// code 3 (no fill); any other id answers a loaded ad.
// Showing: starts AdActivity, a plain full-screen ad, which reports to the FullScreenContentCallback
// and OnPaidEventListener (a paid event of 0 USD: a stand-in ad earns nothing). An ad shows once;
// showing it again answers onAdFailedToShowFullScreenContent.
package com.google.android.gms.ads;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.android.gms.ads.rewarded.RewardItem;

import java.util.function.Consumer;

public abstract class FullScreenAdStandIn {
    static final String DOMAIN = "com.google.android.gms.ads";

    /** The ad that AdActivity shows now, or null. */
    static FullScreenAdStandIn showing;

    /**
     * Every ad names this class as its adapter, where the SDK names the mediation adapter that
     * served the ad.
     */
    private final ResponseInfo responseInfo = new ResponseInfo(FullScreenAdStandIn.class.getName());
    private final String adUnitId;
    private FullScreenContentCallback fullScreenContentCallback;
    private OnPaidEventListener onPaidEventListener;
    private OnUserEarnedRewardListener rewardListener;
    private boolean shown;

    protected FullScreenAdStandIn(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    protected static void answer(String adUnitId, Runnable loaded, Consumer<LoadAdError> failed) {
        LoadAdError error = null;
        if (TextUtils.isEmpty(adUnitId) || adUnitId.contains("fail")) {
            error = new LoadAdError(1, "Invalid request.", DOMAIN);
        } else if (adUnitId.contains("nofill")) {
            error = new LoadAdError(3, "No fill.", DOMAIN);
        }
        LoadAdError result = error;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (result == null) {
                loaded.run();
            } else {
                failed.accept(result);
            }
        });
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public ResponseInfo getResponseInfo() {
        return responseInfo;
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        fullScreenContentCallback = callback;
    }

    public void setOnPaidEventListener(OnPaidEventListener listener) {
        onPaidEventListener = listener;
    }

    protected void start(Activity activity, OnUserEarnedRewardListener rewardListener) {
        if (shown) {
            if (fullScreenContentCallback != null) {
                fullScreenContentCallback.onAdFailedToShowFullScreenContent(
                        new AdError(1, "The ad has already been shown.", DOMAIN));
            }
            return;
        }
        shown = true;
        this.rewardListener = rewardListener;
        showing = this;
        activity.startActivity(new Intent(activity, AdActivity.class));
    }

    void onShown() {
        if (fullScreenContentCallback != null) {
            fullScreenContentCallback.onAdShowedFullScreenContent();
            fullScreenContentCallback.onAdImpression();
        }
        if (onPaidEventListener != null) {
            onPaidEventListener.onPaidEvent(new AdValue(0, "USD", 0L));
        }
    }

    void onClicked() {
        if (fullScreenContentCallback != null) {
            fullScreenContentCallback.onAdClicked();
        }
    }

    /** watched: closed with the close button, i.e. seen to the end; rewarded ads then reward. */
    void onClosed(boolean watched) {
        if (showing == this) {
            showing = null;
        }
        if (watched && rewardListener != null) {
            rewardListener.onUserEarnedReward(new RewardItem());
        }
        if (fullScreenContentCallback != null) {
            fullScreenContentCallback.onAdDismissedFullScreenContent();
        }
    }
}
