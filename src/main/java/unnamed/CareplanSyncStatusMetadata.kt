/*
 * Holds a careplan's local and remote ids, sync status and item metadata.
 */
package unnamed

data class CareplanSyncStatusMetadata(val localId: Long, val remoteId: Long, val syncStatus: Int, val careplanItemsMetadata: List<CareplanItemMetadata>)
