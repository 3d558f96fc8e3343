/*
 * Base for request handlers: subclasses implement processData, while helpers map each BaseError's
 * message key to an API error code, either to test for given codes or to detect an invalid token.
 */
package com.ixtatia.android.io.network.request;

import android.content.Context;

import androidx.work.Data;

import com.ixtatia.android.io.network.response.BaseError;

import java.util.List;

import unnamed.ApiErrorCodes;

public abstract class RequestHandler  {

    public enum ProcessResult {
        SUCCESS,
        INVALID_TOKEN,
        UNKNOWN_REQUEST,
        UNKNOWN_ERROR
    }

    /**
     * Returns true at the first error whose code matches any given code, and false for an empty
     * error list or no codes.
     */
    protected boolean isContainErrors(List<BaseError> errors, int ... errorCodes) {
        for (BaseError error : errors) {
            int errorCode = ApiErrorCodes.fromMessageKey(error.messageKey);
            for (int code : errorCodes) {
                if (errorCode == code)
                    return true;
            }
        }
        return false;
    }

    /**
     * params is unused here; a null userId gives false, otherwise the unboxed id is compared with
     * error_code.
     */
    public boolean checkUserId(Data params, Long userId, long error_code) {
        if (userId == null)
            return false;
        else
            return (userId == error_code);
    }

    /**
     * Only the invalid-token case is singled out; every other list, including an empty one, yields
     * UNKNOWN_ERROR.
     */
    protected ProcessResult getErrorCode(List<BaseError> errors) {
        for (BaseError errorResponse : errors) {
            // error code 6 signals an invalid token
            if (ApiErrorCodes.fromMessageKey(errorResponse.messageKey) == ApiErrorCodes.INVALID_TOKEN)
                return ProcessResult.INVALID_TOKEN;
        }
        return ProcessResult.UNKNOWN_ERROR;
    }

    public abstract ProcessResult processData(Context context, Data params, long error_code, String errors);
}
