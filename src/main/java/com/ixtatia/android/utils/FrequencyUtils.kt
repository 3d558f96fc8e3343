/*
 * Converts the weekday mask to the day list and back: mask 5 gives [0, 2], and [0, 2] gives 5; a
 * null list gives 0.
 */
package com.ixtatia.android.utils

/**
 * A care plan item's frequency: locally a mask with one bit a weekday (bit 0 is Monday), on the
 * server the list of those weekdays.
 */
object FrequencyUtils {

    @JvmStatic
    fun getDaysList(frequency: Int): List<Int> = (0..6).filter { frequency and (1 shl it) != 0 }

    @JvmStatic
    fun getDays(days: List<Int>?): Int = days.orEmpty().fold(0) { mask, day -> mask or (1 shl day) }
}
