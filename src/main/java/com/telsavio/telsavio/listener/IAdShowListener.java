/*
 * Callback contract for ad display events, each identified by cache id, platform type and unit id.
 * Show, dismiss and click must be implemented; the click-type click, revenue and show-failure
 * callbacks default to no-ops, so subclasses override only what they need.
 */
package com.telsavio.telsavio.listener;

public abstract class IAdShowListener {

    public abstract void onShow(String adCacheId, String adPlatformType, String adUnitId);

    public abstract void onDismiss(String adCacheId, String adPlatformType, String adUnitId);

    public abstract void onClick(String adCacheId, String adPlatformType, String adUnitId);

    public void onClick(String adCacheId, String adPlatformType, String adUnitId, int clickType) {
    }

    public void onAdRevenuePaid(String adCacheId, String adPlatformType, String adUnitId, long valueMicros, int precisionType, String currencyCode) {
    }

    public void onShowFailed(String placementId, String uuid, String adUnitId, int failedReason, String errorMessage) {
    }
}
