/*
 * Pairs a Measurement with its MeasurementAnnotation in one data class value.
 */
package unnamed

data class WeightMeasurementWithAnnotation(val weightMeasurement: Measurement, val annotation: MeasurementAnnotation)
