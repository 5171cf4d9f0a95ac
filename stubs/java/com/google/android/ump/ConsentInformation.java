// Stand-in for Google's User Messaging Platform (com.google.android.ump:user-messaging-platform)
// ConsentInformation, which the registry does not serve. See UserMessagingPlatform.
package com.google.android.ump;

import android.app.Activity;

/**
 * This declares only part of the real interface: getConsentStatus, isConsentFormAvailable and
 * reset are absent here.
 */
public interface ConsentInformation {

    boolean canRequestAds();

    PrivacyOptionsRequirementStatus getPrivacyOptionsRequirementStatus();

    void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params,
                                  OnConsentInfoUpdateSuccessListener onSuccess,
                                  OnConsentInfoUpdateFailureListener onFailure);

    enum PrivacyOptionsRequirementStatus { UNKNOWN, NOT_REQUIRED, REQUIRED }

    interface OnConsentInfoUpdateSuccessListener {
        void onConsentInfoUpdateSuccess();
    }

    interface OnConsentInfoUpdateFailureListener {
        void onConsentInfoUpdateFailure(FormError error);
    }
}
