// Stands in for the shadowsocks core's TrafficStats: rates (bytes/s) and totals (bytes).
package com.github.shadowsocks.aidl

data class TrafficStats(
    var txRate: Long = 0L,
    var rxRate: Long = 0L,
    var txTotal: Long = 0L,
    var rxTotal: Long = 0L,
)
