package com.bribeza.networklibrary.http.librequest.constants;

/**
 * The HMAC keys that sign request bodies (placeholders: the real keys are not in the source).
 */
public abstract class ServerConfigConstants {

    /**
     * Both getters return the same value, so a body signed with either key gets the same HMAC.
     */
    public static String getAuthorizationHmacMd5Key() {
        return "YOUR_HMAC_KEY";
    }

    public static String getCommonAuthorizationHmacMd5Key() {
        return "YOUR_HMAC_KEY";
    }
}
