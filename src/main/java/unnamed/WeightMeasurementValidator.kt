package unnamed

class WeightMeasurementValidator {
    fun hasDataFor(status: SyncStatus?, weightMeasurement: Measurement) =
        when (status) {
            // A successful sync counts only when F is at least 5; a null F counts as no data.
            SyncStatus.Success -> weightMeasurement.F?.toFloat()?.let { it >= 5f } ?: false
            SyncStatus.Empty -> weightMeasurement.o != null
            SyncStatus.Failure -> weightMeasurement.m != null
            else -> weightMeasurement.f != null
        }
}
