package unnamed

data class TemperatureWrapper(val measurement: TemperatureMeasurement2, val syncTo: Int, val status: Int) :
    ExportItem<TemperatureMeasurement2> {

    /**
     * The local id comes from syncTo, not from the wrapped measurement.
     */
    override fun getLocalId(): Int {
        return syncTo
    }

    override fun getPayload(): TemperatureMeasurement2 {
        return measurement
    }

    override fun getSyncStatus(): Int {
        return status
    }
}
