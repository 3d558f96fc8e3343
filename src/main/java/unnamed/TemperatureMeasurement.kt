package unnamed

/**
 * Holds one temperature reading; serialNumber is optional, as not every source supplies one.
 */
data class TemperatureMeasurement(
    val temperature: Float,
    val deviceTimestamp: Long,
    val serialNumber: String? = null
) {

    /**
     * The printed name differs from the class name, so log searches must use this prefix.
     */
    override fun toString(): String {
        return "BleTemperatureMeasurement(temperature=$temperature, " +
                     "deviceTimestamp=$deviceTimestamp, " +
                     "serialNumber=$serialNumber" +
                ")"
    }
}
