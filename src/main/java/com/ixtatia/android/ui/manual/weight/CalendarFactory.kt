/*
 * Supplies a Calendar for the current moment in the default time zone.
 */
package com.ixtatia.android.ui.manual.weight

import java.util.Calendar

internal object CalendarFactory {
    fun create() = Calendar.getInstance()
}
