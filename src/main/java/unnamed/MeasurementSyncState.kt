package unnamed

/**
 * What a measurement row's sync_status becomes once MeasurementsRequestHandler has sent it: its
 * row id, the new flags, and the revision it was sent at (-1 for none).
 */
class MeasurementSyncState(val id: Long, val flags: Int, val revision: Int)
