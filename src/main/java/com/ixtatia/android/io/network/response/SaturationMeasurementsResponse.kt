package com.ixtatia.android.io.network.response

import unnamed.SaturationMeasurementChangeDescriptor
import unnamed.SaturationMeasurement

/**
 * One page of the cloud's SpO2 measurements; totalCount counts all of them.
 */
class SaturationMeasurementsResponse(val measurements: List<SaturationMeasurement>, val totalCount: Int)

/**
 * One page of the SpO2 measurements added, changed or deleted since a time.
 */
class SaturationMeasurementsChangeResponse(val descriptions: List<SaturationMeasurementChangeDescriptor>, val totalCount: Int)
