/*
 * Builds the Intent that reports how one timeline page request ended. The success flag and the
 * server's event total are always set, while the start date is added only when the caller passes
 * one. A receiver tells the first page apart by checking hasExtra(EXTRA_START_DATE).
 */
package unnamed

import android.content.Intent

/**
 * The local broadcast that the timeline fetch sends when a page has been asked for: the start date
 * of the page (none for the first), whether it came in and how many events the server holds.
 */
object TimelineBroadcastFactory {

    const val ACTION_TIMELINE_UPDATED = "com.ixtatia.android.Notifications.TimelineSynced"
    const val EXTRA_START_DATE = "com.ixtatia.android.extras.REFERENCE_TIME"
    const val EXTRA_SUCCESS = "com.ixtatia.android.extras.SUCCESS"
    const val EXTRA_TOTAL_COUNT = "com.ixtatia.android.extras.TOTAL_COUNT"

    @JvmStatic
    fun create(startDate: Long?, success: Boolean, totalCount: Int): Intent =
        Intent(ACTION_TIMELINE_UPDATED)
            .putExtra(EXTRA_SUCCESS, success)
            .putExtra(EXTRA_TOTAL_COUNT, totalCount)
            .apply { if (startDate != null) putExtra(EXTRA_START_DATE, startDate) }
}
