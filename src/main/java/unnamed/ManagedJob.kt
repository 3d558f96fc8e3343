package unnamed

/**
 * Adds no members to CoroutineJob; it only marks the type.
 */
interface ManagedJob : CoroutineJob
