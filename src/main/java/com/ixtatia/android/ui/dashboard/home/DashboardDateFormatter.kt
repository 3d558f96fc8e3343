/*
 * Formats millisecond timestamps as strings. The locale comes from Utils.getLocale(), not the
 * context, for the month and date formats. Only formatRelativeDate depends on the context passed
 * in.
 */
package com.ixtatia.android.ui.dashboard.home

import android.content.Context
import android.text.format.DateUtils
import com.ixtatia.android.utils.Utils
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date

/**
 * Dates on the dashboard cards, relative to now ("5 minutes ago", "Yesterday"), and the month and
 * day labels of the history charts' markers.
 */
class DashboardDateFormatter(private val context: Context) {

    /**
     * Minute resolution means anything under a minute old reads as zero minutes. Past the one-week
     * transition the relative part becomes an absolute date. The result also carries the time of
     * day, and flags 0 adds no formatting options.
     */
    fun formatRelativeDate(date: Long): String =
        DateUtils.getRelativeDateTimeString(
            context, date, DateUtils.MINUTE_IN_MILLIS, DateUtils.WEEK_IN_MILLIS, 0
        ).toString()

    /** The month's name, capitalised: "March". */
    fun formatTitle(date: Long): String =
        SimpleDateFormat("LLLL", Utils.getLocale()).format(Date(date))
            .replaceFirstChar { it.titlecase(Utils.getLocale()) }

    /** The day's date: "Mar 12, 2024". */
    fun formatDate(date: Long): String =
        DateFormat.getDateInstance(DateFormat.MEDIUM, Utils.getLocale()).format(Date(date))

    /** The month's short name, capitalised: "Mar". */
    fun formatMonthAbbreviation(date: Long): String =
        SimpleDateFormat("LLL", Utils.getLocale()).format(Date(date))
            .replaceFirstChar { it.titlecase(Utils.getLocale()) }
}
