/*
 * Builds a text label for a date range and publishes it through LiveData. Callers set a base time
 * in milliseconds, start and end offsets in days, and a flag that picks the format. Each setter
 * stores its value and recomputes the label, but nothing is published until all four values are
 * non-null. With the flag true, both ends show month and day. Otherwise both ends show months,
 * with the year once when both ends fall in the same calendar year and on each side when they do
 * not.
 */
package unnamed

import androidx.lifecycle.LiveData
import androidx.lifecycle.distinctUntilChanged
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.concurrent.TimeUnit

class DateRangeLabel {

    private var rangeStartMillis: Long? = null
    private var startDayOffset: Int? = null
    private var endDayOffset: Int? = null
    private var useDayFormat: Boolean? = null
    private val locale = com.ixtatia.android.utils.Utils.getLocale()
    private val monthYearFormat = SimpleDateFormat("LLL yyyy", locale)
    private val monthFormat = SimpleDateFormat("LLL", locale)
    private val dayFormat = SimpleDateFormat("LLL dd", locale)
    private val startCalendar = Calendar.getInstance()
    private val endCalendar = Calendar.getInstance()
    private val labelData = androidx.lifecycle.MutableLiveData<String>()

    /**
     * Each read wraps labelData in a new distinctUntilChanged LiveData, so observers of that
     * wrapper skip repeated equal strings.
     */
    val label: LiveData<String>
        get() = labelData.distinctUntilChanged()

    fun setUseDayFormat(useDayFormat: Boolean?) {
        this.useDayFormat = useDayFormat
        updateLabel()
    }

    fun setDayOffsets(startDayOffset: Int, endDayOffset: Int) {
        this.startDayOffset = startDayOffset
        this.endDayOffset = endDayOffset
        updateLabel()
    }


    fun setRangeStart(rangeStartMillis: Long?) {
        this.rangeStartMillis = rangeStartMillis
        updateLabel()
    }

    /**
     * Assigns labelData.value, which LiveData permits only on the main thread, so the setters must
     * be called there.
     */
    private fun updateLabel() {
        val rangeMillis = rangeStartMillis
        val startOffsetDays = startDayOffset
        val endOffsetDays = endDayOffset
        val withYear = useDayFormat
        if (startOffsetDays != null &&
            endOffsetDays != null &&
            withYear != null &&
            rangeMillis != null) {
            // The Int offset is widened to Long before multiplying. For example, an offset of 6
            // adds 6 × 86,400,000 = 518,400,000 ms.
            val startMillis = rangeMillis + startOffsetDays * TimeUnit.DAYS.toMillis(1L)
            val endMillis = rangeMillis + endOffsetDays * TimeUnit.DAYS.toMillis(1L)
            labelData.value = if (withYear == true) formatDayRange(startMillis, endMillis) else formatRange(startMillis, endMillis)
        }
    }

    private fun formatDayRange(start: Long, end: Long): String = String.format("%s - %s", dayFormat.format(
        start), dayFormat.format(end))

    private fun formatRange(start: Long, end: Long): String {
        startCalendar.timeInMillis = start
        endCalendar.timeInMillis = end
        val startYear = startCalendar.get(Calendar.YEAR)
        val endYear = endCalendar.get(Calendar.YEAR)
        val startLabel = startCalendar.timeInMillis
        val endLabel = endCalendar.timeInMillis

        return if (startYear == endYear) {
            String.format("%s - %s", monthFormat.format(startLabel),
                monthFormat.format(endLabel) + " " + NumberFormatUtils.formatNumber(startYear))
        } else {
            String.format("%s - %s", monthYearFormat.format(startLabel), monthYearFormat.format(endLabel))
        }
    }

    companion object
}
