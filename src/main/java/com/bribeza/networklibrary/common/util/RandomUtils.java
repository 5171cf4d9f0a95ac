/*
 * Wraps ThreadLocalRandom.nextLong for a half-open range.
 */
package com.bribeza.networklibrary.common.util;

import java.util.concurrent.ThreadLocalRandom;

public abstract class RandomUtils {

    /** A random long from startInclusive up to endExclusive. */
    public static long nextLong(long startInclusive, long endExclusive) {
        // Equal bounds would make nextLong throw, so the single value is returned instead:
        // nextLong(5, 5) gives 5.
        if (startInclusive == endExclusive) {
            return startInclusive;
        }
        return ThreadLocalRandom.current().nextLong(startInclusive, endExclusive);
    }
}
