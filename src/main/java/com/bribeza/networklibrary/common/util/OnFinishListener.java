package com.bribeza.networklibrary.common.util;

/**
 * Told once a piece of work has finished, with its results.
 */
public interface OnFinishListener<T> {
    /**
     * Varargs: the number and meaning of results are set by each caller, and may be zero.
     */
    void onFinish(T... result);
}
