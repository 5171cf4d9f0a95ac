package com.github.shadowsocks.optimizer;

import java.util.concurrent.ConcurrentHashMap;

import java.util.Map;

public abstract class ServerOptimizer {
    private static final String TAG = ServerOptimizer.class.getSimpleName();

    private static Map sServerToLatencyMap = new ConcurrentHashMap();

    public static void saveServerScore(String remoteServerAddress, long latency) {
        sServerToLatencyMap.put(remoteServerAddress, latency);
    }

    public static long getServerScore(String remoteServerAddress) {
        Long score = (Long) sServerToLatencyMap.get(remoteServerAddress);
        return score == null ? 0 : score;
    }

}
