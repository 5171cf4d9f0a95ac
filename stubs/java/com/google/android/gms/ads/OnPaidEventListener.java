// Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads) OnPaidEventListener,
// which the registry does not serve.
package com.google.android.gms.ads;

public interface OnPaidEventListener {
    void onPaidEvent(AdValue adValue);
}
