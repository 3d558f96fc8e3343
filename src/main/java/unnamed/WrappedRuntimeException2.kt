package unnamed

/**
 * Carries a message and an optional cause; the cause may be null.
 */
class WrappedRuntimeException2(exps: String, ex: Throwable?) : RuntimeException(exps, ex)
