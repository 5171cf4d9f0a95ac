package com.bribeza.networklibrary.http.librequest.task;

/**
 * Told on the main thread when a request has completed, successfully or not.
 */
public interface OnCompleteListener {
    /**
     * The task carries either the result or the error code and message.
     */
    void onComplete(Task task);
}
