package unnamed

/** What a Google Fit sync is asked about: the readings taken after lastSync. */
data class SyncOptions(val lastSync: Long)
