/*
 * Sends the app's HTTP calls on a background executor and hands each outcome to an
 * OnCompleteListener through ServerCallbackHelper. The two POST methods fill a BaseRequest with
 * device, install-attribution and user fields, turn it into JSON with Gson, encrypt it with an IV
 * from generateIv, Base64 the ciphertext and sign that text with an HMAC-MD5 header; the two GET
 * methods put similar fields in the query string instead. doHttpPost and doHttpGet use the
 * business key, cipher, X-token and ServerCallbackHelper.process, while postCommonHttp and
 * getCommonHttp use the common ones and commonProcess. One shared HttpClient, built once in the
 * singleton's constructor, runs every call synchronously on the worker thread.
 */
package com.bribeza.networklibrary.http.librequest;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.Utils;
import com.bribeza.networklibrary.common.model.HttpInstallInfoBean;
import com.bribeza.networklibrary.common.model.HttpUserInfo;
import com.bribeza.networklibrary.common.util.BaseAuthUtil;
import com.bribeza.base.util.DeviceUtil;
import com.bribeza.networklibrary.common.util.InstallReferrerAttributionUtil;
import com.bribeza.networklibrary.common.util.NetworkUtil;
import com.bribeza.networklibrary.common.util.SystemUtils;
import com.bribeza.base.util.ThreadManager;
import com.bribeza.networklibrary.common.util.cipher.RepositoryCipherManager;
import com.bribeza.networklibrary.common.util.crypto.HmacMD5;
import com.bribeza.networklibrary.http.librequest.constants.HttpUrlConstants;
import com.bribeza.networklibrary.http.librequest.constants.ServerConfigConstants;
import com.bribeza.networklibrary.http.librequest.http.HttpClient;
import com.bribeza.networklibrary.http.librequest.http.HttpClientConfig;
import com.bribeza.networklibrary.http.librequest.task.OnCompleteListener;
import com.bribeza.networklibrary.initializer.config.HttpConfigManager;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.Response;

/**
 * Lazily created singleton shared across the process; callers reach it through getInstance.
 */
public class RequestManager
{
    private String TAG = "RequestManager";

    /**
     * Application context taken from whatever context was passed, used for connectivity, device
     * lookups and error notification.
     */
    private Context                 mAppContext;
    /**
     * Built once in initHttpClient and reused by all four request methods.
     */
    private HttpClient              mHttpClient = null;
    private static RequestManager mRequestManager;

    /**
     * Only getInstance calls this; appContext must be non-null or getApplicationContext throws.
     */
    private RequestManager( Context appContext ) {
        mAppContext = appContext.getApplicationContext();
        initHttpClient();
    }

    /**
     * Connect timeout is 20 * 1000 = 20000 ms, read and write 30 * 1000 = 30000 ms each; these
     * limits apply to every request the shared client makes.
     */
    private void initHttpClient() {
        HttpClientConfig config = new HttpClientConfig();
        config.connectTimeoutMilliseconds = 20 * 1000;
        config.readTimeoutMilliseconds = 30 * 1000;
        config.writeTimeoutMilliseconds = 30 * 1000;
        config.dns = null;

        mHttpClient = new HttpClient( config );

    }


    /**
     * Synchronized so concurrent first calls create a single instance. HttpConfigManager.mContext
     * must be set before the first call; later calls return the cached instance and no longer read
     * it.
     */
    public synchronized static RequestManager getInstance() {
        if ( mRequestManager == null ) {
            mRequestManager = new RequestManager( HttpConfigManager.mContext );
        }
        return mRequestManager;
    }

    /**
     * Returns at once; the work runs on ThreadManager.getHttp(). The passed request object is
     * modified in place: did, attribution, device and user fields are overwritten before it is
     * serialized. Offline, I/O and response outcomes all reach the listener through
     * ServerCallbackHelper on the main thread.
     */
    public void doHttpPost(String url, final BaseRequest request, final Class taskResultClass, final OnCompleteListener listener) {
        ThreadManager.getHttp().execute(()->
        {
            // Offline short-circuit: the listener gets STATE_NET_YOLO_ERROR (-17), which
            // notifyComplete also turns into a network-unavailable toast.
            if (!NetworkUtil.isNetworkConnected(mAppContext)) {
                notifyErrorRequest(url, listener, RequestTask.STATE_NET_YOLO_ERROR);
                return;
            }
            HttpUrl httpUrl = HttpUrl.parse(url);
            // An unparseable URL ends the task here without any listener callback.
            if (httpUrl == null) {
                return;
            }
            // Nothing is added to this builder in the POST path, so requestUrl is just the parsed
            // URL written back out by HttpUrl.
            HttpUrl.Builder urlBuilder = httpUrl.newBuilder();
            Map<String, String> headers = new HashMap<>();

            request.setDid( DeviceUtil.getUniqueID(mAppContext) );

            // Stored attribution wins when it has a utm source, and then all eight channel and UTM
            // fields are copied; otherwise only utmSource is set, from getGpReferrerUtmSource, and
            // the other UTM fields keep whatever the caller put there.
            HttpInstallInfoBean installInfoBean = getInstallInfoBean();
            if(!TextUtils.isEmpty(installInfoBean.getUtmSource())){
                request.setCnl( installInfoBean.getCnl() );
                request.setPCnl( installInfoBean.getPCnl() );
                request.setUtmSource( installInfoBean.getUtmSource() );
                request.setUtmCampaign( installInfoBean.getUtmCampaign() );
                request.setUtmMedium( installInfoBean.getUtmMedium() );
                request.setUtmContent( installInfoBean.getUtmContent() );
                request.setUtmCountry( installInfoBean.getUtmCountry() );
                request.setUtmCreativeId( installInfoBean.getUtmCreativeId() );
            }else {
                request.setUtmSource( InstallReferrerAttributionUtil.Companion.getGpReferrerUtmSource() );
            }
            // These device and app fields are overwritten on every call, so values the caller set
            // are replaced; ts is read here, just before serialization.
            request.setInstallSource( DeviceUtil.getInstallSource(mAppContext) );
            request.setGaid( DeviceUtil.getAdvertisingId(mAppContext) );
            request.setMcc( DeviceUtil.getMcc(mAppContext) );
            request.setMnc( DeviceUtil.getMnc(mAppContext) );
            request.setLang( DeviceUtil.getOSRegionCodeLang(mAppContext) );
            request.setCv( AppUtils.getAppVersionName() );
            request.setTs( DeviceUtil.getTsForPython() );
            request.setPkg( AppUtils.getAppPackageName() );
            request.setIsRooted( DeviceUtil.isRooted(mAppContext) );
            request.setIsVPNUsed( NetworkUtil.isVpnUsed() );
            request.setPhoneBrand( SystemUtils.getDeviceBrand() );
            request.setPhoneModel( SystemUtils.getSystemModel() );
            request.setOsVer( SystemUtils.getSystemVersion() );

            // uid and token are set only when getHttpUser returns a user; otherwise whatever the
            // request already carries is kept.
            HttpUserInfo userInfo = BaseAuthUtil.Companion.getHttpUser();
            if ( userInfo != null ) {
                request.setUid( userInfo.getUid() );
                request.setToken( userInfo.getToken() );
            }

            // Body pipeline: request, then Gson JSON, then encrypt with the IV, then Base64 text.
            // The IV travels in HEADER_YOLO_AUTH, the same header decryptResponse reads on
            // replies.
            String jsonData = GsonUtils.toJson( request );
            String iv = RepositoryCipherManager.INSTANCE.generateIv();
            headers.put( HttpUrlConstants.HEADER_YOLO_AUTH, iv );
            byte[] encrypted = RepositoryCipherManager.INSTANCE.encrypt( Utils.getApp(), iv, jsonData );
            String body = Base64.encodeToString( encrypted, Base64.DEFAULT );
            // The HMAC covers the Base64 text that is actually sent, not the JSON, so the body
            // string must not change after this point. An empty HMAC leaves the header out rather
            // than sending it empty.
            String hmac = HmacMD5.encode(body, ServerConfigConstants.getAuthorizationHmacMd5Key() );
            if ( ! TextUtils.isEmpty(hmac) ) {
                headers.put(HttpUrlConstants.HEADER_COMMON_AUTH, hmac);
            }

            // The business X-token header is always set.
            headers.put( HttpUrlConstants.HEADER_X_TOKEN, HttpConfigManager.INSTANCE.getBusinessHttpConfigModel().getHeaderXToken() );

            String requestUrl = urlBuilder.build().toString();


            // A blocking execute is acceptable here because this lambda runs on the http executor,
            // not on the caller's thread.
            Call call = mHttpClient.newCallWithPost(requestUrl, headers, body);
            try
            {
                Response response = call.execute();
                // process decrypts with the business cipher and parses into RequestTask of
                // taskResultClass; url is forwarded but the four-argument notifyComplete drops it.
                ServerCallbackHelper.process(mAppContext,url, response, taskResultClass, listener);
            }
            catch (IOException e)
            {
                e.printStackTrace();
                // The check is an exact class match: only a plain SocketTimeoutException becomes
                // STATE_REQUEST_TIMEOUT (-18), and any other IOException, subclasses included,
                // becomes STATE_HTTP_IO_ERROR (-11).
                if(e.getClass().equals( SocketTimeoutException.class)){
                    notifyErrorRequest(url, listener, RequestTask.STATE_REQUEST_TIMEOUT);
                }else {
                    notifyErrorRequest(url, listener, RequestTask.STATE_HTTP_IO_ERROR);
                }
                return;
            }

        });
    }

    /**
     * Unlike doHttpPost, nothing is encrypted or signed: attribution, device fields and
     * requestParamsMap go into the query string and only the X-token header is sent.
     * requestParamsMap must be non-null and hold String keys and values, because the loop casts it
     * to Map<String, String>.
     */
    public void doHttpGet(String url, final Map requestParamsMap, final Class taskResultClass, final OnCompleteListener listener) {
        ThreadManager.getHttp().execute(()->
        {
            if (!NetworkUtil.isNetworkConnected(mAppContext)) {
                notifyErrorRequest(url, listener, RequestTask.STATE_NET_YOLO_ERROR);
                return;
            }
            HttpUrl httpUrl = HttpUrl.parse(url);
            if (httpUrl == null) {
                return;
            }
            HttpUrl.Builder urlBuilder = HttpUrl.parse(url).newBuilder();
            Map<String, String> headers = new HashMap<>();


            HttpInstallInfoBean installInfoBean = getInstallInfoBean();
            if(!TextUtils.isEmpty(installInfoBean.getUtmSource())){
                // Only cnl, pcnl and utm_source go on the URL, fewer attribution fields than the
                // POST body carries. Encoded-parameter calls keep any existing percent escapes in
                // names and values as they are.
                urlBuilder.addEncodedQueryParameter( "cnl", installInfoBean.getCnl() );
                urlBuilder.addEncodedQueryParameter( "pcnl", installInfoBean.getPCnl() );
                urlBuilder.addEncodedQueryParameter( "utm_source", installInfoBean.getUtmSource() );
            }else {
                urlBuilder.addEncodedQueryParameter( "utm_source", InstallReferrerAttributionUtil.Companion.getGpReferrerUtmSource() );
            }

            urlBuilder.addEncodedQueryParameter( "did", DeviceUtil.getUniqueID(mAppContext) );
            urlBuilder.addEncodedQueryParameter( "mcc", DeviceUtil.getMcc(mAppContext) );
            urlBuilder.addEncodedQueryParameter( "mnc", DeviceUtil.getMnc(mAppContext) );
            urlBuilder.addEncodedQueryParameter( "lang", DeviceUtil.getOSRegionCodeLang(mAppContext) );
            urlBuilder.addEncodedQueryParameter( "cv", AppUtils.getAppVersionName() );
            urlBuilder.addEncodedQueryParameter( "pkg", AppUtils.getAppPackageName() );

            // Caller parameters are appended after the fixed ones; a duplicate name adds a second
            // parameter rather than replacing the first, e.g. passing did gives two did entries.
            for (Map.Entry<String, String> entry : ((Map<String, String>) requestParamsMap).entrySet())
            {
                urlBuilder.addEncodedQueryParameter(entry.getKey(), entry.getValue());
            }

            headers.put( HttpUrlConstants.HEADER_X_TOKEN, HttpConfigManager.INSTANCE.getBusinessHttpConfigModel().getHeaderXToken() );


            String requestUrl = urlBuilder.build().toString();
            Call call = mHttpClient.newCallWithGet(requestUrl, headers);
            try
            {
                Response response = call.execute();
                ServerCallbackHelper.process(mAppContext,url, response, taskResultClass, listener);
            }
            catch (IOException e)
            {
                e.printStackTrace();
                // In the GET path every IOException, timeouts included, is reported as
                // STATE_HTTP_IO_ERROR (-11).
                notifyErrorRequest(url, listener, RequestTask.STATE_HTTP_IO_ERROR);
            }
        });
    }

    /**
     * Builds a RequestTask that carries only the error code, with result and message left null,
     * and delivers it on the main thread the same way as a server reply.
     */
    private void notifyErrorRequest( String url, final OnCompleteListener listener, int error) {
        RequestTask task = new RequestTask();
        task.setErrorCode(error);
        ServerCallbackHelper.notifyComplete( mAppContext,url, task, listener );
    }



    /**
     * Never returns null: when no stored bean exists a new blank one is used, and if its utm
     * source is empty the callers take the referrer branch.
     */
    public HttpInstallInfoBean getInstallInfoBean(){
        HttpInstallInfoBean installInfoBean = InstallReferrerAttributionUtil.Companion.getInstallInfoBean();
        if(installInfoBean==null){
            installInfoBean = new HttpInstallInfoBean();
        }

        return installInfoBean;
    }


    // 使用common配置发起GET请求
    public void getCommonHttp(final String url, final Map requestParamsMap, final Class taskResultClass, final OnCompleteListener listener) {
        // Common-config GET: the same query building as doHttpGet plus os=Android, but with the
        // common X-token and commonProcess, which keeps the error body as the message on non-2xx
        // replies.
        ThreadManager.getHttp().execute(()->
        {
            if (!NetworkUtil.isNetworkConnected(mAppContext)) {
                notifyErrorRequest(url, listener, RequestTask.STATE_NET_YOLO_ERROR);
                return;
            }
            // As in the other paths, an unparseable URL ends the task here without a listener
            // callback.
            if (HttpUrl.parse(url) == null) {
                return;
            }
            HttpUrl.Builder urlBuilder = HttpUrl.parse(url).newBuilder();

            Map<String, String> headers = new HashMap<>();

            HttpInstallInfoBean installInfoBean = getInstallInfoBean();
            if(!TextUtils.isEmpty(installInfoBean.getUtmSource())){
                urlBuilder.addEncodedQueryParameter( "cnl", installInfoBean.getCnl() );
                urlBuilder.addEncodedQueryParameter( "pcnl", installInfoBean.getPCnl() );
                urlBuilder.addEncodedQueryParameter( "utm_source", installInfoBean.getUtmSource() );
            }else {
                urlBuilder.addEncodedQueryParameter( "utm_source", InstallReferrerAttributionUtil.Companion.getGpReferrerUtmSource() );
            }


            urlBuilder.addEncodedQueryParameter( "did", DeviceUtil.getUniqueID(mAppContext) );
            urlBuilder.addEncodedQueryParameter( "mcc", DeviceUtil.getMcc(mAppContext) );
            urlBuilder.addEncodedQueryParameter( "mnc", DeviceUtil.getMnc(mAppContext) );
            urlBuilder.addEncodedQueryParameter( "lang", DeviceUtil.getOSRegionCodeLang(mAppContext) );
            urlBuilder.addEncodedQueryParameter( "cv", AppUtils.getAppVersionName() );
            urlBuilder.addEncodedQueryParameter( "pkg", AppUtils.getAppPackageName() );
            // Only this path adds the os parameter.
            urlBuilder.addEncodedQueryParameter( "os", "Android" );

            for (Map.Entry<String, String> entry : ((Map<String, String>) requestParamsMap).entrySet())
            {
                urlBuilder.addEncodedQueryParameter(entry.getKey(), entry.getValue());
            }

            // Uses the common config's X-token, not the business one.
            headers.put( HttpUrlConstants.HEADER_X_TOKEN, HttpConfigManager.INSTANCE.getCommonHttpConfigModel().getHeaderXToken() );

            String httpUrl = urlBuilder.build().toString();
            Call call = mHttpClient.newCallWithGet(httpUrl, headers);
            try
            {
                Response response = call.execute();
                ServerCallbackHelper.commonProcess(mAppContext,url, response, taskResultClass, listener);
            }
            catch (IOException e)
            {
                e.printStackTrace();
                notifyErrorRequest(url, listener, RequestTask.STATE_HTTP_IO_ERROR);
            }
        });
    }



    /**
     * Differs from doHttpPost in four ways: a utmSource the caller already set is kept,
     * encryptCommon replaces encrypt, the common HMAC key and X-token are used, and commonProcess
     * handles the reply.
     */
    public void postCommonHttp(String url, final BaseRequest request, final Class taskResultClass, final OnCompleteListener listener) {
        ThreadManager.getHttp().execute(()->
        {
                if (!NetworkUtil.isNetworkConnected(mAppContext)) {
                    notifyErrorRequest(url, listener, RequestTask.STATE_NET_YOLO_ERROR);
                    return;
                }
                HttpUrl httpUrl = HttpUrl.parse(url);
                if (httpUrl == null) {
                    return;
                }
                HttpUrl.Builder urlBuilder = httpUrl.newBuilder();
                Map<String, String> headers = new HashMap<>();

                request.setDid( DeviceUtil.getUniqueID(mAppContext) );
                // Example: a request arriving with utmSource "x" keeps it and every other UTM
                // field it had; one arriving with null or "" gets the stored attribution or the
                // referrer source, as in doHttpPost.
                if(request.getUtmSource()==null || request.getUtmSource().isEmpty()){
                    HttpInstallInfoBean installInfoBean = getInstallInfoBean();
                    if(!TextUtils.isEmpty(installInfoBean.getUtmSource())){
                        request.setCnl( installInfoBean.getCnl() );
                        request.setPCnl( installInfoBean.getPCnl() );
                        request.setUtmSource( installInfoBean.getUtmSource() );
                        request.setUtmCampaign( installInfoBean.getUtmCampaign() );
                        request.setUtmMedium( installInfoBean.getUtmMedium() );
                        request.setUtmContent( installInfoBean.getUtmContent() );
                        request.setUtmCountry( installInfoBean.getUtmCountry() );
                        request.setUtmCreativeId( installInfoBean.getUtmCreativeId() );
                    }else {
                        request.setUtmSource( InstallReferrerAttributionUtil.Companion.getGpReferrerUtmSource() );
                    }
                }

                request.setInstallSource( DeviceUtil.getInstallSource(mAppContext) );
                request.setGaid( DeviceUtil.getAdvertisingId(mAppContext) );
                request.setMcc( DeviceUtil.getMcc(mAppContext) );
                request.setMnc( DeviceUtil.getMnc(mAppContext) );
                request.setLang( DeviceUtil.getOSRegionCodeLang(mAppContext) );
                request.setCv( AppUtils.getAppVersionName() );
                request.setTs( DeviceUtil.getTsForPython() );
                request.setPkg( AppUtils.getAppPackageName() );
                request.setIsRooted( DeviceUtil.isRooted(mAppContext) );
                request.setIsVPNUsed( NetworkUtil.isVpnUsed() );
                request.setPhoneBrand( SystemUtils.getDeviceBrand() );
                request.setPhoneModel( SystemUtils.getSystemModel() );
                request.setOsVer( SystemUtils.getSystemVersion() );

                HttpUserInfo userInfo = BaseAuthUtil.Companion.getHttpUser();
                if ( userInfo != null ) {
                    request.setUid( userInfo.getUid() );
                    request.setToken( userInfo.getToken() );
                }

                String jsonData = GsonUtils.toJson( request );
                String iv = RepositoryCipherManager.INSTANCE.generateIv();
                headers.put( HttpUrlConstants.HEADER_YOLO_AUTH, iv );
                // Pairs with decryptCommon, which commonProcess applies to the reply through the
                // "http_common" type.
                byte[] encrypted = RepositoryCipherManager.INSTANCE.encryptCommon( Utils.getApp(), iv, jsonData );
                String body = Base64.encodeToString( encrypted, Base64.DEFAULT );
                // The HMAC is computed with the common key over the Base64 body text.
                String hmac = HmacMD5.encode(body, ServerConfigConstants.getCommonAuthorizationHmacMd5Key() );
                if ( ! TextUtils.isEmpty(hmac) ) {
                    headers.put(HttpUrlConstants.HEADER_COMMON_AUTH, hmac);
                }

                headers.put( HttpUrlConstants.HEADER_X_TOKEN, HttpConfigManager.INSTANCE.getCommonHttpConfigModel().getHeaderXToken() );

                String requestUrl = urlBuilder.build().toString();


                Call call = mHttpClient.newCallWithPost(requestUrl, headers, body);

                try
                {
                    Response response = call.execute();
                    ServerCallbackHelper.commonProcess(mAppContext,url, response, taskResultClass, listener);
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                    // The same exact-class timeout mapping as doHttpPost: -18 for
                    // SocketTimeoutException, -11 for any other IOException.
                    if(e.getClass().equals( SocketTimeoutException.class)){
                        notifyErrorRequest(url, listener, RequestTask.STATE_REQUEST_TIMEOUT);
                    }else {
                        notifyErrorRequest(url, listener, RequestTask.STATE_HTTP_IO_ERROR);
                    }
                    return;
                }

        });
    }


}
