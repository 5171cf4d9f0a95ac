package com.bribeza.networklibrary.http.constants;

import com.bribeza.networklibrary.http.librequest.RequestTask;

public abstract class ServerResultConstants {

    /**
     * True for success and for the codes ServerCallbackHelper.notifyComplete acts on itself (user
     * state 1, 5, 6, 9, 72 and no network).
     */
    public static boolean isHandledError(int errorCode) {
        // Keep these cases in step with what ServerCallbackHelper.notifyComplete handles. Every
        // other code returns false.
        switch (errorCode) {
            case RequestTask.STATE_SUCCESS:
            case 1:
            case 5:
            case 6:
            case 9:
            case 72:
            case RequestTask.STATE_NET_YOLO_ERROR:
                return true;
            default:
                return false;
        }
    }
}
