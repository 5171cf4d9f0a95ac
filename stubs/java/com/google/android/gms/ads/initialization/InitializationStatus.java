// Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads) InitializationStatus,
// which the registry does not serve. The app reads nothing from it.
package com.google.android.gms.ads.initialization;

/**
 * Has no getAdapterStatusMap(), unlike the SDK's InitializationStatus.
 */
public final class InitializationStatus {
}
