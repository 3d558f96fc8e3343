/*
 * One reading as a data class, so equals, hashCode and copy cover all three fields.
 */
package unnamed

/**
 * Holds one temperature reading; serialNumber is optional, as not every source supplies one.
 */
data class BleTemperatureMeasurement(
    val temperature: Float,
    val deviceTimestamp: Long,
    val serialNumber: String? = null
) {

    /**
     * Prints the class name and the fields, as a data class does.
     */
    override fun toString(): String {
        // Matches the generated format, so overriding toString changes nothing in the output.
        return "BleTemperatureMeasurement(temperature=$temperature, " +
                     "deviceTimestamp=$deviceTimestamp, " +
                     "serialNumber=$serialNumber" +
                ")"
    }
}
