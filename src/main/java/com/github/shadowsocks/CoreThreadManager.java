package com.github.shadowsocks;

import android.content.Context;

import com.lzh.easythread.EasyThread;

/**
 * The core's thread pool for server probes, many at once.
 */
public abstract class CoreThreadManager {
    /**
     * Up to 300 probes run at once, at the lowest thread priority.
     */
    private static final EasyThread ping = EasyThread.Builder.createFixed(300)
            .setName("ping")
            .setPriority(Thread.MIN_PRIORITY)
            .build();

    /**
     * context is not used; every caller shares the one pool.
     */
    public static EasyThread getPing(Context context) {
        return ping;
    }
}
