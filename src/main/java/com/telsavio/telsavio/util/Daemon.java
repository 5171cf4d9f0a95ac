package com.telsavio.telsavio.util;

import android.os.Handler;
import android.os.Looper;

/**
 * The main-thread handler that delayed loads and UI callbacks are posted to.
 */
public abstract class Daemon {

    /**
     * Bound to the main looper at class load, so work posted from any thread runs on the main
     * thread.
     */
    private static final Handler sMainHandler = new Handler(Looper.getMainLooper());

    public static Handler getMainHandler() {
        return sMainHandler;
    }
}
