package unnamed

import kotlinx.coroutines.Job

/**
 * Adds no members to Job; it only marks the type.
 */
interface ManagedJob : Job
