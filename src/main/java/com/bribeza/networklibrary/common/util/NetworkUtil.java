/*
 * Static helpers for network state: whether there is a connected active network, whether a
 * tunnel-style interface is up, and a short network-unavailable toast.
 */
package com.bribeza.networklibrary.common.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

import com.extra.universe.eto.turbo.vpn.R;

import java.net.NetworkInterface;
import java.util.Collections;

import me.drakeet.support.toast.ToastCompat;

public abstract class NetworkUtil {

    /**
     * A null manager, no active network or any exception all give false.
     */
    public static boolean isNetworkConnected(Context context) {
        try {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
            return info != null && info.isConnected();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * True while a VPN tunnel interface (tun/ppp) is up on the device.
     */
    public static boolean isVpnUsed() {
        try {
            // If listing the interfaces fails, for example when none are returned, the catch below
            // makes the result false.
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                String name = networkInterface.getName();
                // Only the name prefix and the up state are checked: an up interface named tun0
                // gives true, while eth0 or a down tun0 do not.
                if (networkInterface.isUp() && (name.startsWith("tun") || name.startsWith("ppp"))) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static void showNetworkUnavailableToast(Context context) {
        if (context == null) {
            return;
        }
        // The application context keeps the toast from holding on to the caller's activity. A null
        // context is ignored above.
        ToastCompat.makeText(context.getApplicationContext(), R.string.network_unavailable, Toast.LENGTH_SHORT).show();
    }
}
