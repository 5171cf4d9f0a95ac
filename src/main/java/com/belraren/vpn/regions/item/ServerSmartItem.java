/*
 * Shows the smart-connect row and, on tap, hands the listener a group that ServerSupplement builds
 * from the list of server groups given at construction. No data is bound to the views; only the
 * click listener is set.
 */
package com.belraren.vpn.regions.item;

import android.view.View;

import androidx.annotation.NonNull;

import com.belraren.vpn.R$layout;
import com.belraren.vpn.common.cloud.ServerSupplement;
import com.belraren.vpn.databinding.LayoutServerListSmartConnectItemBinding;
import com.belraren.vpn.regions.OnServerListener;
import com.xwray.groupie.viewbinding.BindableItem;

import java.util.List;

public class ServerSmartItem extends BindableItem<LayoutServerListSmartConnectItemBinding> {

    private List mServerGroups;
    private OnServerListener mOnServerListener;

    public ServerSmartItem(List serverGroups, OnServerListener onServerListener) {
        mServerGroups = serverGroups;
        mOnServerListener = onServerListener;
    }

    @Override
    public int getLayout() {
        return R$layout.layout_server_list_smart_connect_item;
    }

    @Override
    protected LayoutServerListSmartConnectItemBinding initializeViewBinding(@NonNull View view) {
        return LayoutServerListSmartConnectItemBinding.bind(view);
    }

    @Override
    public void bind(@NonNull LayoutServerListSmartConnectItemBinding viewBinding, int position) {
        // The list is held by reference and the group is built anew on each click, so it reflects
        // the list's contents at click time.
        viewBinding.serverSmartContainer.setOnClickListener(v -> mOnServerListener.onClick(ServerSupplement.generateSmartConnectServerGroup(mServerGroups)));
    }
}
