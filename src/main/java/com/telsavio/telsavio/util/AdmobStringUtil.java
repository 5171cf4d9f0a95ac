/*
 * Cuts the publisher part off the front of AdMob ids and checks unit ids against the publisher id
 * held by TelsavioAdSdk.
 */
package com.telsavio.telsavio.util;

import android.text.TextUtils;

import com.telsavio.telsavio.TelsavioAdSdk;

public abstract class AdmobStringUtil {

    /**
     * Admob account pub key head: the part before "~"
     * ca-app-pub-xxxxxxxxxxxxxxxx~xxxxxxxxxx
     * get "ca-app-pub-xxxxxxxxxxxxxxxx"
     */
    public static String getAdmobAccountPubKeyStr(String strOriginalAdmobAccountPubKey) {
        if (TextUtils.isEmpty(strOriginalAdmobAccountPubKey)) {
            return "";
        }
        // Without a "~" the whole input comes back, so "abc" yields "abc"; an input of only "~"
        // splits into an empty array, which the length check turns into "".
        String[] splitResult = strOriginalAdmobAccountPubKey.split("~");
        if (splitResult.length > 0) {
            return splitResult[0];
        }
        return "";
    }


    /**
     * get Admob UnitId key head string
     * ca-app-pub-xxxxxxxxxxxxxxxx/xxxxxxxxxx
     * get  "ca-app-pub-xxxxxxxxxxxxxxxx"
     */
    private static String getAdmobUnitIdKeyStr(String strOriginalAdmobUnitId) {
        if (TextUtils.isEmpty(strOriginalAdmobUnitId)) {
            return "";
        }
        // Same split rule as above with "/": "a/b" yields "a", and "/" alone gives an empty array
        // and so "".
        String[] splitResult = strOriginalAdmobUnitId.split("/");
        if (splitResult.length > 0) {
            return splitResult[0];
        }
        return "";
    }


    /**
     * check admob unit id is valid
     */
    public static boolean isAdmobUnitValid(String strOriginalAdmobUnitId) {
        // Returns true when no publisher id is configured or when the part before "/" equals it; a
        // mismatch throws IllegalStateException, so this method never returns false.
        String strAdmobUnitIdKey= getAdmobUnitIdKeyStr(strOriginalAdmobUnitId);
        String strAdmobPubId= TelsavioAdSdk.getAdmobPubId();
        if (TextUtils.isEmpty(strAdmobPubId)) {
            return true;
        }
        boolean isValid = strAdmobUnitIdKey.equals(strAdmobPubId);
        if (!isValid) {
            throw new IllegalStateException("Warn!!!! Illegal admob unit id, never to use!!!!!");
        }
        return true;
    }


}
