/*
 * Keeps one pending tick Runnable per view id in a static SparseArray, with all ticks posted on
 * the main looper. start cancels any countdown on that id, stores a new tick and posts it. Each
 * tick looks up the view again, works out the time left from elapsedRealtime, and then either
 * finishes and drops its entry or reports the time and reposts itself. cancel removes both the
 * posted callback and the stored entry.
 */
package com.bribeza.base.timer;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.SparseArray;
import android.view.View;

/**
 * The running countdowns, one per view (keyed by the view's id), ticking on the main thread
 * against an elapsed-realtime deadline. A countdown whose view has been collected stops quietly.
 */
public class CountDownTimers {

    public interface OnCountDownListener {
        void onTick(View view, long millisUntilFinished);

        void onFinish(View view);
    }

    private static final Handler sHandler = new Handler(Looper.getMainLooper());

    private static final SparseArray<Runnable> sTimers = new SparseArray<>();

    static void start(View view, final long until, final long interval, final OnCountDownListener listener) {
        final ViewAware viewAware = new ViewAware(view);
        // Cancelling first stops an earlier tick for the same id; without it, two ticks would call
        // back for one view.
        cancel(view);
        Runnable tick = new Runnable() {
            @Override
            public void run() {
                View wrappedView = viewAware.getWrappedView();
                if (wrappedView == null) {
                    sTimers.remove(viewAware.getId());
                    return;
                }
                // For example, with until 10,000 and now 7,500, left is 2,500 and onTick reports
                // 2,500.
                long left = until - SystemClock.elapsedRealtime();
                if (left <= 0) {
                    sTimers.remove(viewAware.getId());
                    listener.onFinish(wrappedView);
                } else {
                    listener.onTick(wrappedView, left);
                    // The delay is capped at the time left: with left 400 and interval 1,000 the
                    // next run comes after 400 ms, finds left ≤ 0 and calls onFinish on time.
                    sHandler.postDelayed(this, Math.min(interval, left));
                }
            }
        };
        sTimers.put(viewAware.getId(), tick);
        // Posted rather than run, so the first onTick comes on a later pass of the main loop, even
        // when start is called on the main thread.
        sHandler.post(tick);
    }

    static void cancel(View view) {
        int id = new ViewAware(view).getId();
        Runnable tick = sTimers.get(id);
        if (tick != null) {
            sHandler.removeCallbacks(tick);
            sTimers.remove(id);
        }
    }
}
