/*
 * Carries a StandardErrorResponse as a checked Throwable, so callers must catch or declare it
 * explicitly.
 */
package com.ixtatia.android.mvp.common.remote;

public class ApiResponseException extends Throwable {
    private final StandardErrorResponse standardErrorResponse;

    public ApiResponseException(StandardErrorResponse standardErrorResponse) {
        this.standardErrorResponse = standardErrorResponse;
    }

    public StandardErrorResponse getStandardErrorResponse() {
        return standardErrorResponse;
    }
}
