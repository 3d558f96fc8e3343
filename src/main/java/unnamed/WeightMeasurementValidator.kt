package unnamed

/**
 * Whether a measurement holds the value of a chart's metric: the BMI, the body water, the body fat
 * or (any other) the weight.
 */
class WeightMeasurementValidator {
    fun hasDataFor(metricType: MetricType?, weightMeasurement: Measurement) =
        when (metricType) {
            // A BMI counts only when it is at least 5; a missing BMI counts as no data.
            MetricType.Bmi -> weightMeasurement.bmi?.let { it >= 5f } ?: false
            MetricType.BodyWater -> weightMeasurement.water != null
            MetricType.BodyFat -> weightMeasurement.bodyFat != null
            else -> weightMeasurement.weight != 0f
        }
}
