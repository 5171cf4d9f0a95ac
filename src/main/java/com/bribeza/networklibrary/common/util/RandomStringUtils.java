/*
 * Builds random strings of letters and digits from one shared SecureRandom.
 */
package com.bribeza.networklibrary.common.util;

import java.security.SecureRandom;

public abstract class RandomStringUtils {

    private static final String ALPHANUMERIC =
            "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
    private static final SecureRandom RANDOM = new SecureRandom();

    /** count random letters and digits. */
    public static String randomAlphanumeric(int count) {
        StringBuilder sb = new StringBuilder(count);
        // Each character is drawn uniformly from the 62 symbols. A count of 0 gives an empty
        // string, and a negative count makes the StringBuilder constructor throw.
        for (int i = 0; i < count; i++) {
            sb.append(ALPHANUMERIC.charAt(RANDOM.nextInt(ALPHANUMERIC.length())));
        }
        return sb.toString();
    }
}
