/*
 * Shows the live session summary from MMKVStore. The region name and upload and download totals
 * are set once in onCreate. The connected duration is recomputed on every onResume from the stored
 * connect timestamp, so it is current each time the screen returns. onResume also forwards to the
 * add-time container view, and hideHomeGuideTimeView lets other code hide the guide image.
 */
package com.belraren.vpn.vpn;

import android.os.Bundle;
import android.text.format.Formatter;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.belraren.vpn.common.tool.TimeUtils;
import com.belraren.vpn.databinding.ActivitySummaryConnectedBinding;
import com.github.shadowsocks.preference.MMKVStore;

/**
 * Shown once the VPN has connected: the region, how long it has been connected, the traffic so
 * far, and the buttons that add connect time.
 */
public class ConnectedSummaryActivity extends AppCompatActivity {
    private ActivitySummaryConnectedBinding mBinding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = ActivitySummaryConnectedBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());
        mBinding.summaryX.setOnClickListener(v -> finish());
        MMKVStore store = MMKVStore.INSTANCE;
        mBinding.tvSummaryRegionsName.setText(store.getBestServer().getName());
        // The stored totals are byte counts; formatFileSize turns them into a localized size in
        // units such as kB or MB.
        mBinding.tvSummaryTotalUpload.setText(Formatter.formatFileSize(this, store.getTxTotal()));
        mBinding.tvSummaryTotalDownload.setText(Formatter.formatFileSize(this, store.getRxTotal()));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Whole seconds since connecting, with the remainder dropped: 125,900 ms gives 125 s.
        long connectedSec = (System.currentTimeMillis() - MMKVStore.INSTANCE.getVpnConnectedTimestamp()) / 1000;
        mBinding.tvSummaryConnectedTime.setText(TimeUtils.createDuration((int) connectedSec));
        // The add-time container gets its own resume call so it can refresh along with the
        // duration.
        mBinding.summaryAddTimeViewContainer.onResume();
    }

    public void hideHomeGuideTimeView() {
        mBinding.imgHomeTimeGuide.setVisibility(View.GONE);
    }
}
