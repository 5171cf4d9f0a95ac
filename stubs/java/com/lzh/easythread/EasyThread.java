// Stands in for EasyThread (com.github.yjfnypeu:EasyThread), which the registry does not serve: a
// named fixed-size thread pool. execute() runs a task, telling the pool's Callback when it starts,
// completes or fails (a failing task never kills its thread); async() runs a Callable and delivers
// its result or failure to an AsyncCallback on the main thread.
package com.lzh.easythread;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public final class EasyThread {

    private final ExecutorService pool;
    private final String name;
    private final Callback callback;

    private EasyThread(Builder builder) {
        name = builder.name;
        callback = builder.callback;
        final int priority = Math.max(Thread.MIN_PRIORITY, Math.min(Thread.MAX_PRIORITY, builder.priority));
        final AtomicInteger count = new AtomicInteger();
        pool = Executors.newFixedThreadPool(builder.size, runnable -> {
            Thread thread = new Thread(runnable, name + "-" + count.incrementAndGet());
            thread.setDaemon(true);
            thread.setPriority(priority);
            return thread;
        });
    }

    public void execute(final Runnable runnable) {
        pool.execute(() -> {
            String threadName = Thread.currentThread().getName();
            try {
                if (callback != null) callback.onStart(threadName);
                runnable.run();
                if (callback != null) callback.onCompleted(threadName);
            } catch (Throwable t) {
                if (callback != null) callback.onError(threadName, t);
                else t.printStackTrace();
            }
        });
    }

    /**
     * Results always arrive on the main thread here, whereas the library lets a Deliver set on the
     * builder choose where they arrive.
     */
    public <T> void async(final Callable<T> callable, final AsyncCallback<T> asyncCallback) {
        final Handler main = new Handler(Looper.getMainLooper());
        execute(() -> {
            try {
                final T result = callable.call();
                main.post(() -> asyncCallback.onSuccess(result));
            } catch (final Throwable t) {
                main.post(() -> asyncCallback.onFailed(t));
            }
        });
    }

    /**
     * Only fixed-size pools can be built here, while the library's builder also creates single,
     * cacheable and scheduled pools.
     */
    public static final class Builder {
        private final int size;
        private String name = "easy";
        private int priority = Thread.NORM_PRIORITY;
        private Callback callback;

        private Builder(int size) {
            this.size = Math.max(1, size);
        }

        public static Builder createFixed(int size) {
            return new Builder(size);
        }

        public Builder setName(String name) {
            this.name = name;
            return this;
        }

        public Builder setPriority(int priority) {
            this.priority = priority;
            return this;
        }

        public Builder setCallback(Callback callback) {
            this.callback = callback;
            return this;
        }

        public EasyThread build() {
            return new EasyThread(this);
        }
    }
}
