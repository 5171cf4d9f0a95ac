// Stands in for the shadowsocks core's Core object (the forked core module is not on Maven): the
// app, its package name, the notification's tap intent, and starting/stopping the tunnel stand-in
// (bg.VpnService). setForceDisconnectTimeInSecond is the fork's own addition.
package com.github.shadowsocks

import android.app.Application
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import androidx.core.content.ContextCompat
import com.github.shadowsocks.bg.VpnService
import com.github.shadowsocks.preference.MMKVStore

object Core {
    lateinit var app: Application
    val pkgName: String get() = app.packageName

    fun init(app: Application) {
        this.app = app
    }

    /** Opens the home screen through the fork's launch-home action. */
    fun configureIntent(context: Context): PendingIntent = PendingIntent.getActivity(context, 0,
        Intent(CoreConfig.homeActivityIntentFilterAction).setPackage(context.packageName),
        PendingIntent.FLAG_IMMUTABLE)

    fun startService() {
        ContextCompat.startForegroundService(app, Intent(app, VpnService::class.java))
    }

    fun stopService() {
        // Stops the in-process tunnel directly, where shadowsocks sends a close broadcast. Nothing
        // happens when no tunnel is running.
        VpnService.running?.stopRunner()
    }

    /** The fork's addition: the tunnel stops by itself once this many seconds have passed. */
    fun setForceDisconnectTimeInSecond(seconds: Long) {
        MMKVStore.forceVpnDisconnectTime = System.currentTimeMillis() + seconds * 1000
        VpnService.running?.scheduleForceDisconnect()
    }
}
