// Stands in for the shadowsocks core's BaseService: only its State, the tunnel's life cycle.
package com.github.shadowsocks.bg

object BaseService {
    enum class State(val canStop: Boolean = false) {
        Idle,
        Connecting(true),
        Connected(true),
        Stopping,
        Stopped,
    }
}
