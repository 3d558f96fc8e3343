package unnamed

/** One Google Fit data point: its data type's name, its time span and its value. */
data class HealthRecord(val type: String, val startTime: Long, val endTime: Long, val value: Float)
