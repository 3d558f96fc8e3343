package unnamed

/** One day's steps in Google Fit; dateTimestamp is the day's local midnight. */
data class DailySummary(val dateTimestamp: Long, val steps: Int)
