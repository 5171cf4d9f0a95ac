package com.bribeza.networklibrary.common.util.crypto;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

public abstract class MD5 {

    /** The MD5 of s as 32 lower-case hex digits; "" if it cannot be made. */
    public static String encode(String s) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            // The 16 digest bytes become 32 hex characters; a null s throws inside the try, so the
            // result is "".
            return HmacMD5.toHex(digest.digest(s.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
