/*
 * A new instance holds two empty mutable lists and a zero count. It has the same shape as
 * MeasurementsResponse, but carries change descriptors instead of whole measurements.
 */
package com.ixtatia.android.io.network.response

import com.ixtatia.android.datamodel.BpMeasurementChangeDescriptor
import unnamed.WeightMeasurementChangeDescriptor

/**
 * One page of the changes (added, updated, deleted) of the user's blood pressure and weight
 * measurements since a date; totalCount counts both kinds.
 */
class MeasurementsChangeResponse {
    var bloodPressureMeasurements: MutableList<BpMeasurementChangeDescriptor> = mutableListOf()
    var weightMeasurements: MutableList<WeightMeasurementChangeDescriptor> = mutableListOf()
    var totalCount = 0L
}
