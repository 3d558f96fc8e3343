/*
 * Base for candlestick chart renderers: subclasses get a bar width, a color helper that fades
 * entries not matching a reference entry, and an x position optionally moved half a unit right.
 */
package unnamed

import androidx.core.graphics.ColorUtils
import com.github.mikephil.charting.animation.ChartAnimator
import com.github.mikephil.charting.charts.CandleStickChart
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.renderer.CandleStickChartRenderer
import com.github.mikephil.charting.utils.ViewPortHandler

abstract class HighlightRenderer(
    chart: CandleStickChart, animator: ChartAnimator, viewPortHandler: ViewPortHandler,
    protected val barWidth: Float, private val centered: Boolean
) :
    CandleStickChartRenderer(chart, animator, viewPortHandler) {

    // Applies alpha 84 when lastEntry is set and differs from entry
    protected fun adjustColor(entry: Entry?, lastEntry: Entry?, color: Int): Int {
        return if (lastEntry != null && !lastEntry.equalTo(entry)) ColorUtils.setAlphaComponent(color, 84) else color
    }

    var currentEntry: Entry? = null


    protected fun getEntryX(entry: Entry): Float {
        // With centered set, an entry at x 3 is placed at 3.5, the middle of its unit slot.
        return if (centered) entry.x + 0.5f else entry.x
    }
}
