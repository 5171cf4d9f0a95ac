package com.belraren.vpn.common.bean;

import com.google.gson.annotations.SerializedName;

/**
 * The app's cloud config; the defaults hold until the server has answered.
 */
public class CloudConfigResponse {
    /** Seconds of connect time a normal (no video) grant adds. */
    @SerializedName("vpn_time_normal_sec")
    private int vpnTimeNormalSec = 30 * 60;

    /** Seconds of connect time a rewarded video adds. */
    @SerializedName("vpn_time_video_sec")
    private int vpnTimeVideoSec = 60 * 60;

    public int getVpnTimeNormalSec() {
        return vpnTimeNormalSec;
    }

    public int getVpnTimeVideoSec() {
        return vpnTimeVideoSec;
    }
}
