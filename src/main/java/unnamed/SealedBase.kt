package unnamed

/**
 * Sealed and empty; subclasses can only be declared in this package and module.
 */
sealed class SealedBase
