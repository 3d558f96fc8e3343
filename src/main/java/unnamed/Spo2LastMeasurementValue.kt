package unnamed

/**
 * Either value is null when that reading is absent.
 */
internal data class Spo2LastMeasurementValue(val saturation: Int?, val pulse: Int?)
