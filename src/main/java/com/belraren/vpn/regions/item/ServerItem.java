/*
 * Binds one server row and turns a tap into a one-server group for the listener. Signal strength
 * comes from ServerOptimizer's cached score when that score is above 500. Otherwise, unless
 * another VPN is in use, the row starts one background connection test through CoreThreadManager
 * and caches the score it returns. The position tag on the signal view lets a late result be
 * dropped once the view shows another row, and mIsSocketConnectionTesting keeps a second test from
 * starting while one is running for this item.
 */
package com.belraren.vpn.regions.item;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.belraren.vpn.R$drawable;
import com.belraren.vpn.R$layout;
import com.belraren.vpn.common.R;
import com.belraren.vpn.common.cloud.ServerSupplement;
import com.belraren.vpn.common.core.CoreHelper;
import com.belraren.vpn.common.regions.server.bean.ServerGroup;
import com.belraren.vpn.common.tool.RegionsUtils;
import com.belraren.vpn.databinding.LayoutServerListItemBinding;
import com.belraren.vpn.regions.OnServerListener;
import com.github.shadowsocks.CoreThreadManager;
import com.github.shadowsocks.database.Profile;
import com.github.shadowsocks.optimizer.ServerOptimizer;
import com.github.shadowsocks.optimizer.connection.ConnectionUtils;
import com.lzh.easythread.AsyncCallback;
import com.xwray.groupie.viewbinding.BindableItem;
import com.bribeza.base.app.ProxyBaseApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * Row for one server inside a group, showing its flag or VIP badge, its selection state and a
 * signal icon from a cached or freshly measured score.
 */
public class ServerItem extends BindableItem<LayoutServerListItemBinding> {

    private ServerGroup mServerGroup;
    private Profile mServer;
    private OnServerListener mOnServerListener;
    private boolean isSubscribeVip;
    /**
     * Set before a test starts and cleared in both the success and failure callbacks.
     */
    private boolean mIsSocketConnectionTesting = false;

    public ServerItem(ServerGroup serverGroup, Profile server, OnServerListener onServerListener, boolean isVip) {
        mServerGroup = serverGroup;
        mServer = server;
        mOnServerListener = onServerListener;
        this.isSubscribeVip = isVip;
    }

    @Override
    protected LayoutServerListItemBinding initializeViewBinding(@NonNull View view) {
        return LayoutServerListItemBinding.bind(view);
    }

    @Override
    public void bind(@NonNull LayoutServerListItemBinding viewBinding, int position) {
        // VIP servers show the VIP badge instead of the country flag, and the VIP info view
        // appears only when isSubscribeVip is false.
        if (mServer.isVip()) {
            viewBinding.serverItemFlag.setImageResource(R.mipmap.eto_ic_vip2);
            if (isSubscribeVip) {
                viewBinding.serverItemVipInfo.setVisibility(View.GONE);
            } else {
                viewBinding.serverItemVipInfo.setVisibility(View.VISIBLE);
            }
        } else {
            RegionsUtils.setRegionsIcon(viewBinding.serverItemFlag, mServerGroup.isoCode);
            viewBinding.serverItemVipInfo.setVisibility(View.GONE);
        }
        viewBinding.serverItemStatusView.setImageResource(currentItemSelectedOrNot() ? R.mipmap.eto_ic_region_selected : R.mipmap.eto_ic_region_normal);
        viewBinding.serverItemCountryName.setText(mServer.getName());
        viewBinding.serverItemContainer.setOnClickListener(v -> {
            mOnServerListener.onClick(generateServerGroupWrapper());
        });

        // The loading icon and the position tag are set before any score is applied, so
        // setSignalView can tell whether a result still belongs to this row.
        viewBinding.serverItemSignalView.setImageResource(R$drawable.ic_signal_loading);
        viewBinding.serverItemSignalView.setTag(position);

        String formattedAddress = mServer.getFormattedAddress();
        long serverScore = ServerOptimizer.getServerScore(formattedAddress);
        // A cached score above 500 is shown at once; any score of 500 or below falls through to
        // the branches below.
        if (serverScore > 500) {
            setSignalView(viewBinding.serverItemSignalView, position, mServer.getWeight(), mServer.isAuto(), serverScore);
        } else if (CoreHelper.otherVpnUsed()) {
            setSignalView(viewBinding.serverItemSignalView, position, mServer.getWeight(), mServer.isAuto(), 0);
        } else if (!mIsSocketConnectionTesting) {
            mIsSocketConnectionTesting = true;
            CoreThreadManager.getPing(ProxyBaseApplication.INSTANCE.getAppContext())
                    .async(() -> ConnectionUtils.getConnectionResultMultipleSync(ProxyBaseApplication.INSTANCE.getAppContext(), mServer), new AsyncCallback<Long>() {
                        @Override
                        public void onSuccess(Long score) {
                            mIsSocketConnectionTesting = false;
                            setSignalView(viewBinding.serverItemSignalView, position, mServer.getWeight(), mServer.isAuto(), score);
                            // Only successful scores are saved, so a later bind for the same
                            // address skips the test when the score is above 500.
                            ServerOptimizer.saveServerScore(formattedAddress, score);
                        }

                        @Override
                        public void onFailed(Throwable th) {
                            mIsSocketConnectionTesting = false;
                            // A failed test leaves the cache unchanged and shows the icon for
                            // score 0.
                            setSignalView(viewBinding.serverItemSignalView, position, mServer.getWeight(), mServer.isAuto(), 0);
                        }
                    });
        }
    }

    /**
     * The description joins group and server names: a group "Japan" and a server "Tokyo 2" give
     * "Japan - Tokyo 2". The list holds just this server, which is what the server-row selection
     * check compares against.
     */
    private ServerGroup generateServerGroupWrapper() {
        ServerGroup singleServerGroup = new ServerGroup();
        singleServerGroup.isoCode = mServerGroup.isoCode;
        singleServerGroup.groupId = mServerGroup.groupId;
        singleServerGroup.desc = mServerGroup.desc + " - " + mServer.getName();
        // 0 marks a single selectable server entry
        singleServerGroup.serverItemType = 0;
        ArrayList<Profile> profiles = new ArrayList<>();
        profiles.add(mServer);
        singleServerGroup.servers = profiles;
        singleServerGroup.setResponseSource(mServerGroup.getResponseSource());
        return singleServerGroup;
    }

    @Override
    public int getLayout() {
        return R$layout.layout_server_list_item;
    }

    /**
     * Does nothing if the view now holds another position. The weight checks run after the score and
     * override its icon: weight at least 90 with auto gives signal 5, otherwise weight at least 80
     * gives signal 4.
     */
    public void setSignalView(ImageView signal, int position, long weight, boolean isAuto, long score) {
        // Precondition: bind has already put an Integer tag on this view.
        if (((Integer) signal.getTag()).intValue() != position) {
            return;
        }
        // Worked example: score 750 first picks signal 2, then weight 85 without auto replaces it
        // with signal 4. Negative scores and scores above 3000 both reach the last branch and show
        // signal 5.
        if (score >= 0 && score <= 500) {
            signal.setImageResource(R$drawable.ic_signal_1);
        } else if (score > 500 && score <= 1000) {
            signal.setImageResource(R$drawable.ic_signal_2);
        } else if (score > 1000 && score <= 3000) {
            signal.setImageResource(R$drawable.ic_signal_3);
        } else {
            signal.setImageResource(R$drawable.ic_signal_5);
        }
        if (weight >= 90L && isAuto) {
            signal.setImageResource(R$drawable.ic_signal_5);
        } else if (weight >= 80L) {
            signal.setImageResource(R$drawable.ic_signal_4);
        }

    }


    /**
     * A server row is selected only when the last selection is a single-server entry (type 0)
     * holding exactly one profile equal to this row's server; a whole-group selection never marks
     * a server row.
     */
    private boolean currentItemSelectedOrNot() {
        ServerGroup currentLastServerGroup = ServerSupplement.getLastSelectServer();
        if (currentLastServerGroup == null) return false;
        if (currentLastServerGroup.serverItemType != 0) {
            return false;
        }
        List<Profile> servers = currentLastServerGroup.servers;
        if (servers != null && servers.size() == 1) {
            return currentLastServerGroup.servers.get(0).equals(mServer);
        }
        return false;
    }
}
