/*
 * Holds the latest temperature, or null when there is none.
 */
package unnamed

data class TempLastMeasurementValue(
    val temperature:Double?)
