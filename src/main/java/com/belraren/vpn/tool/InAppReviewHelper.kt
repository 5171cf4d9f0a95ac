/*
 * Asks Google Play for an in-app review prompt and reports the outcome. Play Core's ReviewManager
 * first requests a ReviewInfo asynchronously. The review flow is launched on the given activity
 * only if that request succeeds. Each path ends in one InAppReviewReporter call: 1 when the launch
 * task succeeds, and 0 when either the request or the launch fails.
 */
package com.belraren.vpn.tool

import android.annotation.SuppressLint
import android.app.Activity
import com.belraren.vpn.common.report.biz.InAppReviewReporter
import com.google.android.gms.tasks.Task
import com.google.android.play.core.review.ReviewManagerFactory
import com.bribeza.base.app.ProxyBaseApplication

abstract class InAppReviewHelper {

    companion object {

        @SuppressLint("CheckResult")
        fun tryInAppReview(activity: Activity?) {
            // A finishing or destroyed activity cannot host the review flow, so in that case
            // nothing is requested or reported.
            if (activity == null || activity.isFinishing || activity.isDestroyed) return

            try {
                var reviewManager = ReviewManagerFactory.create(ProxyBaseApplication.appContext)
                var request = reviewManager.requestReviewFlow()
                request.addOnCompleteListener { task ->
                    if (task.isSuccessful) {
                        // We got the ReviewInfo object
                        val reviewInfo = task.result
                        val flow: Task<Void> = reviewManager.launchReviewFlow(activity, reviewInfo)
                        flow.addOnCompleteListener { task ->
                            if (task.isSuccessful) {
                                InAppReviewReporter.reportAction(
                                    ProxyBaseApplication.appContext,
                                    1
                                )
                            } else {
                                InAppReviewReporter.reportAction(
                                    ProxyBaseApplication.appContext,
                                    0
                                )
                            }
                        }
                    } else {
                        // There was some problem, continue regardless of the result.
                        InAppReviewReporter.reportAction(
                            ProxyBaseApplication.appContext,
                            0
                        )
                    }
                }
            } catch (e: Exception) {
                // Only exceptions thrown while creating the manager or starting the request land
                // here. The completion listeners run later, outside this try.
                e.printStackTrace()
            }
        }
    }
}
