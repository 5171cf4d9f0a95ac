/*
 * Result envelope for every request: Gson fills error, data and msg from the decrypted server
 * JSON, and local failures set only an error code. Success means error code 0; the negative
 * constants mark client-side failures, while HTTP status codes and server codes share the same
 * field.
 */
package com.bribeza.networklibrary.http.librequest;

import com.google.gson.annotations.SerializedName;
import com.bribeza.networklibrary.http.librequest.task.Task;

import okhttp3.Call;

public class RequestTask<TResult> extends Task<TResult> {
    // result
    public static final int STATE_SUCCESS = 0;
    /**
     * Client-side failure codes are negative; HTTP status codes from non-2xx replies and server
     * codes such as 1, 5, 6, 9 and 72 land in the same field.
     */
    public static final int STATE_HTTP_IO_ERROR = -11;
    public static final int STATE_HTTP_RES_ISEMPTY = -13;
    public static final int STATE_HTTP_RES_EXCEPTION = -14;
    public static final int STATE_HTTP_RES_TYPE_EXCEPTION = -15;
    public static final int STATE_NET_YOLO_ERROR = -17;
    public static final int STATE_REQUEST_TIMEOUT = -18;


    @SerializedName("error")
    private int mErrorCode = -1; /* 网络请求结果 */

    @SerializedName("data")
    public TResult mResult = null;/* 结果，可能是Object,也可能是Map等等 */

    @SerializedName("msg")
    private String mErrorMsg = null; /* 如果发送了错误，这个就作为错误信息返回 */

    private boolean mLoaded = false; /* 状态为加载状态 */
    private Call mCall = null;

    @Override
    public boolean isSuccessful() {
        return mErrorCode == STATE_SUCCESS;
    }

    @Override
    public Object getResult() {
        return mResult;
    }

    @Override
    public void setResult(Object mResult) {
        // Unchecked cast: a value of the wrong type is only caught later, where mResult is used as
        // TResult.
        this.mResult = (TResult) mResult;
    }

    @Override
    public int getErrorCode() {
        return mErrorCode;
    }

    @Override
    public void setErrorCode(int mErrorCode) {
        this.mErrorCode = mErrorCode;
    }

    public String getMsg() {
        return mErrorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.mErrorMsg = errorMsg;
    }


}
