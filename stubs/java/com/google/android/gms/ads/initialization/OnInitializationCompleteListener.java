// Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads)
// OnInitializationCompleteListener, which the registry does not serve.
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus initializationStatus);
}
