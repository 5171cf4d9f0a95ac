package com.belraren.vpn;

import android.content.Intent;
import android.net.VpnService;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.GravityCompat;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.belraren.vpn.common.cloud.ServerSupplement;
import com.belraren.vpn.common.more.feedback.FeedbackActivity;
import com.belraren.vpn.common.regions.server.bean.ServerResponse;
import com.belraren.vpn.common.report.ConnectReportUtil;
import com.belraren.vpn.common.webview.WebViewActivity;
import com.belraren.vpn.databinding.ActivityHomeBinding;
import com.belraren.vpn.dialog.PermissionDialogFragment;
import com.belraren.vpn.drawer.DrawerListener;
import com.belraren.vpn.drawer.DrawerRouter;
import com.belraren.vpn.popup.VipGuidePopup;
import com.belraren.vpn.regions.RegionsActivity;
import com.bribeza.iap.IapPurchaseHelper;
import com.bribeza.iap.IapVipStatusHelper;

import kotlin.Unit;
import com.belraren.vpn.drawer.adapter.DrawerAdapter;
import com.belraren.vpn.vip.VpnTimeObserver;
import com.belraren.vpn.vip.VpnTimeStatusManager;
import com.belraren.vpn.vpn.ConnectedSummaryActivity;
import com.belraren.vpn.vpn.DisconnectSummaryActivity;
import com.belraren.vpn.vpn.TimeRemindDialogFragment;
import com.extra.universe.eto.turbo.vpn.R;
import com.github.shadowsocks.Core;
import com.github.shadowsocks.aidl.TrafficStats;
import com.github.shadowsocks.bg.BaseService;
import com.github.shadowsocks.database.Profile;
import com.github.shadowsocks.mvvm.VpnStateVM;
import com.github.shadowsocks.preference.MMKVStore;
import com.telsavio.handler.ConnectState;
import com.telsavio.handler.handler.AdInterstitialHandler;
import com.telsavio.telsavio.cache.TelsavioCacheStorage;
import com.telsavio.telsavio.helper.VeeConnectStateInfoHelper;

import java.util.Arrays;

/**
 * The launcher and home screen: the connect button, the VPN state, the region, speeds, the
 * connect time left, and the drawer.
 */
public class HomeActivity extends AppCompatActivity implements DrawerListener {
    private static final int REQUEST_CONNECT = 1;
    private static final long REMIND_TIME_MS = 5 * 60 * 1000L;

    private ActivityHomeBinding mBinding;
    private VpnTimeObserver mVpnTimeObserver;
    private BaseService.State mState;
    private boolean mTimeLow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Counted before the layout, whose time view has the ad SDK decide on the first day
        TelsavioCacheStorage.put("sp_key_home_open_app_count", TelsavioCacheStorage.getInt("sp_key_home_open_app_count", 0) + 1);
        if (TelsavioCacheStorage.getLong("sp_key_home_first_open_ts", -1L) == -1L) {
            TelsavioCacheStorage.put("sp_key_home_first_open_ts", System.currentTimeMillis());
        }
        mBinding = ActivityHomeBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());

        mBinding.ivToolbarDrawer.setOnClickListener(v -> mBinding.dlDrawerMain.openDrawer(GravityCompat.START));
        mBinding.ivVipIcon.setOnClickListener(v -> showVipGuide());
        DrawerAdapter drawerAdapter = new DrawerAdapter();
        drawerAdapter.setList(Arrays.asList(0, 1, 2, 3, 4, 5, 6));
        drawerAdapter.setListener(this);
        mBinding.llDrawerMain.rlDrawerList.setLayoutManager(new LinearLayoutManager(this));
        mBinding.llDrawerMain.rlDrawerList.setAdapter(drawerAdapter);

        View.OnClickListener connectListener = v -> {
            if (MMKVStore.INSTANCE.getVpnState().getCanStop()) {
                Core.INSTANCE.stopService();
            } else {
                fixOrConnectVpnAction(true, true);
            }
        };
        mBinding.layoutConnect.setOnClickListener(connectListener);
        mBinding.llStopContainer.setOnClickListener(connectListener);
        mBinding.layoutSwitchServers.setOnClickListener(v -> RegionsActivity.start(this));
        mBinding.tvPrivacy.setOnClickListener(v -> startActivity(new Intent(this, WebViewActivity.class)
                .putExtra(WebViewActivity.KEY_URL_BUNDLE, FeedbackActivity.PRIVACY_POLICY_URL)));

        mVpnTimeObserver = new VpnTimeObserver();
        mVpnTimeObserver.initVipTimeObserver(this, mBinding.tvTime);
        new ViewModelProvider(this).get(HomeViewModel.class).getConnectLiveData().observe(this, statusPair -> {
            // 5: the connect time has run out
            if (statusPair.first == 5) {
                Core.INSTANCE.stopService();
            } else if (statusPair.first == 4) {
                // 4: a countdown tick; the time remind shows each time the time left falls to 5 min
                boolean timeLow = statusPair.second <= REMIND_TIME_MS;
                if (timeLow && !mTimeLow) {
                    TimeRemindDialogFragment.showTimeRemindDialogFragment(getSupportFragmentManager());
                }
                mTimeLow = timeLow;
            }
        });
        // The time remind closed without taking time: the interstitial of its scene
        getSupportFragmentManager().setFragmentResultListener(TimeRemindDialogFragment.REQUEST_KEY, this, (key, result) -> {
            if (!result.getBoolean(TimeRemindDialogFragment.RESULT_INTER_CLICK)) {
                AdInterstitialHandler.showAnyAd(this, result.getString(TimeRemindDialogFragment.RESULT_INTER_SCENES), null);
            }
        });

        VpnStateVM vpnStateVM = new ViewModelProvider(this).get(VpnStateVM.class);
        vpnStateVM.getVpnStateLiveData().observe(this, state -> onVpnStateChanged(state.getFirst()));
        vpnStateVM.getTrafficStatsLiveData().observe(this, traffic -> showSpeed(traffic.getSecond()));

        showSpeed(new TrafficStats());
        mState = MMKVStore.INSTANCE.getVpnState();
        updateStateView(mState);
        ConnectReportUtil.reportEnterHome(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mVpnTimeObserver.onResume();
        mBinding.addConnectTimeItemView.onResume();
        String regionName = MMKVStore.INSTANCE.getBestServer().getName();
        if (!TextUtils.isEmpty(regionName)) {
            mBinding.tvCurrentRegionsName.setText(regionName);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        mVpnTimeObserver.onStop();
    }

    /**
     * Connects, if VpnTimeStatusManager leaves connect time (ignoreVipCheck grants an hour when
     * little is left), first asking for the VPN permission when the system wants it. A VIP server
     * opens the VIP guide instead unless the user is VIP. With nothing picked yet, Smart Connect on
     * the back-end's list is picked first.
     */
    public void fixOrConnectVpnAction(boolean isClickConnect, boolean ignoreVipCheck) {
        if (isConnectingOrStopping()) {
            return;
        }
        if (ServerSupplement.getLastSelectServer() == null) {
            // Nothing picked yet: Smart Connect on the back-end's list
            ServerSupplement.requestServerList(task -> {
                ServerResponse response = (ServerResponse) task.getResult();
                if (!task.isSuccessful() || response.serverGroups == null) {
                    Toast.makeText(this, R.string.network_unavailable, Toast.LENGTH_SHORT).show();
                    return;
                }
                ServerSupplement.saveLastSelectServer(ServerSupplement.generateSmartConnectServerGroup(response.serverGroups));
                mBinding.tvCurrentRegionsName.setText(MMKVStore.INSTANCE.getBestServer().getName());
                if (!getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED) || getSupportFragmentManager().isStateSaved()) {
                    // Home was left meanwhile: a tap on connect back there connects on this pick
                    return;
                }
                fixOrConnectVpnAction(isClickConnect, ignoreVipCheck);
            });
            return;
        }
        if (isClickConnect) {
            ConnectReportUtil.reportClickConnect(this);
        }
        if (MMKVStore.INSTANCE.getBestServer().isVip() && !IapVipStatusHelper.INSTANCE.isVip()) {
            showVipGuide();
            return;
        }
        VpnTimeStatusManager timeStatusManager = VpnTimeStatusManager.getInstance();
        timeStatusManager.tryConnect(ignoreVipCheck);
        if (timeStatusManager.getRemainConnectTime() <= 0) {
            timeStatusManager.tryDisconnecting();
            Toast.makeText(this, R.string.home_no_time_left, Toast.LENGTH_SHORT).show();
            return;
        }
        Intent permissionIntent = VpnService.prepare(this);
        if (permissionIntent == null) {
            Core.INSTANCE.startService();
        } else {
            PermissionDialogFragment.showDialog(this);
            startActivityForResult(permissionIntent, REQUEST_CONNECT);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RegionsActivity.REQUEST_CODE) {
            // A server was picked (MMKVStore's bestServer): a running tunnel restarts on it.
            if (resultCode == RESULT_OK) {
                if (MMKVStore.INSTANCE.getVpnState().getCanStop()) {
                    Core.INSTANCE.stopService();
                }
                fixOrConnectVpnAction(false, true);
            }
            return;
        }
        if (requestCode != REQUEST_CONNECT) {
            return;
        }
        if (resultCode == RESULT_OK) {
            MMKVStore.INSTANCE.setUserGrantVpnPermission(true);
            ConnectReportUtil.reportVpnPermissionAccept(this);
            Core.INSTANCE.startService();
        } else {
            VpnTimeStatusManager.getInstance().tryDisconnecting();
        }
    }

    public boolean isConnectingOrStopping() {
        BaseService.State state = MMKVStore.INSTANCE.getVpnState();
        return state == BaseService.State.Connecting || state == BaseService.State.Stopping;
    }

    public void hideHomeGuideTimeView() {
        mBinding.imgHomeTimeGuide.setVisibility(View.GONE);
    }

    @Override
    public void click(int code) {
        mBinding.dlDrawerMain.closeDrawers();
        // 0: upgrade to VIP; the others open the screens DrawerRouter holds
        if (code == 0) {
            showVipGuide();
        } else {
            DrawerRouter.open(this, code);
        }
    }

    private void showVipGuide() {
        new VipGuidePopup(this).showPopup(() -> {
            IapPurchaseHelper.INSTANCE.purchase(this, VipGuidePopup.VIP_PRODUCT_ID, "subs");
            return Unit.INSTANCE;
        });
    }

    private void onVpnStateChanged(BaseService.State state) {
        BaseService.State lastState = mState;
        mState = state;
        updateStateView(state);
        if (state == BaseService.State.Connected && lastState != BaseService.State.Connected) {
            ConnectReportUtil.reportConnectSuccess(this, MMKVStore.INSTANCE.getConnectVip(),
                    MMKVStore.INSTANCE.getBestServer().getHost());
            // The ad SDK reports with the connected server (the app keeps no city, isp or the like)
            Profile server = MMKVStore.INSTANCE.getBestServer();
            VeeConnectStateInfoHelper.updateConnectStateInfo(server.getHost(), server.getIsoCode(),
                    String.valueOf(server.getRemotePort()), String.valueOf(server.getWeight()), "", "",
                    MMKVStore.INSTANCE.getSelectServerType(), "", "", "", 0, false, true);
            ConnectState.toggleServerConnected(true);
            ConnectState.updateConnectedInfo(server.getIsoCode());
            mVpnTimeObserver.toggleVpnRemainTimeRecordStatus(true);
            mBinding.imgHomeTimeGuide.setVisibility(View.VISIBLE);
            startActivity(new Intent(this, ConnectedSummaryActivity.class));
        } else if (state == BaseService.State.Stopping || state == BaseService.State.Stopped) {
            VpnTimeStatusManager.getInstance().tryDisconnecting();
            VeeConnectStateInfoHelper.updateConnectStateInfo("", "", "", "", "", "", "", "", "", "", 0, false, false);
            ConnectState.toggleServerConnected(false);
            if (state == BaseService.State.Stopped && lastState != BaseService.State.Stopped
                    && lastState != BaseService.State.Idle) {
                startActivity(new Intent(this, DisconnectSummaryActivity.class));
            }
        }
    }

    private void updateStateView(BaseService.State state) {
        mBinding.mainConnectLottieView.showState(state);
        int stateText;
        switch (state) {
            case Connecting:
                stateText = R.string.home_state_connecting;
                break;
            case Connected:
                stateText = R.string.home_state_connected;
                break;
            case Stopping:
                stateText = R.string.home_state_stopping;
                break;
            default:
                stateText = R.string.home_state_idle;
        }
        mBinding.tvCotProcessInfo.setText(stateText);
        int connectedVisibility = state == BaseService.State.Connected ? View.VISIBLE : View.GONE;
        mBinding.llStopContainer.setVisibility(connectedVisibility);
        mBinding.llHomeSpeedInfo.setVisibility(connectedVisibility);
        mBinding.llHomeToolbarSpeedInfo.setVisibility(connectedVisibility);
        mBinding.imgHomeCotGuide.setVisibility(state.getCanStop() ? View.GONE : View.VISIBLE);
        if (state != BaseService.State.Connected) {
            mBinding.imgHomeTimeGuide.setVisibility(View.GONE);
        }
    }

    private void showSpeed(TrafficStats traffic) {
        String upload = getString(R.string.home_speed, Formatter.formatFileSize(this, traffic.getTxRate()));
        String download = getString(R.string.home_speed, Formatter.formatFileSize(this, traffic.getRxRate()));
        mBinding.uploadSpeed.setText(upload);
        mBinding.tvToolbarUploadSpeed.setText(upload);
        mBinding.downloadSpeed.setText(download);
        mBinding.tvToolbarDownloadSpeed.setText(download);
    }
}
