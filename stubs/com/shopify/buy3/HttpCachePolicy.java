// Stand-in for the Shopify Buy SDK (com.shopify.mobilebuysdk:buy3), which no registry serves: the
// HTTP cache policies of the GraphQL client (Default.NETWORK_ONLY).
package com.shopify.buy3;

public class HttpCachePolicy {
    private final boolean readsCache;

    HttpCachePolicy(boolean readsCache) {
        this.readsCache = readsCache;
    }

    public boolean readsCache() {
        return readsCache;
    }

    public static final class Default {
        /**
         * Only NETWORK_ONLY exists; the SDK also has CACHE_FIRST.
         */
        public static final HttpCachePolicy NETWORK_ONLY = new HttpCachePolicy(false);

        private Default() {
        }
    }
}
