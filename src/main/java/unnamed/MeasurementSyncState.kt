package unnamed

/**
 * What a measurement row's sync_status becomes once MeasurementsRequestHandler has sent it: its
 * row id, the new flags, the revision it was sent at (-1 for none), and the server's id of the
 * measurement when the upload gave one.
 */
class MeasurementSyncState @JvmOverloads constructor(val id: Long, val flags: Int, val revision: Int, val remoteId: Long? = null)
