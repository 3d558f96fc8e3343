/*
 * The two static helpers mark a response as failed and replace its error with a new list holding
 * one entry, keyed by NETWORK_ERROR_KEY or UNKNOWN_ERROR_KEY. The response's data is left as it
 * was.
 */
package com.ixtatia.android.io.network.response;

import java.util.ArrayList;
import java.util.List;

/**
 * One error entry of an API answer: its message key and the server's default text.
 */
public class BaseError {

    public static final String NETWORK_ERROR_KEY = "network.error";
    public static final String UNKNOWN_ERROR_KEY = "unknown.error";

    public String messageKey;
    public String defaultMessageText;

    public BaseError() {
    }

    public BaseError(String messageKey, String defaultMessageText) {
        this.messageKey = messageKey;
        this.defaultMessageText = defaultMessageText;
    }

    /**
     * For example, afterwards isSuccessful() is false and getError() holds one entry with key
     * "network.error".
     */
    public static void setNetworkErrorResult(BaseResponse<?, ? extends List<BaseError>> response) {
        setErrorResult(response, new BaseError(NETWORK_ERROR_KEY, "Network error"));
    }

    public static void setUnknownErrorResult(BaseResponse<?, ? extends List<BaseError>> response) {
        setErrorResult(response, new BaseError(UNKNOWN_ERROR_KEY, "Unknown error"));
    }

    /**
     * The wildcard type "? extends List<BaseError>" cannot take a List in setError, so the
     * response is cast to a plain List<BaseError> element type first.
     */
    @SuppressWarnings("unchecked")
    private static void setErrorResult(BaseResponse<?, ? extends List<BaseError>> response, BaseError error) {
        List<BaseError> errors = new ArrayList<>();
        errors.add(error);
        response.setSuccessful(false);
        ((BaseResponse<?, List<BaseError>>) response).setError(errors);
    }

    @Override
    public String toString() {
        // Prints as "network.error: Network error" for a network error, or with "null" where a
        // field is unset.
        return messageKey + ": " + defaultMessageText;
    }
}
