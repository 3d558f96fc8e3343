/*
 * Exposes a temperature measurement as an export item, returning syncTo as its local id and status
 * as its sync status.
 */
package unnamed

data class TemperatureWrapper(val measurement: TemperatureMeasurement, val syncTo: Int, val status: Int) :
    ExportItem<TemperatureMeasurement> {

    override fun getLocalId(): Int {
        return syncTo
    }

    override fun getPayload(): TemperatureMeasurement {
        return measurement
    }

    override fun getSyncStatus(): Int {
        return status
    }
}
