package com.bribeza.base.install

import android.text.TextUtils
import com.bribeza.base.auth.BaseAuthManager
import com.bribeza.base.install.bean.VersionReviewInfo
import com.bribeza.networklibrary.http.librequest.BaseRequest
import displeasing.HttpClient
import com.bribeza.base.installl.InstallReferrerAttributionHandler
import pki.ApiPaths

object AppReviewHelper {

    private var reviewInfo: VersionReviewInfo? = null

    private const val maxFetch = 3
    private var isRequesting = false
    private val callbacks = mutableListOf<(Boolean) -> Unit>()


    // Retries until a successful response or until maxFetch attempts are used up
    private fun requestReviewInfo(count: Int, callback: (Boolean) -> Unit) {
        // Attempts are counted from 1, so maxFetch of 3 allows three requests before the callback
        // gets false.
        if (count > maxFetch) {
            callback(false)
            return
        }

        val request = BaseRequest()

        // Full attribution fields are sent only when utmSource is present; otherwise just a
        // utmSource from getGpReferrerUtmSource() goes out.
        val installInfo = InstallReferrerAttributionHandler.getInstallInfoBean()
        if (installInfo != null) {
            if (!TextUtils.isEmpty(installInfo.utmSource)) {
                request.cnl = installInfo.cnl ?: ""
                request.pCnl = installInfo.pCnl ?: ""
                request.utmSource = installInfo.utmSource ?: ""
                request.utmCampaign = installInfo.utmCampaign ?: ""
                request.utmMedium = installInfo.utmMedium ?: ""
                request.utmMediumName = installInfo.utmMediumName ?: ""
                request.utmContent = installInfo.utmContent ?: ""
                request.utmCountry = installInfo.utmCountry ?: ""
                request.utmCreativeId = installInfo.utmCreativeId ?: ""
            } else {
                request.utmSource = InstallReferrerAttributionHandler.getGpReferrerUtmSource()
            }
        } else {
            request.utmSource = InstallReferrerAttributionHandler.getGpReferrerUtmSource()
        }

        val user = BaseAuthManager.currentUser()
        if (user != null) {
            request.uid = user.uid
            request.token = user.token
        }

        isRequesting = true

        HttpClient.unitholder().gangtooth(ApiPaths.APP_REVIEW, request, VersionReviewInfo::class.java) {
            isRequesting = false
            // runCatching swallows any exception thrown here, including one from a callback; the
            // review cache is saved even when the callback throws.
            runCatching {
                if (it.code == 0) {
                    reviewInfo = it.result
                    try {
                        callback(true)
                    } finally {
                        ReviewCache.setReviewed(true)
                        ReviewCache.save(it.result)
                    }
                } else {
                    // A non-zero code retries at once with no delay, and isRequesting is already
                    // false while the retry is in flight.
                    requestReviewInfo(count + 1, callback)
                }
            }
        }
    }

    fun requestAppReviewInfo(callback: (Boolean) -> Unit) {
        // A ready cache answers at once without any network call.
        if (ReviewCache.isReady()) {
            reviewInfo = ReviewCache.info()
            callback(true)
            return
        }
        // Callers arriving during a request are queued and served with the same result as the
        // first caller.
        if (isRequesting) {
            callbacks.add(callback)
            return
        }
        requestReviewInfo(1) {
            try {
                callback(it)
            } finally {
                // Queued callbacks are drained in arrival order and removed, so each runs once,
                // even when the first caller's callback throws.
                while (callbacks.isNotEmpty()) {
                    callbacks.removeFirst().invoke(it)
                }
            }
        }
    }
}
