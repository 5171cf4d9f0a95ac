// Stands in for the shadowsocks core's utils (Utils.kt): isMemoryLow is the fork's helper.
package com.github.shadowsocks.utils

import android.app.ActivityManager
import android.content.Context

fun isMemoryLow(context: Context): Boolean {
    val info = ActivityManager.MemoryInfo()
    (context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).getMemoryInfo(info)
    return info.lowMemory
}
