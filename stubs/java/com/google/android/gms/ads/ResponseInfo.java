// Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads) ResponseInfo, which the
// registry does not serve.
package com.google.android.gms.ads;

import androidx.annotation.Nullable;

/** Which adapter served an ad. */
public final class ResponseInfo {
    private final String mediationAdapterClassName;

    public ResponseInfo(String mediationAdapterClassName) {
        this.mediationAdapterClassName = mediationAdapterClassName;
    }

    @Nullable
    public String getMediationAdapterClassName() {
        return mediationAdapterClassName;
    }
}
