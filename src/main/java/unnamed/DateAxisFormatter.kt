/*
 * Formats axis values, counted in whole days after startDate, as date labels. It shows day and
 * month while few days are visible, and month and year once visibleDays reaches
 * switchThresholdDays.
 */
package unnamed

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlin.math.roundToLong
import com.ixtatia.android.utils.Utils

class DateAxisFormatter(
    private val startDate: Long?,
    private val switchThresholdDays: Int
) : AxisValueFormatter() {

    private val locale: Locale = Utils.getLocale()
    private val monthFormat = SimpleDateFormat("LLL yyyy", locale)
    private val dayFormat = SimpleDateFormat("dd LLL", locale)
    var visibleDays = 0f

    override fun getFormattedValue(value: Float): String {
        // Without a start date no date can be computed, so every value yields an empty label.
        startDate ?: return ""
        // Example: a value of 2.6 rounds to 3, giving startDate plus 3 × 86,400,000 ms.
        val timestamp = startDate + value.roundToLong() * TimeUnit.DAYS.toMillis(1)
        return if (visibleDays >= switchThresholdDays) {
            // Lowercased and then title-cased on the first character, so the month always starts
            // with a capital whatever case the locale's name uses.
            val monthStr = monthFormat.format(Date(timestamp)).lowercase(locale)
            monthStr.replaceFirstChar { it.titlecase(locale) }
        } else {
            dayFormat.format(Date(timestamp))
        }
    }

    companion object
}
