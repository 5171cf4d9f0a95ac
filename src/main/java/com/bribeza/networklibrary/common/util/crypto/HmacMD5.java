/*
 * Computes HMAC-MD5 signatures as hex. toHex is package-visible, so MD5 in this package reuses it.
 */
package com.bribeza.networklibrary.common.util.crypto;

import java.nio.charset.StandardCharsets;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public abstract class HmacMD5 {

    /** HMAC-MD5 of data under key, as lower-case hex; "" if it cannot be made. */
    public static String encode(String data, String key) {
        try {
            Mac mac = Mac.getInstance("HmacMD5");
            // The key and the data are both turned into bytes as UTF-8.
            mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacMD5"));
            return toHex(mac.doFinal(data.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // Masking with 0xff turns a negative byte into 0–255 before formatting, so byte -1
            // becomes ff. A 16-byte MD5 output gives 32 hex characters.
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }
}
