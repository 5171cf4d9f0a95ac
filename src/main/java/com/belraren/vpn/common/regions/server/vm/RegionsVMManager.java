/*
 * Process-wide singleton that relays cloud server-list responses to registered RegionsListener
 * objects and keeps a separate set of listeners for VIP configuration. Both collections are
 * CopyOnWriteArrayList, so a listener may add or remove itself during notification without a
 * ConcurrentModificationException.
 */
package com.belraren.vpn.common.regions.server.vm;

import com.belraren.vpn.common.regions.server.bean.ServerResponse;
import com.bribeza.networklibrary.common.util.OnFinishListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class RegionsVMManager {

    private List<RegionsListener> mRegionListeners = new CopyOnWriteArrayList<>();
    private List<OnFinishListener> mVipConfigListeners = new CopyOnWriteArrayList<>();

    /**
     * The holder class is loaded, and the instance created, only on the first getInstance call,
     * and class-loading rules make that creation happen once even across threads.
     */
    private static abstract class SingleHolder {
        private static final RegionsVMManager INSTANCE = new RegionsVMManager();
    }

    private RegionsVMManager() {
    }

    public static RegionsVMManager getInstance() {
        return SingleHolder.INSTANCE;
    }

    /**
     * VIP listeners are deduplicated, while addListener is not, so a region listener added twice
     * is notified twice per update.
     */
    public void addVipConfigListener(OnFinishListener listener) {
        if (mVipConfigListeners.contains(listener)) {
            return;
        }
        mVipConfigListeners.add(listener);
    }

    public void removeVipConfigListener(OnFinishListener listener) {
        mVipConfigListeners.remove(listener);
    }

    public void addListener(RegionsListener listener) {
        mRegionListeners.add(listener);
    }

    public void removeListener(RegionsListener listener) {
        mRegionListeners.remove(listener);
    }

    /**
     * A null response is dropped, and listeners run synchronously on whichever thread calls this
     * method.
     */
    public void notifyCloudConfigUpdate(ServerResponse serverResponse) {
        if (serverResponse != null) {
            for (RegionsListener listener : mRegionListeners) {
                listener.onReceiveSuccess(serverResponse);
            }
        }
    }

    public interface RegionsListener {
        void onReceiveSuccess(ServerResponse regionsBean);
    }
}
