package unnamed

/**
 * Pairs a blood pressure record with its annotation.
 */
data class BPMeasurementWithAnnotation(
    val measurement: BloodPressureRecord,
    val annotation: MeasurementAnnotation,
)
