package com.ixtatia.android.utils

/**
 * Process-wide flag; any component reads and writes the same value, with no synchronisation.
 */
object BpMeasurementStatusHolder {
    // by default blood pressure measurement is not in progress
    var isMeasurementInProgress: Boolean = false
}
