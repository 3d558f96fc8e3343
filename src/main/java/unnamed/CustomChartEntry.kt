package unnamed

import com.github.mikephil.charting.data.Entry

/** A point of the weight chart: the day (x), the value (y) and its label. */
class CustomChartEntry(x: Float, y: Float, val label: ChartLabel) : Entry(x, y, label)
