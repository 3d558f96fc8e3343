// Stand-in for the Shopify Pay SDK's argument checks (com.shopify.buy3.pay, minified e), which no
// registry serves: b(value, message) gives the value, or throws NullPointerException with the
// message when it is null.
package com.shopify.buy3.pay;

public final class e {
    private e() {
    }

    public static <T> T b(T value, String message) {
        if (value == null) {
            throw new NullPointerException(message);
        }
        return value;
    }
}
