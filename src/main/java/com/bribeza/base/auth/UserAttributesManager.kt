package com.bribeza.base.auth

import com.bribeza.base.app.ProxyBaseApplication
import com.bribeza.base.auth.bean.adlimit.UserAttributesConfig
import com.bribeza.base.installl.InstallReferrerAttributionHandler

/**
 * Answers the user questions the ad and report rules ask, from the user attribute config that
 * ReferrerInit loads at start.
 */
object UserAttributesManager {

    /**
     * One day, 86,400,000 ms, as a Long so the age check is done in Long.
     */
    private const val DAY_MILLIS = 24 * 60 * 60 * 1000L

    /**
     * An empty config until init runs, so early calls get its default answers.
     */
    private var config = UserAttributesConfig()

    fun init(config: UserAttributesConfig) {
        this.config = config
    }

    /**
     * A utm_source the config lists as Google Play's, surely or probably.
     */
    fun isGpSource(utmSource: String?): Boolean {
        return utmSource in config.gpUtmSource || utmSource in config.gpUtmSourceProbability
    }

    /**
     * Installed longer ago than the old-user days of its source (Play or not); a debug state in
     * the config overrides.
     */
    fun isOldUser(): Boolean {
        val oldUser = config.userLabel.oldUser
        // A set debug state answers at once, whatever the install time.
        oldUser.common.debugState?.let { return it }
        val days = if (InstallReferrerAttributionHandler.isGpSource()) oldUser.rule.gpSourceLimit
        else oldUser.rule.notGpSourceLimit
        val context = ProxyBaseApplication.appContext
        val installTime = context.packageManager.getPackageInfo(context.packageName, 0).firstInstallTime
        // E.g. a 3-day limit: more than 259,200,000 ms since first install counts as old; exactly
        // that does not.
        return System.currentTimeMillis() - installTime > days * DAY_MILLIS
    }
}
