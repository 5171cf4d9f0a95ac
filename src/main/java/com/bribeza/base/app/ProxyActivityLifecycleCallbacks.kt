package com.bribeza.base.app

import android.app.Activity
import android.app.Application.ActivityLifecycleCallbacks
import android.os.Bundle

/**
 * Sends the hi heartbeat and the install report on every activity start, not only at launch, so a
 * return from background triggers them too.
 */
class ProxyActivityLifecycleCallbacks : ActivityLifecycleCallbacks {
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    /**
     * Runs on every start, including moves between this app's own activities, so both reports must
     * bear repeated calls.
     */
    override fun onActivityStarted(activity: Activity) {
        ProxyBaseApplication.reportHi()
        ProxyBaseApplication.reportInstallToServer()
    }

    override fun onActivityResumed(activity: Activity) {
    }

    override fun onActivityPaused(activity: Activity) {

    }

    override fun onActivityStopped(activity: Activity) {

    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {}
}
