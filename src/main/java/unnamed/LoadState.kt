/*
 * Models the state of a paged load as not loading, loading or failed. Each state also carries
 * whether the end of pagination was reached. Equality and hashing are written by hand, so states
 * compare by value rather than by identity.
 */
package unnamed

sealed class LoadState(val endOfPaginationReached: Boolean) {
    class NotLoading(endOfPaginationReached: Boolean) : LoadState(endOfPaginationReached) {

        override fun equals(other: Any?): Boolean {
            return other is NotLoading &&
                    endOfPaginationReached == other.endOfPaginationReached
        }

        override fun hashCode(): Int {
            return endOfPaginationReached.hashCode()
        }

        override fun toString(): String {
            return "NotLoading(endOfPaginationReached=$endOfPaginationReached)"
        }

        companion object {
            /**
             * Shared instances for the two possible NotLoading values; each equals any new
             * NotLoading that has the same flag.
             */
            val Complete = NotLoading(endOfPaginationReached = true)
            val Incomplete = NotLoading(endOfPaginationReached = false)
        }
    }

    /**
     * Loading is a single object and never marks the end of pagination.
     */
    object Loading : LoadState(false) {
        override fun equals(other: Any?): Boolean {
            return other is Loading &&
                    endOfPaginationReached == other.endOfPaginationReached
        }

        override fun hashCode(): Int {
            return endOfPaginationReached.hashCode()
        }

        override fun toString(): String {
            return "Loading(endOfPaginationReached=$endOfPaginationReached)"
        }
    }

    /**
     * Error always reports endOfPaginationReached as false, so two Errors are equal exactly when
     * their throwables are equal.
     */
    class Error(val error: Throwable) : LoadState(endOfPaginationReached = false) {

        override fun equals(other: Any?): Boolean {
            return other is Error &&
                    endOfPaginationReached == other.endOfPaginationReached &&
                    error == other.error
        }

        override fun hashCode(): Int {
            return endOfPaginationReached.hashCode() + error.hashCode()
        }

        override fun toString(): String {
            return "Error(endOfPaginationReached=$endOfPaginationReached, error=$error)"
        }
    }
}
