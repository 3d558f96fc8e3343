package com.ixtatia.android.io.network.response

import unnamed.TemperatureDescription
import unnamed.TemperatureMeasurement

/**
 * One page of the cloud's temperature measurements; totalCount counts all of them.
 */
class TemperatureMeasurementsResponse(val measurements: List<TemperatureMeasurement>, val totalCount: Int)

/**
 * One page of the temperature measurements added, changed or deleted since a time.
 */
class TemperatureMeasurementsChangeResponse(val descriptions: List<TemperatureDescription>, val totalCount: Int)
