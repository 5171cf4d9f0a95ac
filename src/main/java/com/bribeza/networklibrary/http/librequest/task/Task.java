package com.bribeza.networklibrary.http.librequest.task;

/**
 * The outcome of a request as its listener sees it: success, error code, message and result
 * (typed TResult by whoever builds it).
 */
public abstract class Task<TResult> {

    public abstract boolean isSuccessful();

    /**
     * Typed Object despite TResult, so callers cast the result themselves.
     */
    public abstract Object getResult();

    public abstract void setResult(Object result);

    public abstract int getErrorCode();

    public abstract void setErrorCode(int errorCode);

    public abstract String getMsg();
}
