/*
 * Process-wide mutable settings for the proxy core: notification resources, the log and
 * persistent-notification switches, and the default local proxy and DNS ports.
 */
package com.github.shadowsocks

import com.github.shadowsocks.core.R

object CoreConfig {
    var isOldUser: Boolean = false
    var enableFreeCallMode: Boolean = false

    val homeActivityIntentFilterAction: String = Core.pkgName + ".intent.launch.home.action"

    var logSwitch: Boolean = false //是否开启log
    var notificationIconRes: Int = R.drawable.ic_service_active
    var notificationColorRes: Int = R.color.material_primary_500// 通知栏的颜色
    var smartConnectImgRes: Int = R.mipmap.flag_auto
    /**
     * This value is copied once, when the object is initialised, so later changes to
     * notificationIconRes do not reach it.
     */
    var appLauncherIconRes: Int = notificationIconRes
    var defaultPortProxy = 31985
    var defaultPortLocalDns = 36713
    var openPermanentNotify = true //是否需要常驻通知

}
