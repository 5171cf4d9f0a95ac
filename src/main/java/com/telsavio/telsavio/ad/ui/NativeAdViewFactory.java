/*
 * Builds and fills the view of a native ad: useLargeLayout picks the layout, createAdView or
 * createStoreView inflates it, and populateAdView or populateStoreView fills it from the same
 * NativeAd. The image view's visibility, set at creation, decides later whether populateAdView
 * reads an image, so the large flag given to createAdView should come from useLargeLayout for the
 * same ad.
 */
package com.telsavio.telsavio.ad.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.extra.universe.eto.turbo.vpn.R;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

/**
 * Builds the view of a native ad: the large layout adds the ad's first image, the store view adds
 * the app store name of an app-install ad.
 */
public class NativeAdViewFactory {

    /**
     * True only when the ad has at least one image; a null or empty list picks the small layout.
     */
    public boolean useLargeLayout(NativeAd ad) {
        return ad.getImages() != null && !ad.getImages().isEmpty();
    }

    public NativeAdView createAdView(Context context, boolean large) {
        // Inflated with no parent, so the caller must add the returned view to its container.
        NativeAdView adView = (NativeAdView) LayoutInflater.from(context).inflate(R.layout.native_ad_view, null);
        adView.findViewById(R.id.native_ad_image).setVisibility(large ? View.VISIBLE : View.GONE);
        return adView;
    }

    public NativeAdView createStoreView(Context context, boolean large) {
        NativeAdView adView = createAdView(context, large);
        // The store line is shown here; in createAdView it is left as the layout declares it.
        adView.findViewById(R.id.native_ad_store).setVisibility(View.VISIBLE);
        return adView;
    }

    public void populateAdView(NativeAd ad, NativeAdView adView) {
        ((TextView) adView.findViewById(R.id.native_ad_headline)).setText(ad.getHeadline());
        ((TextView) adView.findViewById(R.id.native_ad_call_to_action)).setText(ad.getCallToAction());
        ImageView image = adView.findViewById(R.id.native_ad_image);
        // populateAdView reads image 0 whenever the view is visible, so a large view needs an ad
        // with an image.
        if (image.getVisibility() == View.VISIBLE) {
            image.setImageDrawable(ad.getImages().get(0).getDrawable());
        }
        // Called after the asset views are filled, so the ad is bound to a complete view.
        adView.setNativeAd(ad);
    }

    public void populateStoreView(NativeAd ad, NativeAdView adView, boolean large) {
        ((TextView) adView.findViewById(R.id.native_ad_store)).setText(ad.getStore());
        populateAdView(ad, adView);
    }
}
