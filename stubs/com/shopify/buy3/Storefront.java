// Stand-in for the Shopify Buy SDK (com.shopify.mobilebuysdk:buy3), which no registry serves: the
// Storefront schema's query and mutation roots, under the minified names that the callers use
// (o4 QueryRootQuery, n6 MutationQuery); each holds the GraphQL text it was built with.
package com.shopify.buy3;

public final class Storefront {
    private Storefront() {
    }

    public static class o4 {
        protected final StringBuilder query;

        public o4(StringBuilder query) {
            this.query = query;
        }

        @Override
        public String toString() {
            return query.toString();
        }
    }

    public static class n6 {
        protected final StringBuilder query;

        public n6(StringBuilder query) {
            this.query = query;
        }

        @Override
        public String toString() {
            return "mutation" + query;
        }
    }
}
