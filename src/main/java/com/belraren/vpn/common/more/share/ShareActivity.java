/*
 * Shows the share screen: a vertical RecyclerView filled by ShareChannelAdapter once
 * InviteChannelSupplement delivers the channel list, at which point the progress bar is hidden.
 */
package com.belraren.vpn.common.more.share;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belraren.vpn.common.R;
import com.belraren.vpn.common.ui.ToolbarCommonActivity;

import java.util.List;

/**
 * Share activity
 *
 */
public class ShareActivity extends ToolbarCommonActivity {
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_share);
        initViews();
    }

    private void initViews() {
        setTitle(R.string.share_title);

        final RecyclerView recyclerView = findViewById(R.id.faq_list);
        final ShareChannelAdapter adapter = new ShareChannelAdapter(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        // The static listener list keeps this callback, and with it this adapter and activity.
        InviteChannelSupplement.registerOnRefreshListener(new OnRefreshListener<List>(){
            @Override
            public void onRefresh(final List result) {
                // The result arrives on the loading thread, so the adapter and progress bar are
                // updated on the UI thread; a null result reaches the adapter as is.
                runOnUiThread(new Runnable() {
                    @Override public void run() {
                        adapter.setDataList(result);
                        findViewById(R.id.faq_progressbar).setVisibility(View.GONE);
                    }
                });

            }
        });
        // Loading starts after the listener is registered, so even a fast load reaches it.
        InviteChannelSupplement.loadChannelsItem(getApplicationContext());
    }
}
