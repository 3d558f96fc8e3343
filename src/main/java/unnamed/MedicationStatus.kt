package unnamed

/**
 * The server's answer for one uploaded or updated medication: its local id, its server id and the
 * sync status to store.
 */
data class MedicationStatus(val id: Long, val remoteId: Long, val syncStatus: Int)
