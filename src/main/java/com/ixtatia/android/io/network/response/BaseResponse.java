/*
 * A plain holder that starts unsuccessful, with null data and null error, until setters fill it.
 * BaseError's helpers fill the failure side with a one-entry List<BaseError>.
 */
package com.ixtatia.android.io.network.response;

/**
 * An API answer as the request handlers read it: whether it succeeded, its data, and its errors.
 */
public class BaseResponse<T, E> {

    private boolean successful;
    private T data;
    private E error;

    public boolean isSuccessful() {
        return successful;
    }

    public void setSuccessful(boolean successful) {
        this.successful = successful;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public E getError() {
        return error;
    }

    public void setError(E error) {
        this.error = error;
    }
}
