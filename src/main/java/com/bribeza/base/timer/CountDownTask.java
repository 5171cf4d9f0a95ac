package com.bribeza.base.timer;

import android.os.SystemClock;
import android.view.View;

/**
 * Counts down to an elapsed-realtime deadline for a view, calling back every interval and once at
 * the end; a new countdown for the same view replaces the old one.
 */
public class CountDownTask {

    public static CountDownTask create() {
        return new CountDownTask();
    }

    public static long elapsedRealTime() {
        return SystemClock.elapsedRealtime();
    }

    /**
     * until is an elapsedRealtime() deadline, not a duration; e.g. elapsedRealTime() + 60000
     * counts down a minute.
     */
    public CountDownTask until(View view, long until, long interval, CountDownTimers.OnCountDownListener listener) {
        CountDownTimers.start(view, until, interval, listener);
        return this;
    }

    public void cancel(View view) {
        CountDownTimers.cancel(view);
    }
}
