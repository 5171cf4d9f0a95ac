package com.bribeza.base.app

import android.app.Activity
import android.app.Application
import android.os.Bundle
import accadian.InstallApi
import bookmatches.ApiUrls
import com.bribeza.base.installl.bean.InstallParamsRequest
import com.bribeza.networklibrary.http.librequest.BaseRequest
import displeasing.HttpClient
import heroine.InstallInfoStore
import unlikeliness.ConfigKey
import unlikeliness.SpConfig
import tritone.HttpConfigManager

class BaseApplication :Application() {
    private var mLstReportHiTime : Long = 0

    private val mHttpConfigManager: HttpConfigManager = HttpConfigManager.create(this);

    private var isCallFirstOpen = true

    companion object {
        private lateinit var appContext: Application
        fun getAppContext(): Application {
            return appContext
        }
    }

    // Reports at most once every 10 minutes; the timestamp only advances on success
    private fun reportHi() {
        val duration = System.currentTimeMillis() - mLstReportHiTime
        // 10 * 60 * 1000 = 600,000 ms. A zero initial timestamp makes the first start in a process
        // always send the report.
        if(duration >= 10 * 60 * 1000) {
            HttpClient.unitholder().horopter(ApiUrls.reportHi(),
                BaseRequest(), Any::class.java){
                if (it.isSuccess) {
                    // A failed report leaves the timestamp unchanged, so the next activity start
                    // tries again.
                    mLstReportHiTime = System.currentTimeMillis()
                }
            }
        }
    }

    private fun reportInstallToServer() {
        // Once cleared, this flag stays false for the rest of the process and the install report
        // is never attempted again.
        if (!isCallFirstOpen) {
            return
        }

        // With no stored install info, nothing is sent and the flag stays set, so a later activity
        // start checks again.
        val bean = InstallInfoStore.cellulase() ?: return
        val isFirstOpen = SpConfig.getBoolean(ConfigKey.FIRST_OPEN, false)
        // The install report is sent on every activity start until FIRST_OPEN reads true; only
        // that branch clears the flag.
        if (!isFirstOpen) {
            val entity = InstallParamsRequest()
            entity.mGpReferrer = bean.gpReferrerUrl
            entity.mInfoSource = bean.infoSource
            entity.mCpiCost = bean.cpiCost
            entity.mAdjustReferrer = bean.adjustReferrer
            entity.mAfReferrer = bean.afReferrer
            entity.cnl = bean.cnl
            entity.pCnl = bean.pCnl
            entity.utmSource = bean.utmSource
            entity.utmCampaign = bean.utmCampaign
            entity.utmCampaignName = bean.utmCampaignName
            entity.utmMedium = bean.utmMedium
            entity.utmMediumName = bean.utmMediumName
            entity.utmContent = bean.utmContent
            entity.utmCountry = bean.utmCountry
            entity.utmCreativeId = bean.utmCreativeId
            entity.utmCreativeName = bean.utmCreativeName
            entity.fbInstallReferrer = bean.adjustFbReferrer
            InstallApi.reportInstall(entity)
        } else {
            isCallFirstOpen = false
        }
    }

    override fun onCreate() {
        super.onCreate()
        appContext = this

        // Both reports run on every activity start, not only at launch, so a return from
        // background triggers them too.
        registerActivityLifecycleCallbacks(object : ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, p1: Bundle?) {}

            override fun onActivityStarted(activity: Activity) {
                reportHi()
                reportInstallToServer()
            }

            override fun onActivityResumed(activity: Activity) {
            }

            override fun onActivityPaused(activity: Activity) {

            }

            override fun onActivityStopped(activity: Activity) {

            }

            override fun onActivitySaveInstanceState(activity: Activity, p1: Bundle) {}

            override fun onActivityDestroyed(activity: Activity) {}
        })
    }
}
