/*
 * Keeps a process-wide, thread-safe map from server address to its last saved score; an address
 * that was never saved reads as 0.
 */
package com.github.shadowsocks.optimizer;

import java.util.concurrent.ConcurrentHashMap;

import java.util.Map;

public abstract class ServerOptimizer {
    private static final String TAG = ServerOptimizer.class.getSimpleName();

    private static Map sServerToScoreMap = new ConcurrentHashMap();

    /**
     * Overwrites any earlier score for the address; ConcurrentHashMap rejects null keys, so a null
     * address throws.
     */
    public static void saveServerScore(String remoteServerAddress, long score) {
        sServerToScoreMap.put(remoteServerAddress, score);
    }

    public static long getServerScore(String remoteServerAddress) {
        Long score = (Long) sServerToScoreMap.get(remoteServerAddress);
        return score == null ? 0 : score;
    }

}
