/*
 * Collects the result of an HTTPS reachability test into a Bundle, together with the VPN state,
 * the network type, and the best server's group, region, host and port read from MMKVStore.
 */
package com.github.shadowsocks.report.biz;

import android.content.Context;
import android.os.Bundle;

import com.github.shadowsocks.bg.BaseService;
import com.github.shadowsocks.database.Profile;
import com.github.shadowsocks.preference.MMKVStore;
import com.github.shadowsocks.utils.NetworkUtil;

public abstract class HomeHttpTestReporter {
    public static void report(Context context, String url, int status, long elapse, String msg, int statusCode) {
        // Dereferenced without a null check, so a best server has to be stored before this runs.
        Profile bestProfile = MMKVStore.INSTANCE.getBestServer();
        String host = bestProfile.getHost();
        Bundle bundle = new Bundle();
        // Reports "connected" only when the shared VPN state is Connected; every other state is
        // reported as "stop".
        bundle.putString("ud_https_action", HttpTestReportParams.sVpnState == BaseService.State.Connected ? "connected" : "stop");
        bundle.putString("ud_https_test_url", url);
        bundle.putInt("ud_https_test_status", status);
        bundle.putLong("ud_https_test_elapse", elapse);
        bundle.putString("ud_https_test_msg", msg);
        bundle.putInt("ud_https_test_status_code", statusCode);
        bundle.putInt("ud_https_net", NetworkUtil.getNetworkType(context));
        bundle.putString("ud_https_test_group_id", bestProfile.getGroupId());
        bundle.putString("ud_https_test_region", bestProfile.getIsoCode());
        bundle.putString("ud_https_test_server", bestProfile.getHost());
        bundle.putInt("ud_https_test_server_port", bestProfile.getRemotePort());
    }
}
