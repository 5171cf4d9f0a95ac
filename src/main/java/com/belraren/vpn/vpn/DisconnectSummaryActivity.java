/*
 * Shows the same summary fields as the connected screen, all read once in onCreate from MMKVStore.
 * The duration is measured when the screen opens against the stored connect timestamp, and with no
 * onResume it is not updated afterwards.
 */
package com.belraren.vpn.vpn;

import android.os.Bundle;
import android.text.format.Formatter;

import androidx.appcompat.app.AppCompatActivity;

import com.belraren.vpn.common.tool.TimeUtils;
import com.belraren.vpn.databinding.ActivitySummaryDisconnectBinding;
import com.github.shadowsocks.preference.MMKVStore;

/**
 * Shown once the VPN has disconnected: the region, how long it was connected and its traffic.
 */
public class DisconnectSummaryActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivitySummaryDisconnectBinding binding = ActivitySummaryDisconnectBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        MMKVStore store = MMKVStore.INSTANCE;
        // Integer division keeps whole seconds: 3,661,000 ms since connecting gives 3661 s, which
        // createDuration formats.
        long connectedSec = (System.currentTimeMillis() - store.getVpnConnectedTimestamp()) / 1000;
        binding.tvSummaryConnectedTime.setText(TimeUtils.createDuration((int) connectedSec));
        binding.tvSummaryRegionsName.setText(store.getBestServer().getName());
        binding.tvSummaryTotalUpload.setText(Formatter.formatFileSize(this, store.getTxTotal()));
        binding.tvSummaryTotalDownload.setText(Formatter.formatFileSize(this, store.getRxTotal()));
    }
}
