package com.telsavio.telsavio.listener;

/**
 * Ad show callbacks; the three abstract methods are required, the rest default to doing nothing.
 */
public abstract class IAdShowListener {

    public abstract void onShow(String platform, String adPlaceId, String uuid);

    public abstract void onDismiss(String platform, String adPlaceId, String uuid);

    public abstract void onClick(String platform, String adPlaceId, String uuid);

    /**
     * Overload with click type; it does not call the three-argument onClick.
     */
    public void onClick(String platform, String adPlaceId, String uuid, int clickType) {
    }

    public void onAdRevenuePaid(String platform, String adPlaceId, String uuid, long valueMicros, int precisionType, String currencyCode) {
    }

    public void onShowFailed(String placementId, String uuid, String adUnitId, int failedReason, String errorMessage) {
    }
}
