// Stands in for the shadowsocks core's VPN service (the tunnel is a device this host has not): a
// plain service whose start and stop move through the states, stored in MMKVStore and handed to
// VpnStateVMManager, posting the fork's notifications. It carries no traffic.
package com.github.shadowsocks.bg

import android.app.Service
import android.content.Intent
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import com.github.shadowsocks.aidl.TrafficStats
import com.github.shadowsocks.bg.service.notify.DisconnectVpnConnectionNotificationPresenter
import com.github.shadowsocks.bg.service.notify.ServiceKeepAliveNotificationPresenter
import com.github.shadowsocks.mvvm.VpnStateVMManager
import com.github.shadowsocks.preference.MMKVStore

class VpnService : Service() {
    companion object {
        /** The running tunnel, which Core stops. */
        var running: VpnService? = null
            private set
    }

    private val handler = Handler(Looper.getMainLooper())
    private val forceDisconnect = Runnable { stopRunner() }

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        if (running == null) {
            running = this
            changeState(BaseService.State.Connecting)
            ServiceKeepAliveNotificationPresenter.notify(this)
            // Connected comes one main-loop turn later with no network work, unlike the real
            // service, which connects first and can fail.
            handler.post {
                MMKVStore.vpnConnectedTimestamp = System.currentTimeMillis()
                changeState(BaseService.State.Connected)
                VpnStateVMManager.getInstance().trafficUpdated(0L, TrafficStats())
                scheduleForceDisconnect()
            }
        }
        return START_NOT_STICKY
    }

    /** Stops the tunnel at the time Core.setForceDisconnectTimeInSecond last set. */
    fun scheduleForceDisconnect() {
        handler.removeCallbacks(forceDisconnect)
        val deadline = MMKVStore.forceVpnDisconnectTime
        if (deadline > 0) {
            handler.postDelayed(forceDisconnect, maxOf(0L, deadline - System.currentTimeMillis()))
        }
    }

    fun stopRunner() {
        if (running != this) return
        running = null
        handler.removeCallbacksAndMessages(null)
        changeState(BaseService.State.Stopping)
        DisconnectVpnConnectionNotificationPresenter.notify(this)
        stopForeground(STOP_FOREGROUND_DETACH)
        changeState(BaseService.State.Stopped)
        stopSelf()
    }

    private fun changeState(state: BaseService.State) {
        MMKVStore.vpnState = state
        VpnStateVMManager.getInstance().onStateChanged(state, MMKVStore.bestServer.name, null)
    }
}
