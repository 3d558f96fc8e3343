/*
 * A new instance starts with two empty mutable lists and totalCount zero; callers may add to the
 * lists directly.
 */
package com.ixtatia.android.io.network.response

import com.ixtatia.android.datamodel.BPMeasurement
import com.ixtatia.android.datamodel.WeightMeasurement

/**
 * One page of the user's blood pressure and weight measurements; totalCount counts both kinds.
 */
class MeasurementsResponse {
    var bloodPressureMeasurements: MutableList<BPMeasurement> = mutableListOf()
    var weightMeasurements: MutableList<WeightMeasurement> = mutableListOf()
    var totalCount = 0L
}
