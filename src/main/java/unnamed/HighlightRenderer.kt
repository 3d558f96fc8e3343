package unnamed

import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.renderer.e

/**
 * Adds a fixed bar width and optional half-unit centring to the base renderer.
 */
abstract class HighlightRenderer(
    chart: ChartView, viewPortHandler: ChartViewPort?, animator: ChartAnimation?,
    private val barWidth: Float, private val centered: Boolean
) :
    e(chart, viewPortHandler, animator) {

    protected fun getBarWidth(): Float {
        return barWidth
    }

    // Applies alpha 84 when lastEntry is set and differs from entry
    protected fun adjustIndex(entry: Entry?, lastEntry: Entry?, index: Int): Int {
        return if (lastEntry != null && !lastEntry.matches(entry)) ColorUtil.withAlpha(index, 84) else index
    }

    var currentEntry: Entry? = null


    /**
     * With centered set, x shifts by 0.5, so x 3 is drawn at 3.5.
     */
    protected fun getEntryX(entry: Entry): Float {
        return if (centered) entry.xValue() + 0.5f else entry.xValue()
    }
}
