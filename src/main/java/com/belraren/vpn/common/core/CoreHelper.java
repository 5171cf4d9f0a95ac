package com.belraren.vpn.common.core;

import com.bribeza.networklibrary.common.util.NetworkUtil;
import com.github.shadowsocks.preference.MMKVStore;

public abstract class CoreHelper {

    /**
     * True while a VPN tunnel is up that is not this app's own (its tunnel is not running), so a
     * probe would measure that VPN rather than the server.
     */
    public static boolean otherVpnUsed() {
        return !MMKVStore.INSTANCE.getVpnState().getCanStop() && NetworkUtil.isVpnUsed();
    }
}
