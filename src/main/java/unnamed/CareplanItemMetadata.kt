package unnamed

/**
 * Ties one care plan item's local id to its server id, within its care plan's local and server ids.
 */
data class CareplanItemMetadata(val localId: Long?, val remoteId: Long, val careplanLocalId: Long?, val careplanRemoteId: Long)
