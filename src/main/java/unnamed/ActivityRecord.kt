package unnamed

/**
 * One activity segment read from Google Fit: its activity type and how long it lasted, in ms.
 */
class ActivityRecord(val activityType: Int, val duration: Int)
