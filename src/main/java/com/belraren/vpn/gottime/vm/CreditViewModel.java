package com.belraren.vpn.gottime.vm;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.belraren.vpn.gottime.CreditManager;
import com.bribeza.networklibrary.http.librequest.RequestTask;
import com.bribeza.networklibrary.http.librequest.task.OnCompleteListener;

/**
 * Hands CreditManager's grant results (normal "box" and rewarded video) to the screen while it
 * lives.
 */
public class CreditViewModel extends ViewModel {
    private final MutableLiveData<RequestTask> mBoxCreditLiveData = new MutableLiveData<>();
    private final MutableLiveData<RequestTask> mVideoCreditLiveData = new MutableLiveData<>();

    private final OnCompleteListener mBoxListener = task -> mBoxCreditLiveData.setValue((RequestTask) task);
    private final OnCompleteListener mVideoListener = task -> mVideoCreditLiveData.setValue((RequestTask) task);

    public CreditViewModel() {
        CreditManager.getInstance().registerBoxListener(mBoxListener);
        CreditManager.getInstance().registerVideoServerListener(mVideoListener);
    }

    public LiveData<RequestTask> getBoxCreditLiveData() {
        return mBoxCreditLiveData;
    }

    public LiveData<RequestTask> getVideoCreditLiveData() {
        return mVideoCreditLiveData;
    }

    @Override
    protected void onCleared() {
        CreditManager.getInstance().removeBoxListener(mBoxListener);
        CreditManager.getInstance().removeVideoServerListener(mVideoListener);
    }
}
