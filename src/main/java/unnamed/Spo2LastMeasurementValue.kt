/*
 * Holds the last saturation and pulse values; either may be null.
 */
package unnamed

data class Spo2LastMeasurementValue(val saturation: Int?, val pulse: Int?)
