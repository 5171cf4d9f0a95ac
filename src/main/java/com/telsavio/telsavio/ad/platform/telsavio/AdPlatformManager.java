package com.telsavio.telsavio.ad.platform.telsavio;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.telsavio.telsavio.ad.platform.telsavio.bean.TelsaVioSplashPushBean;
import com.telsavio.telsavio.ad.report.AdInterstitialReport;
import com.telsavio.telsavio.ad.ui.activity.TelsaVioAdActivity;
import com.telsavio.telsavio.listener.IAdShowListener;

import java.util.HashMap;
import java.util.Map;

/**
 * The house ad platform: shows a house ad full screen and records its shows and clicks, which it
 * reports as interstitial events of the "telsavio" source (a click also goes to the back-end's
 * click report).
 */
public class AdPlatformManager {

    private static final String AD_SOURCE = "telsavio";
    private static final String AD_SCENES = "ad_scenes_telsavio_push";

    /**
     * Created eagerly, so every caller shares one map of holders and one current show listener.
     */
    private static final AdPlatformManager sInstance = new AdPlatformManager();

    private final Map<String, UnitHolder> mUnitHolders = new HashMap<>();
    /**
     * Stays null until the first show(); until then recordShow and recordClick send no report,
     * although recordShow still stamps the time.
     */
    private Context mAppContext;
    private IAdShowListener mShowListener;

    /**
     * One house ad of one platform, with the time it last showed.
     */
    public static class UnitHolder {
        final int platformId;
        final String cid;
        long showTime;

        UnitHolder(int platformId, String cid) {
            this.platformId = platformId;
            this.cid = cid;
        }
    }

    public static AdPlatformManager getInstance() {
        return sInstance;
    }

    /**
     * Starts TelsaVioAdActivity for the ad; listener, or null, hears its show, clicks and close.
     */
    public void show(Context context, TelsaVioSplashPushBean pushBean, IAdShowListener listener) {
        mAppContext = context.getApplicationContext();
        // Only one listener is kept. A second show() replaces the listener of a screen that is
        // still open.
        mShowListener = listener;
        Intent intent = new Intent(context, TelsaVioAdActivity.class);
        intent.putExtra(AdIntentKeys.KEY_PUSH_BEAN, pushBean);
        // Starting an activity from a non-Activity context, such as the application, needs
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public IAdShowListener getShowListener() {
        return mShowListener;
    }

    public synchronized UnitHolder getUnitHolder(int platformId, String cid) {
        // The key joins platform and campaign, e.g. platform 7 and cid "cid-42" give "7_cid-42".
        // Holders are never removed, so one per pair lives for the process.
        String key = platformId + "_" + cid;
        UnitHolder holder = mUnitHolders.get(key);
        if (holder == null) {
            holder = new UnitHolder(platformId, cid);
            mUnitHolders.put(key, holder);
        }
        return holder;
    }

    public void recordShow(UnitHolder holder) {
        holder.showTime = System.currentTimeMillis();
        if (mAppContext != null) {
            AdInterstitialReport.reportAdShowSuccess(AD_SOURCE, mAppContext, holder.cid,
                    String.valueOf(holder.platformId), null, null, AD_SCENES);
        }
    }

    public void recordClick(UnitHolder holder) {
        if (mAppContext != null) {
            // Milliseconds since the last recordShow. A holder never shown still has showTime 0,
            // so the value is the current epoch time.
            AdInterstitialReport.reportAdClick(AD_SOURCE, mAppContext, holder.cid, String.valueOf(holder.platformId),
                    null, null, System.currentTimeMillis() - holder.showTime, AD_SCENES);
        }
    }
}
