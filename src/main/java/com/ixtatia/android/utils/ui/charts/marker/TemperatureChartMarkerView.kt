/*
 * Fills a temperature chart marker with the period label, the date key, an optional measurement
 * count, and the minimum and maximum temperature of the highlighted entry. Both temperatures use
 * the entry's target unit, and BaseChartMarkerView handles placement.
 */
package com.ixtatia.android.utils.ui.charts.marker

import android.content.Context
import android.text.style.TypefaceSpan
import android.view.View
import android.widget.TextView
import androidx.core.text.buildSpannedString
import androidx.core.text.inSpans
import com.ixtatia.android.R
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight
import unnamed.ChartMarkerData
import com.ixtatia.android.ui.thermometer.TemperatureUnit
import unnamed.formatFloat
import unnamed.formatInt

class TemperatureChartMarkerView(
        context: Context,
        layoutResource: Int,
        divisor: Int
) : BaseChartMarkerView(context, layoutResource, divisor) {

    private val periodView: TextView = requireViewById(R.id.period_view)
    private val measurementsCountView: TextView = requireViewById(R.id.measurements_count_view)
    private val dateView: TextView = requireViewById(R.id.date_view)
    private val minTempView: TextView = requireViewById(R.id.min_temp)
    private val maxTempView: TextView = requireViewById(R.id.max_temp)

    private val emptyText = context.getString(R.string.txt_empty_measurement)

    private fun formatTemperature(value: Float?, unit: TemperatureUnit, fallbackText: String): String {
        val formattedValue = value?.let { formatFloat(it) } ?: fallbackText
        // The unit string is appended even when the fallback text replaces a null value.
        return  String.format("%s %s", formattedValue, context.getString(unit.unitStringResource))
    }

    private fun formatMeasurementsCount(measurementsCount: Int): CharSequence {
        // Only counts above one use the plural string, so 0 and 1 both take the singular form.
        val unit: String = if (measurementsCount > 1) {
            context.getString(R.string.chart_measurements_count)
        } else {
            context.getString(R.string.chart_measurement)
        }
        return buildSpannedString {
            // Only the number is set in the light sans-serif typeface; the space and the unit keep
            // the view's default.
            inSpans(TypefaceSpan("sans-serif-light")) {
                append(formatInt(measurementsCount))
            }
            append(" ")
            append(unit)
        }
    }

    override fun refreshContent(entry: Entry?, highlight: Highlight?) {
        (entry?.data as? ChartMarkerData.Temperature)?.let {
            periodView.text = it.label
            dateView.text = it.key
            // A null count hides the view; an entry with a count shows it again.
            it.measurementsCount?.let { measurementsCount ->
                measurementsCountView.visibility = View.VISIBLE
                measurementsCountView.text = formatMeasurementsCount(measurementsCount)
            } ?: let {
                measurementsCountView.visibility = View.GONE
            }
            minTempView.text = formatTemperature(it.minTemperature, it.targetUnit, emptyText)
            maxTempView.text = formatTemperature(it.maxTemperature, it.targetUnit, emptyText)
        }
        super.refreshContent(entry, highlight)
    }
}
