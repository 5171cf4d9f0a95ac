package com.belraren.vpn;

import android.util.Pair;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.belraren.vpn.vip.VpnTimeStatusManager;
import com.bribeza.base.util.Daemon;

/**
 * Passes VpnTimeStatusManager's (status, remaining ms) updates to the screen while it lives.
 * Each pair is set on the main thread after the call that notified, so an observer sees every
 * pair and the manager's state after that call.
 */
public class HomeViewModel extends ViewModel implements VpnTimeStatusManager.VpnStatusListener {
    private final MutableLiveData<Pair<Integer, Long>> mConnectLiveData = new MutableLiveData<>();

    public HomeViewModel() {
        VpnTimeStatusManager.getInstance().addVpnStatusListener(this);
    }

    @Override
    public void onStartConnect(Pair longPair) {
        Daemon.getMainHandler().post(() -> mConnectLiveData.setValue(longPair));
    }

    public LiveData<Pair<Integer, Long>> getConnectLiveData() {
        return mConnectLiveData;
    }

    @Override
    protected void onCleared() {
        VpnTimeStatusManager.getInstance().removeVpnStatusListener(this);
    }
}
