// Stand-in for the Shopify Buy SDK (com.shopify.mobilebuysdk:buy3), which no registry serves: the
// Storefront schema's query and mutation roots (QueryRootQuery, MutationQuery); each holds the
// GraphQL text it was built with.
package com.shopify.buy3;

public final class Storefront {
    private Storefront() {
    }

    /**
     * No field builders such as shop() here; its text is the caller's.
     */
    public static class QueryRootQuery {
        protected final StringBuilder query;

        public QueryRootQuery(StringBuilder query) {
            this.query = query;
        }

        @Override
        public String toString() {
            return query.toString();
        }
    }

    public static class MutationQuery {
        protected final StringBuilder query;

        public MutationQuery(StringBuilder query) {
            this.query = query;
        }

        @Override
        public String toString() {
            return "mutation" + query;
        }
    }
}
