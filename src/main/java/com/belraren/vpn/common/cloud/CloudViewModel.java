package com.belraren.vpn.common.cloud;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * Asks for the cloud config when created and tells the screen once it is settled: true when the
 * server answered, false when the held config (or its defaults) stays.
 */
public class CloudViewModel extends ViewModel {
    private final MutableLiveData<Boolean> mCloudStatusLiveData = new MutableLiveData<>();

    public CloudViewModel() {
        CloudManager.getInstance().requestCloudConfig(task -> mCloudStatusLiveData.setValue(task.isSuccessful()));
    }

    public LiveData<Boolean> getCloudStatusLiveData() {
        return mCloudStatusLiveData;
    }
}
