// Stands in for EasyThread's (com.github.yjfnypeu:EasyThread) task callback, which the registry
// does not serve: told on the worker thread when each task starts, completes or fails.
package com.lzh.easythread;

public interface Callback {
    void onError(String threadName, Throwable t);

    void onCompleted(String threadName);

    void onStart(String threadName);
}
