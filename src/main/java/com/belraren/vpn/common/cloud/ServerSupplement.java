package com.belraren.vpn.common.cloud;

import com.belraren.vpn.common.constants.HttpUrlConstants;
import com.belraren.vpn.common.regions.server.bean.ServerGroup;
import com.belraren.vpn.common.regions.server.bean.ServerResponse;
import com.belraren.vpn.common.regions.server.vm.RegionsVMManager;
import com.bribeza.cache.storage.YoloCacheStorage;
import com.bribeza.networklibrary.http.librequest.RequestManager;
import com.bribeza.networklibrary.http.librequest.task.OnCompleteListener;
import com.github.shadowsocks.database.Profile;
import com.github.shadowsocks.optimizer.ServerOptimizer;
import com.github.shadowsocks.preference.MMKVStore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The server list from the back-end, the entries built from it for the regions screen, and the
 * entry the user last picked.
 */
public abstract class ServerSupplement {
    private static final String KEY_LAST_SELECT_SERVER = "sp_key_last_select_server";

    /**
     * Asks the back-end for the server list; a list received goes to RegionsVMManager's listeners.
     * The listener is told of every outcome (on the main thread).
     */
    public static void requestServerList(OnCompleteListener listener) {
        RequestManager.getInstance().doHttpGet(HttpUrlConstants.SERVER_LIST, new HashMap<>(), ServerResponse.class, task -> {
            if (task.isSuccessful()) {
                RegionsVMManager.getInstance().notifyCloudConfigUpdate((ServerResponse) task.getResult());
            }
            listener.onComplete(task);
        });
    }

    /**
     * A whole group (type 1): all its servers when VIP servers may be used, else its normal ones.
     */
    public static ServerGroup generateHeaderServerGroup(ServerGroup serverGroup, boolean isVip) {
        ServerGroup headerGroup = new ServerGroup();
        headerGroup.isoCode = serverGroup.isoCode;
        headerGroup.groupId = serverGroup.groupId;
        headerGroup.desc = serverGroup.desc;
        headerGroup.serverItemType = 1;
        headerGroup.setResponseSource(serverGroup.getResponseSource());
        headerGroup.servers = new ArrayList<Profile>(serverGroup.getAllNormalServers());
        if (isVip) {
            headerGroup.servers.addAll(serverGroup.getAllVipServers());
        }
        return headerGroup;
    }

    /**
     * Smart connect (type 2): the normal servers of every group, no region of its own.
     */
    public static ServerGroup generateSmartConnectServerGroup(List serverGroups) {
        ServerGroup smartGroup = new ServerGroup();
        smartGroup.desc = "Smart Connect";
        smartGroup.serverItemType = 2;
        smartGroup.servers = new ArrayList<>();
        for (Object serverGroup : serverGroups) {
            smartGroup.servers.addAll(((ServerGroup) serverGroup).getAllNormalServers());
        }
        return smartGroup;
    }

    /**
     * Keeps the user's pick and its type (for the connect reports) and makes its best server
     * (highest probe score, else the first) the one the tunnel connects to.
     */
    public static void saveLastSelectServer(ServerGroup serverGroup) {
        YoloCacheStorage.put(KEY_LAST_SELECT_SERVER, serverGroup);
        MMKVStore.INSTANCE.setSelectServerType(serverGroup.getFormatServerType());
        Profile bestServer = null;
        for (Profile server : serverGroup.servers) {
            if (bestServer == null || ServerOptimizer.getServerScore(server.getFormattedAddress())
                    > ServerOptimizer.getServerScore(bestServer.getFormattedAddress())) {
                bestServer = server;
            }
        }
        if (bestServer != null) {
            MMKVStore.INSTANCE.setBestServer(bestServer);
        }
    }

    /** The entry last picked, or null. */
    public static ServerGroup getLastSelectServer() {
        return (ServerGroup) YoloCacheStorage.getData(KEY_LAST_SELECT_SERVER, null, ServerGroup.class);
    }
}
