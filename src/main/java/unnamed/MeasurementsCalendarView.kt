/*
 * Draws one month as a fixed grid of 7 columns and 6 rows. setMeasurementDates stores the month
 * and the set of measured day numbers, then invalidates the view. onDraw places each day from the
 * weekday offset of the month's first day and draws a dot under each measured day. The height
 * always follows the width.
 */
package unnamed

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import com.ixtatia.android.R
import java.util.Calendar
import java.util.Date

/**
 * The month of a given day as a grid of day numbers (weeks in rows, starting on the locale's first
 * weekday); the days with a measurement are marked with a dot.
 */
class MeasurementsCalendarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : View(context, attrs) {

    /**
     * Only its year and month matter; onDraw works on a copy set to day 1.
     */
    private val month: Calendar = Calendar.getInstance()
    /**
     * Day-of-month numbers, 1 to 31, of the shown month only.
     */
    private val measuredDays = HashSet<Int>()
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.BLACK
        textAlign = Paint.Align.CENTER
        textSize = 14 * resources.displayMetrics.scaledDensity
    }
    private val markPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = ContextCompat.getColor(context, R.color.chart_green)
    }

    /** Shows the month of [day] and marks the days of that month found among [measurementDates]. */
    fun setMeasurementDates(day: Date, measurementDates: List<Long>) {
        month.time = day
        measuredDays.clear()
        val calendar = Calendar.getInstance()
        measurementDates.forEach {
            calendar.timeInMillis = it
            // Both year and month must match, so a timestamp from the same month of another year
            // is skipped.
            if (calendar[Calendar.YEAR] == month[Calendar.YEAR] && calendar[Calendar.MONTH] == month[Calendar.MONTH]) {
                measuredDays.add(calendar[Calendar.DAY_OF_MONTH])
            }
        }
        invalidate()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = MeasureSpec.getSize(widthMeasureSpec)
        // The height spec is ignored: height is width times 6/7, so 700 px wide gives 600 px high.
        setMeasuredDimension(width, width * ROWS / COLUMNS)
    }

    override fun onDraw(canvas: Canvas) {
        val cellWidth = width / COLUMNS.toFloat()
        val cellHeight = height / ROWS.toFloat()
        val first = (month.clone() as Calendar).apply { set(Calendar.DAY_OF_MONTH, 1) }
        // Gives the column of the first day, counted from the locale's first weekday; adding
        // COLUMNS before the modulo keeps it non-negative. For a month starting on Sunday (1) with
        // weeks starting Monday (2): (1 - 2 + 7) % 7 = 6, the last column.
        val offset = (first[Calendar.DAY_OF_WEEK] - first.firstDayOfWeek + COLUMNS) % COLUMNS
        for (day in 1..month.getActualMaximum(Calendar.DAY_OF_MONTH)) {
            // Days fill cells row by row after the offset. Six rows cover the worst case: 31 days
            // starting in column 6 end in cell 36, row 5.
            val cell = offset + day - 1
            val x = (cell % COLUMNS + 0.5f) * cellWidth
            val y = (cell / COLUMNS + 0.5f) * cellHeight
            // The dot is drawn first, a third of a cell below the centre, so the day number is
            // painted over it.
            if (day in measuredDays) canvas.drawCircle(x, y + cellHeight / 3, cellHeight / 10, markPaint)
            // Moving the baseline down by a third of the text size roughly centres the digits in
            // the cell.
            canvas.drawText(day.toString(), x, y + textPaint.textSize / 3, textPaint)
        }
    }

    private companion object {
        const val COLUMNS = 7
        const val ROWS = 6
    }
}
