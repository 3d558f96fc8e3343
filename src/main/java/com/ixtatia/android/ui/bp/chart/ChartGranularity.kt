/*
 * Chart time ranges, each pairing a span in milliseconds (none for ALL) with a date-label pattern.
 */
package com.ixtatia.android.ui.bp.chart

import java.util.concurrent.TimeUnit

enum class ChartGranularity(val durationMillis: Long?, val datePattern: String) {
    WEEK(TimeUnit.DAYS.toMillis(7), "EEEE"),
    MONTH(TimeUnit.DAYS.toMillis(30), "dd"),
    ALL(null, "MMM")
}
