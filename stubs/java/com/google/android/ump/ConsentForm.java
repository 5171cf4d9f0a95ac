// Stand-in for Google's User Messaging Platform (com.google.android.ump:user-messaging-platform)
// ConsentForm, which the registry does not serve: only its dismissal listener is used.
package com.google.android.ump;

public interface ConsentForm {

    interface OnConsentFormDismissedListener {
        /** error is null when the form closed normally (or was not needed). */
        void onConsentFormDismissed(FormError error);
    }
}
