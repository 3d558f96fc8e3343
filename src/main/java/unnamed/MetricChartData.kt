/*
 * Chart entries for a metric, with a flag that marks them as dummy data.
 */
package unnamed

import com.github.mikephil.charting.data.Entry

data class MetricChartData(val dummyData: Boolean, val entries: List<Entry>)
