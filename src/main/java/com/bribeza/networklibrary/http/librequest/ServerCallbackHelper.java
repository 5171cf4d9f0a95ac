/*
 * Turns an OkHttp response into a RequestTask and delivers it to the listener on the main thread.
 * process and commonProcess follow the same ladder: no response or body gives
 * STATE_HTTP_RES_ISEMPTY; a successful status is decrypted and then Gson-parsed into RequestTask
 * of taskResultClass; any other status puts the HTTP status in the error code. notifyComplete
 * first forwards certain server codes to the static user-info listener and turns the offline code
 * into a toast, then calls the request's listener.
 */
package com.bribeza.networklibrary.http.librequest;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.bribeza.networklibrary.common.util.NetworkUtil;
import com.bribeza.base.util.ThreadUtil;
import com.bribeza.networklibrary.common.util.cipher.RepositoryCipherManager;
import com.bribeza.networklibrary.http.constants.ServerResultConstants;
import com.bribeza.networklibrary.http.librequest.constants.HttpUrlConstants;
import com.bribeza.networklibrary.http.librequest.task.OnCompleteListener;

import java.lang.reflect.Type;

import okhttp3.Response;
import okhttp3.ResponseBody;

public abstract class ServerCallbackHelper
{
    /**
     * Called by notifyComplete with 1, 6 (for server code 5 or 6), 9 or 72.
     */
    public interface OnUpdateUserInfoListener {
        void onUpdateUserInfo(int code);
    }

    /**
     * A single static slot shared by all requests; each set replaces the previous listener.
     */
    private static OnUpdateUserInfoListener onUpdateUserInfoListener;


    public static void setOnUpdateUserInfoListener(OnUpdateUserInfoListener onUpdateUserInfoListener) {
        ServerCallbackHelper.onUpdateUserInfoListener = onUpdateUserInfoListener;
    }

    /**
     * With a null listener it returns at once, without reading the response.
     */
    public static void process( Context context, String forUrl, Response response, Class taskResultClass, OnCompleteListener listener) {
        if (listener == null) {
            return;
        }
        RequestTask errorTask = new RequestTask();
        if ( response == null || response.body() == null ) {

            errorTask.setErrorCode( RequestTask.STATE_HTTP_RES_ISEMPTY);
            notifyComplete(context, forUrl, errorTask, listener);
        } else {
            if (response.isSuccessful()) {
                // An empty decrypted text, including the null returned when decryptResponse
                // catches an exception, becomes STATE_HTTP_RES_EXCEPTION (-14).
                String decryptString = decryptResponse( context, response, "http_business" );
                if ( TextUtils.isEmpty(decryptString) ) {
                    errorTask.setErrorCode(RequestTask.STATE_HTTP_RES_EXCEPTION);
                    notifyComplete( context, forUrl, errorTask, listener );
                } else {
                    RequestTask parsedTask = null;
                    try {
                        Gson gson = new Gson();
                        // Builds the type RequestTask<taskResultClass>, so "data" is deserialized
                        // as that class; e.g. taskResultClass Foo gives an mResult of type Foo.
                        Type type = TypeToken.getParameterized(RequestTask.class, new Class[]{taskResultClass}).getType();
                        //noinspection unchecked
                        parsedTask = gson.fromJson(decryptString, type);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // A parse exception or a JSON literal null leaves parsedTask null and gives
                    // STATE_HTTP_RES_TYPE_EXCEPTION (-15). A parsed task is passed on as it is, so
                    // the server's own error code decides success.
                    if (parsedTask == null) {
                        errorTask.setErrorCode(RequestTask.STATE_HTTP_RES_TYPE_EXCEPTION);
                        notifyComplete( context, forUrl, errorTask, listener );
                    } else {
                        notifyComplete( context, forUrl, parsedTask, listener );
                    }
                }
            } else {
                // add http state code
                errorTask.setErrorCode( response.code() );
                // On the business path a non-2xx reply gets the HTTP status as its code, e.g. 500,
                // and the status reason phrase as its message.
                errorTask.setErrorMsg( response.message() );
                notifyComplete( context, forUrl, errorTask, listener );
            }

        }
    }

    public static void commonProcess( Context context, String forUrl, Response response, Class taskResultClass, OnCompleteListener listener) {
        if (listener == null) {
            return;
        }
        RequestTask errorTask = new RequestTask();
        if ( response == null || response.body() == null ) {

            errorTask.setErrorCode(RequestTask.STATE_HTTP_RES_ISEMPTY);
            notifyComplete(context, forUrl, errorTask, listener);
        } else {
            if (response.isSuccessful()) {
                String decryptString = decryptResponse( context, response, "http_common" );
                if ( TextUtils.isEmpty(decryptString) ) {
                    errorTask.setErrorCode( RequestTask.STATE_HTTP_RES_EXCEPTION );
                    notifyComplete( context, forUrl, errorTask, listener );
                } else {
                    RequestTask parsedTask = null;
                    try {
                        Gson gson = new Gson();
                        Type type = TypeToken.getParameterized(RequestTask.class, new Class[]{taskResultClass}).getType();
                        //noinspection unchecked
                        parsedTask = gson.fromJson(decryptString, type);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (parsedTask == null) {
                        errorTask.setErrorCode( RequestTask.STATE_HTTP_RES_TYPE_EXCEPTION );
                        notifyComplete( context, forUrl, errorTask, listener );
                    } else {
                        notifyComplete( context, forUrl, parsedTask, listener );
                    }
                }
            } else {
                // add http state code
                errorTask.setErrorCode( response.code() );

                // On the common path the message is instead the error body, decrypted or plain,
                // and it is null when the body cannot be read.
                errorTask.setErrorMsg( decryptResponse(context, response, "http_common") );
                notifyComplete( context, forUrl, errorTask, listener );
            }

        }
    }


    /**
     * Everything in run happens on the main thread, in this order: the side effects for special
     * codes, then onComplete. The user-info callback therefore fires before the request's listener
     * sees the same task.
     */
    public static void notifyComplete( Context context,  final RequestTask requestTask, final OnCompleteListener onCompleteListener )
    {
        ThreadUtil.runOnMainThread(new Runnable()
        {
            @Override
            public void run()
            {
                // 用户状态相关的错误码交给监听者处理
                switch (requestTask.getErrorCode())
                {
                    case 1:
                    {
                        if(onUpdateUserInfoListener!=null){
                            onUpdateUserInfoListener.onUpdateUserInfo(1);
                        }
                    }
                    break;
                    // Server codes 5 and 6 are both reported to the user-info listener as 6.
                    case 5:
                    case 6:
                    {
                        if(onUpdateUserInfoListener!=null){
                            onUpdateUserInfoListener.onUpdateUserInfo(6);
                        }
                    }
                    break;
                    case 9:
                    {
                        if(onUpdateUserInfoListener!=null){
                            onUpdateUserInfoListener.onUpdateUserInfo(9);
                        }
                    }
                    break;
                    case 72:
                    {
                        if(onUpdateUserInfoListener!=null){
                            onUpdateUserInfoListener.onUpdateUserInfo(72);
                        }
                    }
                    break;
                    case RequestTask.STATE_NET_YOLO_ERROR:
                    {
                        NetworkUtil.showNetworkUnavailableToast(context);
                    }
                    break;
                }
                if (!ServerResultConstants.isHandledError(requestTask.getErrorCode()))
                {
                    TextUtils.isEmpty(requestTask.getMsg());
                }

                // A null listener is allowed here; only the side effects above run.
                if (onCompleteListener != null)
                    onCompleteListener.onComplete(requestTask);
            }
        });
    }


    /**
     * 解密方式
     *
     */
    private static String decryptResponse( Context context, Response response, String type ) {
        // With no HEADER_YOLO_AUTH header the body is returned as plain text; otherwise the Base64
        // body is decoded and decrypted with that header as the IV, "http_common" selecting
        // decryptCommon and any other type decrypt. Any exception is printed and the result is
        // null.
        if ( response == null ) {
            return null;
        }
        String responseBody = null;
        try {
            String authIV = response.header( HttpUrlConstants.HEADER_YOLO_AUTH );
            // 非加密请求走原逻辑
            if ( TextUtils.isEmpty(authIV) ) {
                // The body is read here; OkHttp bodies can be consumed only once, so it must not
                // be read before this method.
                responseBody = response.body().string();
            } else {
                ResponseBody body = response.body();
                if ( body != null ) {
                    if ( type.equals("http_common") ) {
                        responseBody = RepositoryCipherManager.INSTANCE.decryptCommon(
                                context, // 上下文对象
                                authIV, // 响应头中的初始化向量IV
                                Base64.decode( body.bytes(), Base64.DEFAULT )  // 返回的body
                        );
                    } else {
                        responseBody = RepositoryCipherManager.INSTANCE.decrypt(
                                context, // 上下文对象
                                authIV, // 响应头中的初始化向量IV
                                Base64.decode( body.bytes(), Base64.DEFAULT )  // 返回的body
                        );
                    }
                }

            }
        } catch ( Exception e ) {
            e.printStackTrace();
        }
        return responseBody;
    }

    /**
     * forUrl is not passed on; this behaves exactly like the three-argument overload.
     */
    public static void notifyComplete( Context context, String forUrl, RequestTask task, OnCompleteListener listener ) {
        notifyComplete( context, task, listener );
    }

}
