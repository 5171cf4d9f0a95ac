// Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads) AdRequest, which the
// registry does not serve. A request carries nothing; the stand-in answers every request locally.
package com.google.android.gms.ads;

public class AdRequest {

    protected AdRequest(Builder builder) {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest(this);
        }
    }
}
