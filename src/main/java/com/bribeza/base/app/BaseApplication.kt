package com.bribeza.base.app

import android.app.Application
import com.belraren.vpn.common.ad.helper.EtoAdSdkHelper
import com.github.shadowsocks.Core

/**
 * The manifest's Application: sets its app context and starts the shared libraries through
 * ProxyBaseApplication, whose lifecycle callbacks send the hi and install reports.
 */
class BaseApplication :Application() {

    companion object {
        lateinit var instance: BaseApplication
            private set

        fun application(): Application {
            return instance
        }
    }

    override fun onCreate() {
        super.onCreate()
        instance = this
        Core.init(this)
        ProxyBaseApplication.Builder()
            .setApplication(this)
            .initSp()
            .initHttp()
            .initIap()
            .initReferrer()
            .build()
        EtoAdSdkHelper.initSdk(this)
        EtoAdSdkHelper.initTelsavioAdHandler(this)
    }
}
