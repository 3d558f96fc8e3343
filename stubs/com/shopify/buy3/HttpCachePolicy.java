// Stand-in for the Shopify Buy SDK (com.shopify.mobilebuysdk:buy3), which no registry serves: the
// HTTP cache policies of the GraphQL client, under the minified names that the callers use
// (a_2 Default, d NETWORK_ONLY).
package com.shopify.buy3;

public class HttpCachePolicy {
    private final boolean readsCache;

    HttpCachePolicy(boolean readsCache) {
        this.readsCache = readsCache;
    }

    public boolean readsCache() {
        return readsCache;
    }

    public static final class a_2 {
        public static final HttpCachePolicy d = new HttpCachePolicy(false);

        private a_2() {
        }
    }
}
