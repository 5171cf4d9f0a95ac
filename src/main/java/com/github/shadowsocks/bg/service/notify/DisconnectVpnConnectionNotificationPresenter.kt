/*
 * Builds an ongoing, high-priority notification that tells the user the VPN connection is being
 * disconnected, and shows it through the given service. The text comes from string resources with
 * the app name filled in, and the colour, icons and tap intent come from CoreConfig and Core. On
 * API 26 and above, the "disconnect-vpn-channel" channel is created first and the notification
 * puts the service in the foreground, with the special-use type added on API 34 and above. Below
 * API 26 the notification is only posted through NotificationManager. Every path uses notification
 * id 1.
 */
package com.github.shadowsocks.bg.service.notify

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.pm.ServiceInfo
import android.graphics.BitmapFactory
import android.os.Build

import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat

import com.github.shadowsocks.Core
import com.github.shadowsocks.CoreConfig
import com.github.shadowsocks.core.R

/**
 * 关闭vpn通知
 * */
object DisconnectVpnConnectionNotificationPresenter {

  fun notify(service: Service) {
    val contentText = service.getString(
      R.string.notification_disconnect_vpn_connection_content,
      service.getString(R.string.app_name_str)
    )
    val contentTitle = service.getString(R.string.notification_disconnect_vpn_connection_title)
    // This channel id must match the one created in createNotificationChannel, or the notification
    // has no channel to appear in on API 26 and above.
    val builder = NotificationCompat.Builder(service, "disconnect-vpn-channel")
      .setColor(ContextCompat.getColor(service, CoreConfig.notificationColorRes))
      .setContentIntent(Core.configureIntent(service))
      .setSmallIcon(CoreConfig.notificationIconRes)
      .setLargeIcon(BitmapFactory.decodeResource(service.resources, CoreConfig.appLauncherIconRes))
      .setAutoCancel(false)
      .setOngoing(true)
      .setShowWhen(true)
      .setContentTitle(contentTitle)
      .setContentText(contentText)
      .setDefaults(NotificationCompat.DEFAULT_ALL)
      .setVibrate(longArrayOf(100L, 200L, 300L, 400L, 500L, 400L, 300L, 200L, 400L))
      .setPriority(NotificationCompat.PRIORITY_HIGH)
    // This branch returns early so that the pre-34 startForeground call below does not run a
    // second time.
    if (Build.VERSION.SDK_INT >= 34) {
      createNotificationChannel(service)
      // 适配Android14,需要加上ServiceInfo.FOREGROUND_SERVICE_TYPE_SPECIAL_USE
      service.startForeground(
        1,
        builder.build(),
        ServiceInfo.FOREGROUND_SERVICE_TYPE_SPECIAL_USE
      )
      return
    }
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      createNotificationChannel(service)
      service.startForeground(1, builder.build())
    } else {
      // Below API 26 the service is not made a foreground service; the notification is only
      // posted.
      val notificationManager =
        service.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
      notificationManager.notify(1, builder.build())
    }
  }

  /**
   * 通知渠道
   * */
  @Suppress("DEPRECATION")
  private fun createNotificationChannel(context: Context) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      val notificationManager =
        context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
      // An existing channel is left as it is, so changing the importance or vibration here has no
      // effect until the channel is deleted or the app is freshly installed.
      if (notificationManager.getNotificationChannel("disconnect-vpn-channel") == null) {
        val importance = NotificationManager.IMPORTANCE_HIGH
        val channel = NotificationChannel(
          "disconnect-vpn-channel",
          "disconnect-vpn-channel",
          importance
        )
        channel.enableVibration(true)
        channel.setShowBadge(false)
        channel.vibrationPattern = longArrayOf(100L, 200L, 300L, 400L, 500L, 400L, 300L, 200L, 400L)
        notificationManager.createNotificationChannel(channel)
      }
    }
  }
}
