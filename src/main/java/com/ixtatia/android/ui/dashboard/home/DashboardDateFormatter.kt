package com.ixtatia.android.ui.dashboard.home

import android.content.Context
import android.text.format.DateUtils

/** Dates on the dashboard cards, relative to now ("5 minutes ago", "Yesterday"). */
class DashboardDateFormatter(private val context: Context) {

    fun formatRelativeDate(date: Long): String =
        DateUtils.getRelativeDateTimeString(
            context, date, DateUtils.MINUTE_IN_MILLIS, DateUtils.WEEK_IN_MILLIS, 0
        ).toString()
}
