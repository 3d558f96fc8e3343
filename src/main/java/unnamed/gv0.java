package unnamed;

import com.ixtatia.android.io.network.response.BaseError;

/**
 * Maps an API error's message key to the error code that the request handlers compare against.
 */
public final class gv0 {

    public static final int UNKNOWN = 0;
    public static final int NETWORK = 1;
    public static final int INVALID_TOKEN = 6;

    private gv0() {
    }

    public static int a(String messageKey) {
        if (BaseError.NETWORK_ERROR_KEY.equals(messageKey)) {
            return NETWORK;
        }
        if ("auth.invalid.token".equals(messageKey)) {
            return INVALID_TOKEN;
        }
        return UNKNOWN;
    }
}
