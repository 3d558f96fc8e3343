/*
 * Turns an API error's message key into an integer code. Exact keys are checked first and a suffix
 * rule comes last, so anything unmatched, null included, yields UNKNOWN.
 */
package unnamed;

import com.ixtatia.android.io.network.response.BaseError;

/**
 * Maps an API error's message key to the error code that the request handlers compare against.
 */
public final class ApiErrorCodes {

    public static final int UNKNOWN = 0;
    public static final int NETWORK = 1;
    public static final int INVALID_TOKEN = 6;
    /** The server holds the measurement already. */
    public static final int MEASUREMENT_EXISTS = 12;
    /** The server refuses the measurement for good. */
    public static final int MEASUREMENT_INVALID = 13;
    /** The record that the request names is not on the server. */
    public static final int NOT_FOUND = 14;

    private ApiErrorCodes() {
    }

    /**
     * Order matters: an exact key wins before the ".not.found" suffix test. For example,
     * "user.not.found" gives 14 and "auth.invalid.token" gives 6.
     */
    public static int fromMessageKey(String messageKey) {
        if (BaseError.NETWORK_ERROR_KEY.equals(messageKey)) {
            return NETWORK;
        }
        if ("auth.invalid.token".equals(messageKey)) {
            return INVALID_TOKEN;
        }
        if ("hysnch.measurement.exists".equals(messageKey)) {
            return MEASUREMENT_EXISTS;
        }
        if ("hysnch.measurement.invalid".equals(messageKey)) {
            return MEASUREMENT_INVALID;
        }
        // The null check stops endsWith from throwing; a null key falls through to UNKNOWN.
        if (messageKey != null && messageKey.endsWith(".not.found")) {
            return NOT_FOUND;
        }
        return UNKNOWN;
    }
}
