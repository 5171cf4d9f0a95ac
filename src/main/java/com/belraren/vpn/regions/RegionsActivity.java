/*
 * Builds the server picker and sends the pick back to the caller. onCreate wires back,
 * request-new-location, pull-to-refresh and repair, then observes the regions view model and
 * triggers the first load through requestServerList. Each response rebuilds the whole list in
 * showServers: a smart-connect row, then one expandable group per server group with its header,
 * its normal servers and then its VIP servers. Every row calls onClick, which saves the choice
 * before closing.
 */
package com.belraren.vpn.regions;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.belraren.vpn.common.cloud.ServerSupplement;
import com.belraren.vpn.common.regions.server.bean.ServerGroup;
import com.belraren.vpn.common.regions.server.bean.ServerResponse;
import com.belraren.vpn.common.regions.server.vm.RegionsViewModel;
import com.belraren.vpn.databinding.ActivityRegionsBinding;
import com.belraren.vpn.regions.item.ServerHeaderItem;
import com.belraren.vpn.regions.item.ServerItem;
import com.belraren.vpn.regions.item.ServerSmartItem;
import com.belraren.vpn.regions.newlocation.RequestLocationDialog;
import com.bribeza.iap.IapVipStatusHelper;
import com.github.shadowsocks.database.Profile;
import com.xwray.groupie.ExpandableGroup;
import com.xwray.groupie.GroupAdapter;

/**
 * The server list: smart connect, then each region's group with its servers. A pick is kept by
 * ServerSupplement and the screen closes with RESULT_OK.
 */
public class RegionsActivity extends AppCompatActivity implements OnServerListener {
    /**
     * The caller matches this against the request code in onActivityResult to know the result came
     * from start.
     */
    public static final int REQUEST_CODE = 2;

    private ActivityRegionsBinding mBinding;

    /** Opens the screen for a result: RESULT_OK once the user has picked a server. */
    public static void start(Activity activity) {
        activity.startActivityForResult(new Intent(activity, RegionsActivity.class), REQUEST_CODE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = ActivityRegionsBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());
        mBinding.ivToolbarBack.setOnClickListener(v -> finish());
        mBinding.regionsRequestNewLocationBtn.setOnClickListener(v -> RequestLocationDialog.showDialog(getSupportFragmentManager()));
        mBinding.regionsRefresh.setOnRefreshListener(this::requestServerList);
        // Repair: the list and the servers' signals are fetched and probed anew.
        mBinding.regionsRepairBtn.setOnClickListener(v -> requestServerList());
        mBinding.regionServerList.setLayoutManager(new LinearLayoutManager(this));

        // With this activity as lifecycle owner, responses reach showServers only while the screen
        // is active, and each one replaces the list.
        new ViewModelProvider(this).get(RegionsViewModel.class).getMutableLiveData().observe(this, this::showServers);
        requestServerList();
    }

    private void requestServerList() {
        // The spinner stays on until the request's callback, which clears it whatever the task's
        // outcome, since the task is ignored.
        mBinding.regionsRefresh.setRefreshing(true);
        ServerSupplement.requestServerList(task -> mBinding.regionsRefresh.setRefreshing(false));
    }

    private void showServers(ServerResponse response) {
        // A response without groups keeps whatever list is already shown.
        if (response.serverGroups == null) {
            return;
        }
        // VIP status is read once per rebuild and given to every ServerItem, so a change in status
        // shows only after the next response.
        boolean isVip = IapVipStatusHelper.INSTANCE.isVip();
        GroupAdapter adapter = new GroupAdapter();
        // The smart row gets every group, not one server, and always sits first.
        adapter.add(new ServerSmartItem(response.serverGroups, this));
        for (ServerGroup serverGroup : response.serverGroups) {
            ExpandableGroup expandableGroup = new ExpandableGroup(new ServerHeaderItem(serverGroup, this));
            // The lists are cast to Profile one by one, so an element of another type throws
            // ClassCastException here.
            for (Object server : serverGroup.getDisplayNormalServers()) {
                expandableGroup.add(new ServerItem(serverGroup, (Profile) server, this, isVip));
            }
            for (Object server : serverGroup.getDisplayVipServers()) {
                expandableGroup.add(new ServerItem(serverGroup, (Profile) server, this, isVip));
            }
            adapter.add(expandableGroup);
        }
        // A fresh adapter drops the old items, so groups are rebuilt rather than updated in place.
        mBinding.regionServerList.setAdapter(adapter);
    }

    @Override
    public void onClick(ServerGroup serverGroup) {
        // The pick is saved before RESULT_OK is set and the screen closes, so the caller can read
        // it from ServerSupplement on return.
        ServerSupplement.saveLastSelectServer(serverGroup);
        setResult(RESULT_OK);
        finish();
    }
}
