/*
 * Wraps the User Messaging Platform in a single process-wide instance. gatherConsent asks for a
 * consent info update, then loads and shows the consent form only if one is required. It then
 * tells the listener the outcome: null on success, or the FormError from whichever step failed.
 * canRequestAds and isPrivacyOptionsRequired read the consent state that this update refreshes.
 */
package com.telsavio.telsavio.ad.manager

import android.app.Activity
import android.content.Context
import com.google.android.ump.ConsentDebugSettings
import com.google.android.ump.ConsentInformation
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.FormError
import com.google.android.ump.UserMessagingPlatform

/**
 * Gathers the user's consent through the User Messaging Platform: asks for the consent status and,
 * when a form is required, shows it; then tells the listener (with the error, if any).
 */
class GoogleMobileAdsConsentManager private constructor(context: Context) {

    /**
     * This comes from the context passed to the first getInstance call, because later calls reuse
     * the same instance.
     */
    private val consentInformation: ConsentInformation =
        UserMessagingPlatform.getConsentInformation(context)

    fun interface OnConsentGatheringCompleteListener {
        fun consentGatheringComplete(error: FormError?)
    }

    val canRequestAds: Boolean
        get() = consentInformation.canRequestAds()

    val isPrivacyOptionsRequired: Boolean
        get() = consentInformation.privacyOptionsRequirementStatus ==
                ConsentInformation.PrivacyOptionsRequirementStatus.REQUIRED

    /**
     * testDeviceHashedId: a device that gets the debug consent flow, or null.
     */
    fun gatherConsent(
        activity: Activity,
        onConsentGatheringCompleteListener: OnConsentGatheringCompleteListener,
        testDeviceHashedId: String?
    ) {
        val debugSettings = ConsentDebugSettings.Builder(activity)
        // A null or empty id adds no test device, so the debug settings carry none.
        if (!testDeviceHashedId.isNullOrEmpty()) {
            debugSettings.addTestDeviceHashedId(testDeviceHashedId)
        }
        val params = ConsentRequestParameters.Builder()
            .setConsentDebugSettings(debugSettings.build())
            .build()

        consentInformation.requestConsentInfoUpdate(
            activity,
            params,
            {
                // This runs only after the update succeeds; the form callback gets null when no
                // form is needed or the form has completed.
                UserMessagingPlatform.loadAndShowConsentFormIfRequired(activity) { formError ->
                    onConsentGatheringCompleteListener.consentGatheringComplete(formError)
                }
            },
            { requestConsentError ->
                onConsentGatheringCompleteListener.consentGatheringComplete(requestConsentError)
            }
        )
    }

    companion object {
        @Volatile
        private var instance: GoogleMobileAdsConsentManager? = null

        /**
         * The instance is built once under the lock; contexts passed in later calls are ignored.
         */
        fun getInstance(context: Context) =
            instance ?: synchronized(this) {
                instance ?: GoogleMobileAdsConsentManager(context).also { instance = it }
            }
    }
}
