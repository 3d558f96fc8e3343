/*
 * Turns Monday-based day indexes into localized day names, and formats dates into week and month
 * labels using Java's locale data. The shared calendarDays table maps each index to the Calendar
 * constant that DateFormatSymbols' name arrays are indexed by.
 */
package unnamed

import java.text.DateFormatSymbols
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * Names of days and months for labels. Day indexes count from Monday (0) to Sunday (6), as the
 * reminders' day masks do.
 */
object DayNames {

    /**
     * Indexes 0 to 6 map Monday to Sunday; any other index throws ArrayIndexOutOfBoundsException.
     */
    private val calendarDays = intArrayOf(
        Calendar.MONDAY, Calendar.TUESDAY, Calendar.WEDNESDAY, Calendar.THURSDAY,
        Calendar.FRIDAY, Calendar.SATURDAY, Calendar.SUNDAY
    )

    /** The full name of the day, e.g. 0 gives "Monday". */
    @JvmStatic
    fun nameOf(index: Int): String = DateFormatSymbols.getInstance(Locale.getDefault()).weekdays[calendarDays[index]]

    /** The short name of the day, e.g. 6 gives "Sun". */
    @JvmStatic
    fun getShortDayName(index: Int): String =
        DateFormatSymbols.getInstance(Locale.getDefault()).shortWeekdays[calendarDays[index]]

    @JvmStatic
    fun capitalize(text: String, locale: Locale): String =
        text.replaceFirstChar { if (it.isLowerCase()) it.titlecase(locale) else it.toString() }

    /** A month name longer than three letters is cut to three, e.g. "sept." gives "sep". */
    @JvmStatic
    fun abbreviateMonthIfNecessary(month: String, locale: Locale): String {
        // Trailing dots are dropped only to count the letters: "sept." gives "sep", while "déc."
        // keeps its dot because three letters need no cut.
        val letters = month.trimEnd('.')
        return if (letters.length > 3) letters.take(3) else month
    }

    /** The Monday-to-Sunday week that holds the date, e.g. "12 Jun - 18 Jun". */
    @JvmStatic
    fun formatWeek(date: Date, locale: Locale): String {
        val format = SimpleDateFormat("d MMM", locale)
        val calendar = Calendar.getInstance(locale).apply {
            time = date
            // DAY_OF_WEEK runs from Sunday 1 to Saturday 7, so (value + 5) % 7 counts the days
            // since Monday: Monday 2 gives 0 and Sunday 1 gives 6.
            add(Calendar.DAY_OF_MONTH, -((get(Calendar.DAY_OF_WEEK) + 5) % 7))
        }
        val first = format.format(calendar.time)
        calendar.add(Calendar.DAY_OF_MONTH, 6)
        return "$first - ${format.format(calendar.time)}"
    }
}
