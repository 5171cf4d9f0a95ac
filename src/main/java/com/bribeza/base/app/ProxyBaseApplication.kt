/*
 * Holds app-wide state and, through its nested Builder, starts only the subsystems that were
 * requested, in a fixed order: bind the application to HttpConfigManager, register activity
 * lifecycle callbacks, then cache storage, HTTP, IAP and referrer. Builder.build() has to run
 * before appContext is read. reportHi sends a hi request at most once per ten minutes, counted
 * from the last successful send. reportInstallToServer sends the locally stored install
 * attribution until a cached flag shows that the server accepted it. The throttle time and
 * first-open flag live only in memory, so they reset with each process.
 */
package com.bribeza.base.app

import android.app.Application

import com.bribeza.base.auth.bean.adlimit.UserAttributesConfig
import com.bribeza.base.installl.InstallReferrerAttributionHandler
import com.bribeza.base.installl.bean.InstallParamsRequest
import com.bribeza.base.report.AppReportUtils
import com.bribeza.cache.storage.CacheConstants
import com.bribeza.cache.storage.YoloCacheStorage
import com.bribeza.iap.initializer.IapInit
import com.bribeza.networklibrary.common.model.HttpYoloConfigModel
import com.bribeza.networklibrary.http.librequest.BaseRequest
import com.bribeza.networklibrary.http.librequest.RequestManager
import com.bribeza.networklibrary.http.librequest.constants.HttpUrlConstants
import com.bribeza.networklibrary.initializer.HttpInit
import com.bribeza.networklibrary.initializer.config.HttpConfigManager
import com.bribeza.referrerlibrary.ReferrerInit

import retrofit2.CallAdapter

object ProxyBaseApplication {

    // Minimum interval between two hi reports, in milliseconds
    private const val HI_TIME_INTERVAL = 600000L

    /**
     * Assigned only inside init, so reading it before build() throws
     * UninitializedPropertyAccessException.
     */
    lateinit var appContext: Application
        private set

    /**
     * Starts at 0, so the first reportHi call in a process always passes the interval check.
     */
    private var lastReportHiTime = 0L

    /**
     * Set to false only after a call finds the success flag already cached, not when a report is
     * sent.
     */
    private var isCallFirstOpen = true

    private fun init(builder: Builder) {
        // build() calls init only when application is non-null, so this !! cannot throw on that
        // path.
        appContext = builder.getApplication()!!
        HttpConfigManager.bindLifeApplication(appContext)
        registerActivityLifecycleCallbacks()
        if (builder.isInitSp()) {
            YoloCacheStorage.init(appContext)
        }

        if (builder.isInitHttp()) {
            HttpInit.Builder()
                .setApplication(appContext)
                .apply {
                    // A null override skips its setter, so HttpInit.Builder only receives values
                    // the caller actually passed.
                    builder.getCallAdapterFactory()?.let {
                        setCallAdapterFactory(it)
                    }

                    builder.getHttpYoloConfigModel()?.let {
                        setHttpYoloConfigModel(it)
                    }
                }
                .build()
        }

        if (builder.isInitIap()) {
            IapInit.Builder().setApplication(appContext).build()
        }

        if (builder.isInitReferrer()) {
            ReferrerInit().init(appContext, builder.getUserAttributesConfig())
        }
    }

    private fun registerActivityLifecycleCallbacks() {
        appContext.registerActivityLifecycleCallbacks(ProxyActivityLifecycleCallbacks())
    }

    internal fun reportHi() {
        // Example: if the last success was at 1,000,000 ms, a call at 1,500,000 is skipped
        // (500,000 < 600,000) and a call at 1,600,000 sends.
        if (System.currentTimeMillis() - lastReportHiTime >= HI_TIME_INTERVAL) {
            RequestManager.getInstance()
                .postCommonHttp(
                    HttpUrlConstants.hiUrl(),
                    BaseRequest(),
                    Any::class.java
                ) {
                    if (it.isSuccessful) {
                        // The time is stored only on success, so after a failed request the next
                        // call can try again at once.
                        lastReportHiTime = System.currentTimeMillis()
                    }
                }
        }
    }

    internal fun reportInstallToServer() {
        if (isCallFirstOpen) {
            // When no install info is stored locally, nothing is sent and isCallFirstOpen stays
            // true, so later calls check again.
            val infoBean = InstallReferrerAttributionHandler.getInstallInfoBeanFromLocal()
            infoBean?.let {
                if (YoloCacheStorage.getBoolean(CacheConstants.KEY_REPORT_INSTALL_CALL_SERVER_SUCCESSFUL, false)) {
                    isCallFirstOpen = false
                } else {
                    // Copies the stored attribution fields one by one; fbInstallReferrer comes
                    // from adjustFbReferrer.
                    val request = InstallParamsRequest()
                    request.mGpReferrer = it.gpReferrerUrl
                    request.mInfoSource = it.infoSource
                    request.mCpiCost = it.cpiCost
                    request.mAdjustReferrer = it.adjustReferrer
                    request.mAfReferrer = it.afReferrer
                    request.cnl = it.cnl
                    request.pCnl = it.pCnl
                    request.utmSource = it.utmSource
                    request.utmCampaign = it.utmCampaign
                    request.utmCampaignName = it.utmCampaignName
                    request.utmMedium = it.utmMedium
                    request.utmMediumName = it.utmMediumName
                    request.utmContent = it.utmContent
                    request.utmCountry = it.utmCountry
                    request.utmCreativeId = it.utmCreativeId
                    request.utmCreativeName = it.utmCreativeName
                    request.fbInstallReferrer = it.adjustFbReferrer

                    // The first-open flag is left set here, so each call resends until the cached
                    // success flag reads true.
                    AppReportUtils.reportFirstOpenToServer(request)
                }
            }
        }
    }

    /**
     * Only records options; nothing is initialized until build() is called.
     */
    class Builder {

        private var application: Application? = null

        private var isInitSp = false

        private var isInitHttp = false

        private var isInitIap = false

        private var isInitReferrer = false

        private var callAdapterFactory: CallAdapter.Factory? = null

        private var httpYoloConfigModel: HttpYoloConfigModel? = null

        private var userAttributesConfig: UserAttributesConfig? = null

        fun getApplication(): Application? {
            return application
        }

        fun isInitSp(): Boolean {
            return isInitSp
        }

        fun isInitHttp(): Boolean {
            return isInitHttp
        }

        fun isInitIap(): Boolean {
            return isInitIap
        }

        fun isInitReferrer(): Boolean {
            return isInitReferrer
        }

        fun getCallAdapterFactory(): CallAdapter.Factory? {
            return callAdapterFactory
        }

        fun getHttpYoloConfigModel(): HttpYoloConfigModel? {
            return httpYoloConfigModel
        }

        fun getUserAttributesConfig(): UserAttributesConfig? {
            return userAttributesConfig
        }

        fun setApplication(application: Application): Builder {
            this.application = application
            return this
        }

        fun initSp(): Builder {
            isInitSp = true
            return this
        }

        /**
         * Both arguments default to null, so initHttp() alone enables HTTP without overrides, and
         * a second call replaces both values.
         */
        fun initHttp(
            callAdapterFactory: CallAdapter.Factory? = null,
            httpYoloConfigModel: HttpYoloConfigModel? = null
        ): Builder {
            isInitHttp = true
            this.callAdapterFactory = callAdapterFactory
            this.httpYoloConfigModel = httpYoloConfigModel
            return this
        }

        fun initIap(): Builder {
            isInitIap = true
            return this
        }

        /**
         * Calling this again replaces the stored config, and passing null clears it.
         */
        fun initReferrer(userAttributesConfig: UserAttributesConfig? = null): Builder {
            isInitReferrer = true
            this.userAttributesConfig = userAttributesConfig
            return this
        }

        /**
         * Runs init synchronously; calling build() twice runs init twice and registers the
         * lifecycle callbacks a second time.
         */
        fun build() {
            if (application != null) {
                init(this)
            } else {
                throw IllegalArgumentException("application is null")
            }
        }
    }
}
