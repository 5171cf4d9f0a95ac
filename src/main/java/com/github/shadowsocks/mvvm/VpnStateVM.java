/*
 * Relays VPN service callbacks from the VpnStateVMManager singleton into LiveData fields that UI
 * code can observe. The listener is added in the constructor and removed in onCleared, so events
 * reach this ViewModel only for its lifetime. Every callback uses postValue, so it may be called
 * from any thread, and observers receive values on the main thread, where several posts made
 * before dispatch collapse into the latest one.
 */
package com.github.shadowsocks.mvvm;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.github.shadowsocks.aidl.IShadowsocksService;
import com.github.shadowsocks.aidl.TrafficStats;
import com.github.shadowsocks.bg.BaseService;

import kotlin.Pair;
import kotlin.Triple;

public class VpnStateVM extends AndroidViewModel {
    /**
     * Holds state, profile name and message in the same order as onStateChanged receives them.
     */
    private MutableLiveData<Triple<BaseService.State, String, String>> mVpnStateLiveData = new MutableLiveData<>();
    /**
     * Pairs the profile id with its traffic stats.
     */
    private MutableLiveData<Pair<Long, TrafficStats>> mTrafficStatsLiveData = new MutableLiveData<>();
    private MutableLiveData<Long> mTrafficPersistedLiveData = new MutableLiveData<>();
    private MutableLiveData<IShadowsocksService> mOnServiceConnectedLiveData = new MutableLiveData<>();
    private MutableLiveData<Boolean> mOnServiceDisconnectedLiveData = new MutableLiveData<>();
    private MutableLiveData<Boolean> mOnBinderDiedLiveData = new MutableLiveData<>();
    private MutableLiveData<Boolean> mOnVpnServicePermissionAuthorization = new MutableLiveData<>();

    private VpnStateVMManager mManager;

    private VpnStateListener mVpnStateListener = new VpnStateListener() {
        @Override
        public void onStateChanged(BaseService.State state, String profileName, String msg) {
            mVpnStateLiveData.postValue(new Triple<>(state, profileName, msg));
        }

        @Override
        public void trafficUpdated(Long profileId, TrafficStats stats) {
            mTrafficStatsLiveData.postValue(new Pair<>(profileId, stats));
        }

        @Override
        public void trafficPersisted(Long profileId) {
            mTrafficPersistedLiveData.postValue(profileId);
        }

        @Override
        public void onServiceConnected(IShadowsocksService service) {
            mOnServiceConnectedLiveData.postValue(service);
        }

        @Override
        public void onServiceDisconnected() {
            // Disconnect and binder death carry no data, so true is posted only as an event
            // marker; LiveData still dispatches a repeated equal value to active observers.
            mOnServiceDisconnectedLiveData.postValue(true);
        }

        @Override
        public void onBinderDied() {
            mOnBinderDiedLiveData.postValue(true);
        }

        @Override
        public void onVpnServicePermissionAuthorization(boolean isOk) {
            mOnVpnServicePermissionAuthorization.postValue(isOk);
        }
    };

    public VpnStateVM(@NonNull Application application) {
        super(application);

        mManager = VpnStateVMManager.getInstance();
        // The listener is added here, since every callback writes into this instance's LiveData.
        mManager.addVpnStateListener(mVpnStateListener);
    }

    @Override
    protected void onCleared() {
        super.onCleared();

        // Removing the listener stops the manager from posting into, and keeping a reference to, a
        // ViewModel that has been cleared.
        mManager.removeVpnStateListener(mVpnStateListener);
    }

    /**
     * Getters return the mutable objects, so callers can also set values that observers will see.
     */
    public MutableLiveData<Triple<BaseService.State, String, String>> getVpnStateLiveData() {
        return mVpnStateLiveData;
    }

    public MutableLiveData<Pair<Long, TrafficStats>> getTrafficStatsLiveData() {
        return mTrafficStatsLiveData;
    }

    public MutableLiveData<Long> getTrafficPersistedLiveData() {
        return mTrafficPersistedLiveData;
    }

    public MutableLiveData<IShadowsocksService> getOnServiceConnectedLiveData() {
        return mOnServiceConnectedLiveData;
    }

    public MutableLiveData<Boolean> getOnServiceDisconnectedLiveData() {
        return mOnServiceDisconnectedLiveData;
    }

    public MutableLiveData<Boolean> getOnBinderDiedLiveData() {
        return mOnBinderDiedLiveData;
    }

    public MutableLiveData<Boolean> getOnVpnServicePermissionAuthorization() {
        return mOnVpnServicePermissionAuthorization;
    }
}
