/*
 * Lists five card networks. findByName matches a name against them, ignoring case and outer
 * whitespace, accepts "AMEX" for AMERICAN_EXPRESS, and returns null when nothing matches.
 */
package com.shopify.buy3.pay;

public enum  CardNetworkType {
    VISA,
    MASTERCARD,
    DISCOVER,
    AMERICAN_EXPRESS,
    JCB;

    public static CardNetworkType findByName(String name) {
        Util.checkNotNull(name, "name is null");
        for (CardNetworkType type: values() ) {
            if (type.name().equalsIgnoreCase(name.trim())) {
                return type;
            }
        }
        if ("AMEX".equalsIgnoreCase(name.trim())) {
            return AMERICAN_EXPRESS;
        }
        return null;
    }
}
