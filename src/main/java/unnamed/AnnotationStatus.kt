package unnamed

/**
 * The sync outcome of one local annotation row: its local id, the server's id for it and its new
 * sync status.
 */
data class AnnotationStatus(val id: Long, val remoteId: Long?, val syncStatus: Int)
