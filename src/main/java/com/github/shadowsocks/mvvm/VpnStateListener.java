/*
 * Callbacks for VPN service events: state changes with the profile name and a message, traffic
 * updated or persisted per profile id, service bind and unbind, binder death, and the result of
 * the VPN permission request.
 */
package com.github.shadowsocks.mvvm;

import com.github.shadowsocks.aidl.IShadowsocksService;
import com.github.shadowsocks.aidl.TrafficStats;
import com.github.shadowsocks.bg.BaseService;

/**
 * The VPN service's callbacks, as VpnStateVMManager hands them to each VpnStateVM.
 */
public interface VpnStateListener {
    void onStateChanged(BaseService.State state, String profileName, String msg);

    void trafficUpdated(Long profileId, TrafficStats stats);

    void trafficPersisted(Long profileId);

    void onServiceConnected(IShadowsocksService service);

    void onServiceDisconnected();

    void onBinderDied();

    void onVpnServicePermissionAuthorization(boolean isOk);
}
