/*
 * Shows an ongoing notification with a randomly chosen idle message to keep the VPN service in the
 * foreground. The title includes the app name, and the text is one of eight string resources
 * picked again on each call. Channel creation and startForeground follow the same API 34 and API
 * 26 split as the disconnect notification and reuse id 1, so each notification replaces the other.
 * A Throwable raised while starting the foreground service or posting the notification is caught
 * and printed, so it does not reach the caller.
 */
package com.github.shadowsocks.bg.service.notify

import android.app.Notification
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
 * 后台保活逻辑
 * */
object ServiceKeepAliveNotificationPresenter {

  fun notify(service: Service) {
    val textArray = arrayOf(
      R.string.notification_idle_text_1,
      R.string.notification_idle_text_2,
      R.string.notification_idle_text_3,
      R.string.notification_idle_text_4,
      R.string.notification_idle_text_5,
      R.string.notification_idle_text_6,
      R.string.notification_idle_text_7,
      R.string.notification_idle_text_8,
    )
    // indices.random() picks uniformly from 0 to 7; for example, 3 selects
    // notification_idle_text_4.
    val contentText = service.getString(textArray[textArray.indices.random()])
    val contentTitle = service.getString(
      R.string.notification_idle_title,
      service.getString(R.string.app_name_str)
    )
    // The channel id "service-vpn" must match the id used in createNotificationChannel.
    val builder = NotificationCompat.Builder(service, "service-vpn")
      .setColor(ContextCompat.getColor(service, CoreConfig.notificationColorRes)).setContentIntent(Core.configureIntent(service))
      .setSmallIcon(CoreConfig.notificationIconRes)
      .setLargeIcon(BitmapFactory.decodeResource(service.resources, CoreConfig.appLauncherIconRes))
      .setAutoCancel(false).setOngoing(true).setShowWhen(true).setContentTitle(contentTitle).setContentText(contentText)
      .setPriority(NotificationCompat.PRIORITY_HIGH)
    try {
      if (Build.VERSION.SDK_INT >= 34) {
        createNotificationChannel(service)
        // 适配Android14,需要加上ServiceInfo.FOREGROUND_SERVICE_TYPE_SPECIAL_USE
        service.startForeground(
          1,
          builder.build(),
          ServiceInfo.FOREGROUND_SERVICE_TYPE_SPECIAL_USE
        )
      } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        createNotificationChannel(service)
        service.startForeground(1, builder.build())
      } else {
        val notificationManager =
          service.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.notify(1, builder.build())
      }
    } catch (e: Throwable) {
      // If starting the foreground service or posting the notification fails, the failure ends
      // here, and the service keeps running without this notification.
      e.printStackTrace()
    }
  }

  /**
   * 锁屏时隐藏通知内容的通道
   * */
  @Suppress("DEPRECATION")
  private fun createNotificationChannel(context: Context) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      val notificationManager =
        context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
      // Low importance keeps this channel quiet, unlike the high-importance disconnect channel.
      val importance = NotificationManager.IMPORTANCE_LOW
      // The channel is created on every call without checking for an existing one. Creating it
      // again keeps the user's existing settings for that channel.
      val channel = NotificationChannel("service-vpn", "service-vpn", importance)
      // Private visibility hides the notification content on a secure lock screen.
      channel.lockscreenVisibility = Notification.VISIBILITY_PRIVATE
      channel.setShowBadge(false)
      notificationManager.createNotificationChannel(channel)
    }
  }
}
