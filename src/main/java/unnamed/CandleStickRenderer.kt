/*
 * Draws candlestick entries as bars with rounded corners, and entries whose open equals their
 * close as small filled dots. drawDataSet walks the visible index range of a data set. For each
 * entry it writes the open and close values into the shared rect array and converts them to
 * pixels. It then picks the increasing, decreasing or neutral colour and hands off to one of the
 * two draw helpers, which read rect, so rect must be filled before either is called.
 */
package unnamed

import com.github.mikephil.charting.data.Entry
import android.graphics.Canvas
import android.graphics.Paint
import com.github.mikephil.charting.animation.ChartAnimator
import com.github.mikephil.charting.charts.CandleStickChart
import com.github.mikephil.charting.interfaces.datasets.ICandleDataSet
import com.github.mikephil.charting.utils.Utils
import com.github.mikephil.charting.utils.ViewPortHandler

class CandleStickRenderer(
    chart: CandleStickChart,
    animator: ChartAnimator,
    viewPortHandler: ViewPortHandler,
    radiusDp: Int,
    barWidth: Float,
    centered: Boolean = true
) : HighlightRenderer(chart, animator, viewPortHandler, barWidth,centered) {

    /**
     * Holds left, top, right and bottom of the current candle and is reused for every entry, so it
     * is overwritten on each pass of the loop.
     */
    private val rect = FloatArray(4)
    /**
     * Converted from dp to pixels once, at construction.
     */
    private val radius = Utils.convertDpToPixel(radiusDp.toFloat())

    private fun drawRoundBar(canvas: Canvas, entry: Entry, index: Int, style: Paint.Style) = canvas.run {
        mRenderPaint.color = adjustColor(entry, currentEntry, index)
        mRenderPaint.style = style
        drawRoundRect(rect[0], rect[1], rect[2], rect[3], radius, radius, mRenderPaint)
    }

    private fun drawDojiMarker(canvas: Canvas, entry: Entry, index: Int) = canvas.run {
        mRenderPaint.color = adjustColor(entry, currentEntry, index)
        // This is the horizontal midpoint of the bar. For example, left 100 and right 140 give 140
        // - 40 / 2 = 120.
        val x = rect[2] - (rect[2] - rect[0]) / 2f
        mRenderPaint.style = Paint.Style.FILL
        drawCircle(x, rect[1], radius / 4, mRenderPaint)
    }

    override fun drawDataSet(canvas: Canvas, dataSet: ICandleDataSet) {
        val trans = mChart.getTransformer(dataSet.axisDependency)
        val phaseY = mAnimator.phaseY
        val strokeOffset = dataSet.barSpace
        // Sets the min and range that bound the loop below.
        mXBounds[mChart] = dataSet
        mRenderPaint.strokeWidth = dataSet.shadowWidth

        mXBounds.run {
            // Inclusive on both ends, so a range of 3 starting at 10 draws indices 10 to 13.
            min..min + range
        }.forEach { i ->
            dataSet.getEntryForIndex(i)?.run {
                // get the dataset x value
                val x = getEntryX(this)
                val open = this.open
                val close = this.close
                val marker = data
                if (marker is ChartMarkerData<*>) {
                    // ends drawing of the whole data set
                    if (marker.isHidden) return
                }
                // barSpace shrinks each side inward. For example, x = 5, barWidth = 0.4 and
                // barSpace = 0.1 give 4.7 to 5.3 before the pixel transform.
                rect[0] = x - barWidth + strokeOffset
                rect[1] = close * phaseY
                rect[2] = x + barWidth - strokeOffset
                rect[3] = open * phaseY
                trans.pointValuesToPixel(rect)

                when {
                    // 'open' value greater than 'close' value - decreasing candle
                    open > close -> {
                        val index = dataSet.decreasingColor
                        val style = dataSet.decreasingPaintStyle
                        drawRoundBar(canvas, this, index, style)
                    }
                    // 'open' value less than 'close' value - increasing candle
                    open < close -> {
                        val index = dataSet.increasingColor
                        val style = dataSet.increasingPaintStyle
                        drawRoundBar(canvas, this, index, style)
                    }
                    else -> {
                        val index = dataSet.neutralColor
                        drawDojiMarker(canvas, this, index)
                    }
                }
            }
        }
    }
}
