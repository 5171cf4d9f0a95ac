/*
 * Screen-scoped holder that, for as long as it lives, subscribes two listeners to the shared
 * RegionsManager instance and exposes two LiveData objects to observers. The constructor registers
 * both listeners and onCleared removes those same objects, so the listener fields must keep their
 * instances for the removal to match.
 */
package com.github.shadowsocks.biz.regions.server.vm;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.bribeza.base.task.OnFinishListener;

public class RegionsViewModel extends AndroidViewModel {
    private RegionsManager.Listener mListener = new RegionsManager.Listener() {
    };
    private OnFinishListener<?> mVipConfigListener = new OnFinishListener() {
    };
    /**
     * Created in the constructor and returned as is by the getters, so observers and this class
     * share one object.
     */
    private MutableLiveData<?> responseLiveData;
    private MutableLiveData<?> mVipConfigLiveData;

    public RegionsViewModel(@NonNull Application application) {
        super(application);
        responseLiveData = new MutableLiveData<>();
        mVipConfigLiveData = new MutableLiveData<>();
        RegionsManager.getInstance().addListener(mListener);
        RegionsManager.getInstance().addVipConfigListener(mVipConfigListener);
    }

    public MutableLiveData<?> getMutableLiveData() {
        return responseLiveData;
    }

    public MutableLiveData<?> getVipConfigLiveData() {
        return mVipConfigLiveData;
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        RegionsManager.getInstance().removeListener(mListener);
        RegionsManager.getInstance().removeVipConfigListener(mVipConfigListener);
    }
}
