/*
 * Exposes server-list responses and VIP configuration as LiveData for a screen. At construction it
 * registers two listeners with the RegionsVMManager singleton, which forward each delivered value
 * into the matching LiveData. onCleared unregisters them so the singleton no longer holds this
 * ViewModel.
 */
package com.belraren.vpn.common.regions.server.vm;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.belraren.vpn.common.regions.server.bean.ServerResponse;
import com.belraren.vpn.common.server.response.vip.VipTimeResponse;
import com.bribeza.networklibrary.common.util.OnFinishListener;

public class RegionsViewModel extends AndroidViewModel {

    private MutableLiveData<ServerResponse> responseLiveData;
    private MutableLiveData<VipTimeResponse> mVipConfigLiveData;

    private RegionsVMManager.RegionsListener mListener = new RegionsVMManager.RegionsListener() {
        @Override
        public void onReceiveSuccess(ServerResponse regionsBean) {
            // setValue must run on the main thread, so RegionsVMManager.notifyCloudConfigUpdate
            // has to be called from the main thread as well.
            responseLiveData.setValue(regionsBean);
        }
    };

    private OnFinishListener mVipConfigListener = new OnFinishListener<VipTimeResponse>() {
        @Override public void onFinish(VipTimeResponse... result) {
            // postValue may be called from any thread, and only the first element of the varargs
            // is used; an empty call would throw ArrayIndexOutOfBoundsException.
            getVipConfigLiveData().postValue(result[0]);
        }
    };

    public RegionsViewModel(@NonNull Application application) {
        super(application);
        responseLiveData = new MutableLiveData<>();
        mVipConfigLiveData = new MutableLiveData<>();
        RegionsVMManager.getInstance().addListener(mListener);
        RegionsVMManager.getInstance().addVipConfigListener(mVipConfigListener);
    }

    /**
     * Without these removals the singleton would keep calling into a cleared ViewModel and hold a
     * reference to it.
     */
    @Override protected void onCleared() {
        super.onCleared();
        RegionsVMManager.getInstance().removeListener(mListener);
        RegionsVMManager.getInstance().removeVipConfigListener(mVipConfigListener);
    }

    public MutableLiveData<ServerResponse> getMutableLiveData() {
        return responseLiveData;
    }

    public MutableLiveData<VipTimeResponse> getVipConfigLiveData() {
        return mVipConfigLiveData;
    }
}
