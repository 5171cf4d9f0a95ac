/*
 * Builds three fixed pools of six minimum-priority threads, named separately for general, ad and
 * HTTP work, all created once when the class loads.
 */
package com.telsavio.telsavio.util;

import android.os.Process;

import com.lzh.easythread.Callback;
import com.lzh.easythread.EasyThread;

public abstract class ThreadManager {

    /**
     * Lowers each task's thread to Android background priority when it starts; completion and
     * errors are ignored.
     */
    private static class DefaultCallback implements Callback {

        @Override
        public void onStart(String taskName) {
            Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
        }

        @Override
        public void onCompleted(String taskName) {

        }

        @Override
        public void onError(String taskName, Throwable ex) {

        }
    }

    private static final EasyThread normal =
            EasyThread.Builder.createFixed(6)
                    .setName("telsavio_normal").setPriority(Thread.MIN_PRIORITY)
                    .setCallback(new DefaultCallback())
                    .build();
    /**
     * The ads and http pools get no callback, so their tasks keep the thread priority set on the
     * pool.
     */
    private static final EasyThread ads;
    private static final EasyThread http;

    static {
        ads = EasyThread.Builder.createFixed(6).setName("telsavio")
                .setPriority(Thread.MIN_PRIORITY)
                .build();
        http = EasyThread.Builder.createFixed(6).setName("http")
                .setPriority(Thread.MIN_PRIORITY)
                .build();
    }

    public static EasyThread getAds() {
        return ads;
    }




}
