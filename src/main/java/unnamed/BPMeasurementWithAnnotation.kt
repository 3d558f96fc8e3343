/*
 * Pairs a BPMeasurement with its MeasurementAnnotation so both travel together as one value.
 */
package unnamed

import com.ixtatia.android.datamodel.BPMeasurement

data class BPMeasurementWithAnnotation(
    val measurement: BPMeasurement,
    val annotation: MeasurementAnnotation,
)
