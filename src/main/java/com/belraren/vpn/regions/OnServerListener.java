package com.belraren.vpn.regions;

import com.belraren.vpn.common.regions.server.bean.ServerGroup;

/**
 * Told which entry of the server list the user picked: a single server, a whole group or smart
 * connect over all groups.
 */
public interface OnServerListener {
    /**
     * Called on each pick; RegionsActivity saves the group and closes.
     */
    void onClick(ServerGroup serverGroup);
}
