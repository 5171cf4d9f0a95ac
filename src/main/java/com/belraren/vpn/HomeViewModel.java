package com.belraren.vpn;

import android.util.Pair;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.belraren.vpn.vip.VpnTimeStatusManager;

/**
 * Passes VpnTimeStatusManager's (status, remaining ms) updates to the screen while it lives.
 * Posted, so an observer sees the manager's state after the call that notified.
 */
public class HomeViewModel extends ViewModel implements VpnTimeStatusManager.VpnStatusListener {
    private final MutableLiveData<Pair<Integer, Long>> mConnectLiveData = new MutableLiveData<>();

    public HomeViewModel() {
        VpnTimeStatusManager.getInstance().addVpnStatusListener(this);
    }

    @Override
    public void onStartConnect(Pair longPair) {
        mConnectLiveData.postValue(longPair);
    }

    public LiveData<Pair<Integer, Long>> getConnectLiveData() {
        return mConnectLiveData;
    }

    @Override
    protected void onCleared() {
        VpnTimeStatusManager.getInstance().removeVpnStatusListener(this);
    }
}
