// Stand-in for the AppsFlyer ad revenue connector's AppsFlyerAdNetworkEventType
// (com.appsflyer:adrevenue), which the registry does not serve: the ad formats revenue is told for.
package com.appsflyer.adrevenue.adnetworks;

public enum AppsFlyerAdNetworkEventType {
    BANNER,
    INTERSTITIAL,
    NATIVE,
    REWARDED
}
