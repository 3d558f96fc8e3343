/*
 * Builds a SimpleDateFormat whose pattern is the default locale's preferred arrangement of a
 * two-digit day, a two-digit month and a four-digit year.
 */
package com.ixtatia.android.ui.manual.weight

import android.text.format.DateFormat
import java.text.SimpleDateFormat
import java.util.Locale

internal object DateFormatFactory {
    fun create(): SimpleDateFormat {
        val pattern = DateFormat.getBestDateTimePattern(Locale.getDefault(), "dd.MM.yyyy")
        return SimpleDateFormat(pattern)
    }
}
