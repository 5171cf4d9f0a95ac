// Stands in for EasyThread's (com.github.yjfnypeu:EasyThread) async result callback, which the
// registry does not serve: told on the main thread with the Callable's result or its failure.
package com.lzh.easythread;

public interface AsyncCallback<T> {
    void onSuccess(T t);

    void onFailed(Throwable t);
}
