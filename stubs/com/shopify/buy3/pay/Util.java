// Stand-in for the Shopify Pay SDK's argument checks (com.shopify.buy3.pay.Util), which no
// registry serves: checkNotNull(value, message) gives the value, or throws NullPointerException
// with the message when it is null.
package com.shopify.buy3.pay;

public final class Util {
    private Util() {
    }

    public static <T> T checkNotNull(T value, String message) {
        if (value == null) {
            throw new NullPointerException(message);
        }
        return value;
    }
}
