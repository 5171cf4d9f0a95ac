/*
 * Keeps a single process-wide list of VpnStateListeners and forwards state changes and traffic
 * updates to each of them in the order they were registered. The list is copy-on-write, so a
 * listener that adds or removes listeners while it is being called does not break the loop.
 */
package com.github.shadowsocks.mvvm;

import com.github.shadowsocks.aidl.TrafficStats;
import com.github.shadowsocks.bg.BaseService;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Hands what the VPN service reports to every registered listener (one per VpnStateVM).
 */
public class VpnStateVMManager {
    private static final VpnStateVMManager INSTANCE = new VpnStateVMManager();

    private final List<VpnStateListener> mListeners = new CopyOnWriteArrayList<>();

    public static VpnStateVMManager getInstance() {
        return INSTANCE;
    }

    /**
     * Adding the same listener twice means it is called twice per event; remove drops only one of
     * the copies.
     */
    public void addVpnStateListener(VpnStateListener listener) {
        mListeners.add(listener);
    }

    public void removeVpnStateListener(VpnStateListener listener) {
        mListeners.remove(listener);
    }

    public void onStateChanged(BaseService.State state, String profileName, String msg) {
        for (VpnStateListener listener : mListeners) {
            listener.onStateChanged(state, profileName, msg);
        }
    }

    public void trafficUpdated(Long profileId, TrafficStats stats) {
        for (VpnStateListener listener : mListeners) {
            listener.trafficUpdated(profileId, stats);
        }
    }
}
