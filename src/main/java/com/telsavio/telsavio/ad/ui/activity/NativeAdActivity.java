/*
 * Shows an ad that was cached earlier as a full-screen native ad view. The ad and its cache id,
 * unit id and unit type are read from static fields on AdCacheManager, so those must be set before
 * start is called. onCreate builds either a store-style or a generic view through
 * NativeAdViewFactory and reports onShow to the listener registered for the unit id. The close
 * button, the back key and any failure to get or build the ad all go through dismiss.
 */
package com.telsavio.telsavio.ad.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.extra.universe.eto.turbo.vpn.R;
import com.telsavio.telsavio.ad.manager.AdCacheManager;
import com.telsavio.telsavio.ad.ui.NativeAdViewFactory;
import com.telsavio.telsavio.listener.AdShowListenerRegistry;
import com.telsavio.telsavio.listener.IAdShowListener;

public class NativeAdActivity extends AppCompatActivity implements View.OnClickListener {
    private NativeAd mNativeAd;

    private String mAdCacheId;
    private String mAdUnitId;
    private String mAdUnitType;
    private IAdShowListener mIAdShowListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // If super.onCreate throws, the activity finishes and returns at once, so none of the
        // layout or ad setup runs.
        try {
            super.onCreate(savedInstanceState);
        } catch (Throwable e) {
            finish();
            e.printStackTrace();
            return;
        }

        // setStatusBarColor exists only from API 21, so older devices keep their default status
        // bar colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.black));
        }
        setContentView(R.layout.native_ad_full_screen_layout);
        findViewById(R.id.iv_admob_native_close).setOnClickListener(this);

        initAdData();
    }

    /**
     * When no ad is cached, dismiss runs before the ids and listener are read. At that point they
     * are all still null, so no onDismiss is reported and release gets a null unit id.
     */
    private void initAdData() {
        ViewGroup frame = findViewById(R.id.frame_full_view_container);

        mNativeAd = AdCacheManager.nativeAd;
        if (mNativeAd == null) {
            dismiss();
            return;
        }
        mAdCacheId = AdCacheManager.cacheId;
        mAdUnitId = AdCacheManager.unitId;
        mAdUnitType = AdCacheManager.unitType;
        // Every later call on this listener is null-checked.
        mIAdShowListener = AdShowListenerRegistry.getListener(mAdUnitId);
        try {
            NativeAdViewFactory factory = new NativeAdViewFactory();
            // The same size flag goes to both the create and the populate call, so the inflated
            // layout and the binding agree.
            boolean large = factory.useLargeLayout(mNativeAd);
            NativeAdView inflatedView;
            // TextUtils.isEmpty treats null and "" alike, so only an ad with a real store value
            // gets the store view.
            if (!TextUtils.isEmpty(mNativeAd.getStore())) {
                inflatedView = factory.createStoreView(getApplicationContext(), large);
                factory.populateStoreView(mNativeAd, inflatedView, large);
            } else {
                inflatedView = factory.createAdView(getApplicationContext(), large);
                factory.populateAdView(mNativeAd, inflatedView);
            }
            // Clearing the container first keeps exactly one ad view inside it.
            frame.removeAllViews();
            frame.addView(inflatedView);
        } catch (Exception e) {
            dismiss();
            return;
        } catch (Throwable t) {
            dismiss();
            return;
        }

        if (mIAdShowListener != null) {
            mIAdShowListener.onShow(mAdCacheId, mAdUnitType, mAdUnitId);
        }
    }

    /**
     * Shared close path for the back key, the close button and load failures. It destroys the ad,
     * reports onDismiss and releases the cache entry for this unit before finishing.
     */
    private void dismiss() {
        if (mNativeAd != null) {
            mNativeAd.destroy();
        }
        if (mIAdShowListener != null) {
            mIAdShowListener.onDismiss(mAdCacheId, mAdUnitType, mAdUnitId);
        }
        // Release is keyed by unit id, the same key used for the listener lookup.
        AdCacheManager.release(mAdUnitId);
        finish();
    }

    @Override
    public void onBackPressed() {
        dismiss();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_admob_native_close) {
            dismiss();
        }
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets this start from a non-Activity context such as the application.
     * Launch failures are printed and swallowed, so the caller gets no signal.
     */
    public static void start(Context context) {
        try {
            Intent nativeActivity = new Intent();
            nativeActivity.setClass(context, NativeAdActivity.class);
            nativeActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(nativeActivity);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
