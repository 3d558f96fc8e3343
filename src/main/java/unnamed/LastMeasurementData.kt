/*
 * Immutable holder for the latest reading; every field defaults to null.
 */
package unnamed

data class LastMeasurementData<out T>(
    val measurementTime: Long? = null,
    val lastMeasurementValue: T? = null,
    val measurementUnit: Int? = null
)
