/*
 * Holds the status string given at construction. It never changes afterwards, and it is null if
 * null was passed.
 */
package com.ixtatia.android.mvp.common.remote;

/**
 * A response of the API built around its status, e.g. "success".
 */
public class BaseResponse {

    private final String status;

    public BaseResponse(String status) {
        this.status = status;
    }

    public String getStatus() {
        return status;
    }
}
