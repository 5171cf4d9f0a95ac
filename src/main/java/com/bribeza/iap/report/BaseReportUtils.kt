/*
 * Sends one analytics event to Firebase Analytics and then to AppsFlyer from the same Bundle. For
 * AppsFlyer the Bundle is turned into a map with revenue and currency keys renamed. If that send
 * throws for "uac_pay" or "uac_purchase", a shortened error text is logged back to Firebase as a
 * debug event.
 */
package com.bribeza.iap.report

import android.content.Context
import android.os.Bundle
import com.appsflyer.AppsFlyerLib
import com.google.firebase.analytics.FirebaseAnalytics
import com.bribeza.iap.IapManager

object BaseReportUtils {

    fun report(context: Context, eventName: String, params: Bundle, extra: String? = "") {
        reportToFB(context, eventName, params)
        reportToAppsFlyer(context, eventName, params)
    }

    @JvmStatic
    fun reportToFB(context: Context, eventName: String, params: Bundle) {
        FirebaseAnalytics.getInstance(context).logEvent(eventName, params)
    }

    private fun reportToAppsFlyer(context: Context, eventName: String, bundle: Bundle) {
        try {
            // Null values are dropped; "value" becomes "af_revenue" and "currency" becomes
            // "af_currency", and other keys keep their names.
            val map = bundle.keySet().mapNotNull { key ->
                val value = bundle.get(key)
                value?.let {
                    when (key) {
                        "value" -> "af_revenue" to value
                        "currency" -> "af_currency" to value
                        else -> key to value
                    }
                }
            }.toMap()
            AppsFlyerLib.getInstance().logEvent(context, eventName, map)
        } catch (e: Exception) {
            if ("uac_pay" == eventName || "uac_purchase" == eventName) {
                // Text longer than 100 characters is cut to its first 98, e.g. 150 characters
                // become 98, while exactly 100 is sent whole.
                val realError =
                    if (e.toString().length > 100) e.toString().substring(0, 98) else e.toString()
                val debugBundle = Bundle()
                debugBundle.putString("event_name", eventName)
                debugBundle.putString("error_msg", realError)
                reportToFB(IapManager.application, "debug_report_af_error", debugBundle)
            }
            e.message
        }
    }

}
