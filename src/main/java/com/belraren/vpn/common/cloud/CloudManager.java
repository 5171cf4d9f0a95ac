package com.belraren.vpn.common.cloud;

import com.belraren.vpn.common.bean.CloudConfigResponse;
import com.bribeza.networklibrary.http.librequest.RequestManager;
import com.bribeza.networklibrary.http.librequest.task.OnCompleteListener;
import com.bribeza.networklibrary.initializer.config.HttpConfigManager;

import java.util.HashMap;

/**
 * Holds the app's cloud config (free connect time per grant) as the business server last gave it.
 */
public class CloudManager {

    private CloudConfigResponse mCloudConfigResponse = new CloudConfigResponse();

    public static CloudManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Never null: the defaults until the server has answered.
     */
    public CloudConfigResponse getCloudConfigResponse() {
        return mCloudConfigResponse;
    }

    /**
     * Asks the server for the config; a successful answer replaces the one held, then the listener
     * hears the outcome on the main thread.
     */
    public void requestCloudConfig(OnCompleteListener listener) {
        RequestManager.getInstance().doHttpGet(HttpConfigManager.INSTANCE.getBusinessHost() + "/prod/api/cloud_config",
                new HashMap<>(), CloudConfigResponse.class, task -> {
                    if (task.isSuccessful() && task.getResult() != null) {
                        mCloudConfigResponse = (CloudConfigResponse) task.getResult();
                    }
                    listener.onComplete(task);
                });
    }

    private abstract static class SingletonHolder {
        private static final CloudManager INSTANCE = new CloudManager();
    }
}
