/*
 * Endpoint constants read once from HttpConfigManager when the class loads, plus header values and
 * a raw resource id. Static initialisers run in textual order, so both host fields are set before
 * the static block builds AD_CFG.
 */
package com.telsavio.telsavio.server.constants;

import com.telsavio.telsavio.R;
import com.bribeza.networklibrary.initializer.config.HttpConfigManager;

public abstract class AdHttpUrlConstants {

    public static final String AD_CFG;
    public static final String BUSINESS_HOST = HttpConfigManager.INSTANCE.getBusinessHost();
    public static final String COMMON_HOST = HttpConfigManager.INSTANCE.getCommonHost();

    public static String AUTHORIZATION_HMAC_KEY = "YOUR_HMAC_KEY";
    public static String HEADER_X_TOKEN_VALUE = "YOUR_X_TOKEN";
    public static int KEY_RAW = R.raw.base_zzxy;
    public static String TEST_PICTURE_URL = "https://gss3.bdstatic.com/7Po3dSag_xI4khGkpoWK1HF6hhy/baike/w%3D268%3Bg%3D0/sign=56526c5bdca20cf44690f9d94e322c0b/79f0f736afc3793105856df5e7c4b74542a91178.jpg";


    static {
        // Evaluated once at class load, so a later host change in HttpConfigManager is not
        // reflected; a null host yields "null/prod/cfg".
        AD_CFG = COMMON_HOST + "/prod/cfg";
    }


}
