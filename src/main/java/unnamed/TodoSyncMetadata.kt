package unnamed

/**
 * The sync result of one todo: its local id, the id the cloud gave it, and its new sync status.
 */
data class TodoSyncMetadata(val id: Long, val remoteId: Long?, val syncStatus: Int)
