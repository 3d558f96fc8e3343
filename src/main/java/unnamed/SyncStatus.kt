package unnamed

/**
 * States a sync can report; Empty is distinct from Failure.
 */
sealed class SyncStatus {
    object Success : SyncStatus()
    object Failure : SyncStatus()
    object Empty : SyncStatus()
    object Loading : SyncStatus()
}
