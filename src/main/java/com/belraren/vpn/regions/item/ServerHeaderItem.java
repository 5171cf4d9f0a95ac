/*
 * Renders the expandable header row for one server group in a Groupie list and turns a tap on the
 * row into a whole-group selection. The constructor copies the caller's group into a header
 * wrapper with serverItemType 1. The selection check and the click payload both work from that
 * copy. The ExpandableGroup that the library hands in drives the arrow rotation and the divider
 * visibility, and bind reads it, so setExpandableGroup must run before bind.
 */
package com.belraren.vpn.regions.item;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import com.belraren.vpn.R$layout;
import com.belraren.vpn.common.R;
import com.belraren.vpn.common.cloud.ServerSupplement;
import com.belraren.vpn.common.regions.server.bean.ServerGroup;
import com.belraren.vpn.common.tool.RegionsUtils;
import com.belraren.vpn.databinding.LayoutServerListHeaderBinding;
import com.belraren.vpn.regions.OnServerListener;
import com.xwray.groupie.ExpandableGroup;
import com.xwray.groupie.ExpandableItem;
import com.xwray.groupie.viewbinding.BindableItem;

public class ServerHeaderItem extends BindableItem<LayoutServerListHeaderBinding> implements ExpandableItem {

    private ExpandableGroup mExpandableGroup;
    private ServerGroup mServerGroup;
    private OnServerListener mOnServerListener;

    public ServerHeaderItem(ServerGroup serverGroup, OnServerListener onServerListener) {
        mServerGroup = generateHeaderServerGroupWrapper(serverGroup);
        mOnServerListener = onServerListener;
    }

    @Override
    public void setExpandableGroup(ExpandableGroup onToggleListener) {
        this.mExpandableGroup = onToggleListener;
    }

    @Override
    public int getLayout() {
        return R$layout.layout_server_list_header;
    }

    @Override
    protected LayoutServerListHeaderBinding initializeViewBinding(@NonNull View view) {
        return LayoutServerListHeaderBinding.bind(view);
    }

    @Override
    public void bind(@NonNull LayoutServerListHeaderBinding viewBinding, int position) {
        // Toggling first and then reading isExpanded makes the arrow and divider match the new
        // state: 0 degrees with a visible divider when open, -90 degrees with an invisible divider
        // when closed.
        viewBinding.serverHeaderExpandBtn.setOnClickListener(v -> {
            mExpandableGroup.onToggleExpanded();
            viewBinding.serverHeaderExpandBtn.setRotation(mExpandableGroup.isExpanded() ? 0 : -90);
            viewBinding.serverHeaderDivider.setVisibility(mExpandableGroup.isExpanded() ? View.VISIBLE : View.INVISIBLE);
        });


        viewBinding.serverHeaderContainer.setOnClickListener(v -> {
            // The wrapper's own VIP flag is passed along with the wrapper to build the group the
            // listener receives.
            mOnServerListener.onClick(ServerSupplement.generateHeaderServerGroup(mServerGroup, mServerGroup.isVipServer()));
        });

        // Repeats the expand-state styling on every bind so that a recycled view shows this
        // group's state rather than the state of the row it last held.
        viewBinding.serverHeaderExpandBtn.setRotation(mExpandableGroup.isExpanded() ? 0 : -90);
        viewBinding.serverHeaderDivider.setVisibility(mExpandableGroup.isExpanded() ? View.VISIBLE : View.INVISIBLE);
        RegionsUtils.setRegionsIcon(viewBinding.serverHeaderFlag, mServerGroup.isoCode);
        viewBinding.serverHeaderCountryName.setText(mServerGroup.desc);
        viewBinding.serverItemStatusView.setImageResource(currentItemSelectedOrNot() ? R.mipmap.eto_ic_region_selected : R.mipmap.eto_ic_region_normal);
    }

    /**
     * Copies only the ISO code, group id, description, response source and server list; the
     * servers list is shared by reference with the source group.
     */
    private static ServerGroup generateHeaderServerGroupWrapper(ServerGroup serverGroup) {
        ServerGroup headerGroup = new ServerGroup();
        headerGroup.isoCode = serverGroup.isoCode;
        headerGroup.groupId = serverGroup.groupId;
        headerGroup.desc = serverGroup.desc;
        // 1 marks a header (whole group) entry
        headerGroup.serverItemType = 1;
        headerGroup.setResponseSource(serverGroup.getResponseSource());
        headerGroup.servers = serverGroup.servers;
        return headerGroup;
    }

    /**
     * A header counts as selected only when the last selection was a whole-group entry (type 1)
     * with the same group id, so picking one server from this group leaves the header unselected.
     * TextUtils.equals treats two null ids as equal.
     */
    private boolean currentItemSelectedOrNot() {
        ServerGroup currentLastServerGroup = ServerSupplement.getLastSelectServer();
        if (currentLastServerGroup == null) return false;
        if (currentLastServerGroup.serverItemType != 1) {
            return false;
        }
        if (TextUtils.equals(currentLastServerGroup.groupId, mServerGroup.groupId)) {
            return true;
        }
        return false;
    }
}
