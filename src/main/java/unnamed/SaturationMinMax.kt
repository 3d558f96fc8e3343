/*
 * Holds an SpO2 reading as a Float with an optional integer heart rate.
 */
package unnamed

data class SaturationMinMaxData(val spo2: Float, val hr: Int?)
