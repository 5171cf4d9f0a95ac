/*
 * Builds five fixed-size EasyThread pools once, when the class loads, and shares them across the
 * app. Getters expose the normal, ads and http pools. The normal, core and ping pools share
 * DefaultCallback, which logs each task and drops it to background priority.
 */
package com.bribeza.base.util;

import android.os.Process;

import com.lzh.easythread.Callback;
import com.lzh.easythread.EasyThread;

public abstract class ThreadManager {
    /**
     * Six threads. Failures in its tasks are logged through DefaultCallback.
     */
    private static final EasyThread normal = EasyThread.Builder.createFixed(6)
            .setName("normal")
            .setPriority(Thread.MIN_PRIORITY)
            .setCallback(new DefaultCallback())
            .build();

    /**
     * Has no callback, so its tasks are neither logged nor reprioritised at start.
     */
    private static final EasyThread ads = EasyThread.Builder.createFixed(6)
            .setName("ads")
            .setPriority(Thread.MIN_PRIORITY)
            .build();

    private static final EasyThread http = EasyThread.Builder.createFixed(6)
            .setName("http")
            .setPriority(Thread.MIN_PRIORITY)
            .build();

    private static final EasyThread core = EasyThread.Builder.createFixed(10)
            .setName("core")
            .setPriority(Process.THREAD_PRIORITY_BACKGROUND)
            .setCallback(new DefaultCallback())
            .build();

    /**
     * Sized for up to 300 tasks running at the same time.
     */
    private static final EasyThread ping = EasyThread.Builder.createFixed(300)
            .setName("ping")
            .setPriority(Process.THREAD_PRIORITY_BACKGROUND)
            .setCallback(new DefaultCallback())
            .build();


  public static EasyThread getNormal() {
    return normal;
  }

    public static EasyThread getAds() {
        return ads;
    }

    public static EasyThread getHttp() {
        return http;
    }

    private static class DefaultCallback implements Callback {
        @Override
        public void onError(String threadName, Throwable t) {
            // t.getMessage() can be null, so the logged text may end in "null".
            YoLog.e("Task with thread %s has occurs an error: %s", threadName, t.getMessage());
        }

        @Override
        public void onCompleted(String threadName) {
            YoLog.d("Task with thread %s completed", threadName);
        }

        @Override
        public void onStart(String threadName) {
            // Runs at the start of every task, so each task runs at Android background priority on
            // the thread that executes it.
            Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
            YoLog.d("Task with thread %s start running!", threadName);
        }
    }
}
