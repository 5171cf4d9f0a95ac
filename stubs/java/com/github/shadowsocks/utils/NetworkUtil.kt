// Stands in for the shadowsocks core's NetworkUtil: the active network's ConnectivityManager type,
// -1 with none.
package com.github.shadowsocks.utils

import android.content.Context
import android.net.ConnectivityManager

object NetworkUtil {
    @JvmStatic
    @Suppress("DEPRECATION")
    fun getNetworkType(context: Context): Int =
        (context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager)
            .activeNetworkInfo?.type ?: -1
}
