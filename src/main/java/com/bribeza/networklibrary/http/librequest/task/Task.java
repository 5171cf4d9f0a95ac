package com.bribeza.networklibrary.http.librequest.task;

/**
 * The outcome of a request as its listener sees it: success, error code, message and result.
 */
public abstract class Task {

    public abstract boolean isSuccessful();

    public abstract Object getResult();

    public abstract void setResult(Object result);

    public abstract int getErrorCode();

    public abstract void setErrorCode(int errorCode);

    public abstract String getMsg();
}
