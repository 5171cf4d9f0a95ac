/*
 * Keeps the VPN's allowed connection time as a single app-wide instance. The expiry, in wall-clock
 * milliseconds, is stored in YoloCacheStorage, and the time left is that expiry minus now, never
 * below zero. Connect and disconnect calls set a status code, and a countdown tied to a view
 * reports each second. Every change goes to the registered listeners as a Pair of status code and
 * value: 2 long time, 4 tick, 5 finished, 6 time changed, 7 disconnecting, -1 already expired.
 */
package com.belraren.vpn.vip;

import android.os.SystemClock;
import android.util.Pair;
import android.view.View;

import com.belraren.vpn.HomeSupplement;
import com.github.shadowsocks.Core;
import com.github.shadowsocks.preference.MMKVStore;
import com.bribeza.base.timer.CountDownTask;
import com.bribeza.base.timer.CountDownTimers;
import com.bribeza.cache.storage.YoloCacheStorage;

import java.util.ArrayList;

public class VpnTimeStatusManager {

    /**
     * Created on the first addVpnStatusListener call. Until then, notifications reach nobody.
     */
    private ArrayList mVpnStatusListeners;

    /**
     * tryConnect sets this to 4 and tryDisconnecting sets it to 7. Only 4 counts as connected.
     */
    private int mCurrentStatus;

    public interface VpnStatusListener {
        void onStartConnect(Pair longPair);
    }

    public static VpnTimeStatusManager getInstance() {
        return SingleHolder.INSTANCE;
    }

    /**
     * More than one hour left sends code 2. Otherwise, with ignoreVipCheck set, the expiry becomes
     * now plus one hour; for example, 30 minutes left becomes 60. That path sends code 6 through
     * updateRestConnectTime. The status becomes 4 in every case.
     */
    public void tryConnect(boolean ignoreVipCheck) {
        long remainConnectTime = getRemainConnectTime();
        if (remainConnectTime > 60 * 60 * 1000) {
            notifyVpnStatusListener(Pair.create(2, 0L));
        } else if (ignoreVipCheck) {
            long connectedFreeTime = System.currentTimeMillis() + 60 * 60 * 1000L;
            updateRestConnectTime(connectedFreeTime);
        }
        mCurrentStatus = 4;
    }

    public void tryDisconnecting() {
        mCurrentStatus = 7;
        notifyVpnStatusListener(Pair.create(7, 0L));
    }

    public void toggleVipRemainTimeCounter(boolean toggleViewVisible, View view) {
        if (view == null) {
            return;
        }

        if (toggleViewVisible && isConnectedStatus()) {
            // Turns the wall-clock time left into a deadline on the countdown's clock: 300000 ms
            // left at an elapsed time of 1000000 gives 1300000.
            startRemainTimeObserver(view, getRemainConnectTime() + CountDownTask.elapsedRealTime());
        } else {
            cancelRemainTime(view);
        }
    }

    public boolean isConnectedStatus() {
        return mCurrentStatus == 4;
    }

    private void startRemainTimeObserver(View view, long until) {
        if (view == null) {
            return;
        }

        // If no time is left, the deadline is already reached, so code -1 is sent and no timer
        // starts.
        if (SystemClock.elapsedRealtime() >= until) {
            notifyVpnStatusListener(Pair.create(-1, 0L));
            return;
        }
        // Ticks every 1000 ms with the milliseconds left as code 4. At the end it sets
        // HomeSupplement.isTimeOverDisconnect and sends code 5.
        CountDownTask.create().until(view, until, 1000L, new CountDownTimers.OnCountDownListener() {
            @Override
            public void onTick(View view, long millisUntilFinished) {
                notifyVpnStatusListener(Pair.create(4, millisUntilFinished));
            }

            @Override
            public void onFinish(View view) {
                HomeSupplement.isTimeOverDisconnect = true;
                notifyVpnStatusListener(Pair.create(5, 0L));
            }
        });
    }

    private void cancelRemainTime(View view) {
        CountDownTask.create().cancel(view);
    }

    /**
     * Duplicates are not checked, so a listener added twice is called twice, and remove takes away
     * one entry.
     */
    public void addVpnStatusListener(VpnStatusListener listener) {
        if (mVpnStatusListeners == null) {
            mVpnStatusListeners = new ArrayList();
        }
        mVpnStatusListeners.add(listener);
    }

    public void removeVpnStatusListener(VpnStatusListener listener) {
        if (mVpnStatusListeners == null) {
            return;
        }
        mVpnStatusListeners.remove(listener);
    }

    /**
     * Calls the listeners in the order they were added.
     */
    public void notifyVpnStatusListener(Pair remainTime) {
        if (mVpnStatusListeners != null) {
            for (int i = 0; i < mVpnStatusListeners.size(); i++) {
                VpnStatusListener vpnStatusListener = (VpnStatusListener) mVpnStatusListeners.get(i);
                vpnStatusListener.onStartConnect(remainTime);
            }
        }
    }

    /**
     * Adds to the time left, not to the stored expiry: 600000 ms left plus 300 s gives now +
     * 900000. An expired balance counts as 0, so the added time starts from now.
     */
    public void addRestConnectTimeSecToLocal(long restTime) {
        long newExpireTime = getRemainConnectTime() + restTime * 1000 + System.currentTimeMillis();
        updateRestConnectTime(newExpireTime);
    }


    /**
     * The new expiry is stored before getRemainConnectTime runs, so Core's force-disconnect limit,
     * in seconds, is based on the updated value.
     */
    public void updateRestConnectTime(long expireTimeInMs) {
        YoloCacheStorage.put("sp_key_app_connected_rest_time", expireTimeInMs);
        MMKVStore.INSTANCE.setConnectVip(true);
        Core.INSTANCE.setForceDisconnectTimeInSecond(getRemainConnectTime() / 1000);
        notifyVpnStatusListener(Pair.create(6, 0L));
    }

    public long getExpireConnectTime() {
        return YoloCacheStorage.getLong("sp_key_app_connected_rest_time", 0);
    }

    public long getRemainConnectTime() {
        long restTime = getExpireConnectTime() - System.currentTimeMillis();
        if (restTime > 0) {
            return restTime;
        } else {
            return 0;
        }
    }

    /**
     * Creates the single instance when the class first loads, which the JVM serializes across
     * threads.
     */
    private static abstract class SingleHolder {
        private static VpnTimeStatusManager INSTANCE = new VpnTimeStatusManager();
    }

}
