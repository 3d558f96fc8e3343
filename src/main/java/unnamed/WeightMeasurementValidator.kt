package unnamed

/**
 * Whether a measurement holds the value of a chart's metric. The weight charts name their metric
 * by a SyncStatus: Success is the BMI, Empty the body water, Failure the body fat and any other
 * (Loading) the weight.
 */
class WeightMeasurementValidator {
    fun hasDataFor(status: SyncStatus?, weightMeasurement: Measurement) =
        when (status) {
            // A BMI counts only when it is at least 5; a missing BMI counts as no data.
            SyncStatus.Success -> weightMeasurement.bmi?.let { it >= 5f } ?: false
            SyncStatus.Empty -> weightMeasurement.water != null
            SyncStatus.Failure -> weightMeasurement.bodyFat != null
            else -> weightMeasurement.weight != 0f
        }
}
