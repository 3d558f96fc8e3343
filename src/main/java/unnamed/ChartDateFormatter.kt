/*
 * Re-reads the chart's visible x span on every label, so zooming changes the pattern of every
 * label drawn afterwards.
 */
package unnamed

import com.github.mikephil.charting.charts.BarLineChartBase
import com.github.mikephil.charting.formatter.ValueFormatter
import com.ixtatia.android.ui.bp.chart.ChartGranularity

/**
 * Labels a chart's x values (epoch milliseconds) with the date pattern of the granularity that
 * covers the visible span: weekdays within a week, days within a month, months beyond.
 */
class ChartDateFormatter(private val chart: BarLineChartBase<*>) : ValueFormatter() {

    override fun getFormattedValue(value: Float): String {
        val span = chart.visibleXRange
        // Granularities are tried in declaration order, and the first whose duration covers the
        // visible span wins. A null duration counts as unbounded, and ALL is the fallback when
        // none covers it.
        val granularity = ChartGranularity.values().firstOrNull { (it.durationMillis ?: Long.MAX_VALUE) >= span }
            ?: ChartGranularity.ALL
        return DateUtils.format(value.toLong(), granularity.datePattern)
    }
}
