/*
 * Candle renderer for the chart library that draws only the bodies. drawDataSet walks the visible
 * entries and turns each body's corners into pixels in the shared bounds array. It then picks one
 * of three helpers by where open and close lie against pivot. The helpers read bounds as left,
 * top, right and bottom pixels and colour through adjustColor. upperPath, lowerPath and bounds are
 * reused for every entry, so each helper must finish with them before the next entry overwrites
 * them.
 */
package unnamed

import com.github.mikephil.charting.data.Entry
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import com.github.mikephil.charting.animation.ChartAnimator
import com.github.mikephil.charting.charts.CandleStickChart
import com.github.mikephil.charting.interfaces.datasets.ICandleDataSet
import com.github.mikephil.charting.utils.Utils
import com.github.mikephil.charting.utils.ViewPortHandler

/**
 * Draws each candle body split around pivot: the part above pivot uses increasingColor, the part
 * below uses decreasingColor, and equal open and close draw a dot.
 */
internal class PivotCandleStickRenderer(
    chart: CandleStickChart,
    viewPortHandler: ViewPortHandler,
    animator: ChartAnimator,
    cornerRadius: Int,
    barWidth: Float,
    private val increasingColor: Int,
    private val decreasingColor: Int,
    private val pivot: Float,
    centered: Boolean = true
) : HighlightRenderer(chart, animator, viewPortHandler, barWidth, centered) {

    /**
     * The corner radius arrives in dp and is converted to pixels once, at construction.
     */
    private val cornerRadiusPx = Utils.convertDpToPixel(cornerRadius.toFloat())
    private val upperPath = Path()
    private val lowerPath = Path()
    /**
     * Holds two points, (left, close) and (right, open), in chart values before conversion and in
     * pixels after.
     */
    private val bounds = FloatArray(4)
    /**
     * Only the first corners get the radius and the rest stay square; drawSplitBody reverses the
     * array so the lower half rounds the opposite side.
     */
    private val cornerRadii = floatArrayOf(
        cornerRadiusPx,
        cornerRadiusPx,
        cornerRadiusPx,
        cornerRadiusPx,
        0f,
        0f,
        0f,
        0f
    )

    override fun drawDataSet(c: Canvas, dataSet: ICandleDataSet) {
        val trans = mChart.getTransformer(dataSet.axisDependency)
        // phaseY scales every y value, so while the chart animates from 0 to 1 the bodies grow
        // from zero.
        val phaseY = mAnimator.phaseY
        val barSpace = dataSet.barSpace
        mXBounds.set(mChart, dataSet)
        // The stroke width matters only when drawRectBody is given a STROKE style.
        mRenderPaint.strokeWidth = dataSet.shadowWidth
        run {
            // The range is inclusive of both ends, so min + range is the last visible index.
            val range = mXBounds.min + mXBounds.range
            // For example, min 3 and range 4 visit indices 3 through 7.
            for (j in mXBounds.min..range) {
                val e = dataSet.getEntryForIndex(j) ?: continue
                // Skips entries whose high and low still hold the sentinel pair, meaning no values
                // were set.
                if (e.high == Float.MIN_VALUE && e.low == Float.MAX_VALUE) continue
                val xPos = getEntryX(e)
                val open = e.open
                val close = e.close
                val markerData = e.data
                if (markerData != null && markerData is ChartMarkerData<*>) {
                    // A hidden marker returns from drawDataSet, not just the loop, so no later
                    // entry in this set is drawn.
                    if (markerData.isHidden) return
                }
                // Body x spans barWidth either side of the entry x, shrunk by barSpace on each
                // side.
                bounds[0] = xPos - barWidth + barSpace
                bounds[1] = close * phaseY
                bounds[2] = xPos + barWidth - barSpace
                bounds[3] = open * phaseY
                // bounds holds close then open as values; after this call they are pixel
                // coordinates for the drawing helpers.
                trans.pointValuesToPixel(bounds)

                // Both tests need open equal to close, so every flat candle becomes a dot whatever
                // pivot is.
                if ((pivot == open && pivot == close) || open == close) {
                    drawDojiBody(c, e, open, cornerRadiusPx)
                } else if (pivot in minOf(open, close)..maxOf(open, close)) {
                    // After the swap, bounds[1] is the pixel of the higher value and bounds[3]
                    // that of the lower value. A pivot at an end still splits: open 4, close 10,
                    // pivot 4 gives an empty lower part.
                    if (open > close) bounds[1] = bounds[3].also { bounds[3] = bounds[1] }
                    // Passes the lower value and then the higher one, whatever drawSplitBody names
                    // its parameters.
                    drawSplitBody(c, e, minOf(open, close), maxOf(open, close))
                } else if (open > pivot) {
                    // Pivot lies outside the body, so both ends sit on one side; here both are
                    // above, and getColor(open) gives increasingColor.
                    drawRectBody(c, e, open, dataSet.increasingPaintStyle, cornerRadiusPx)
                } else if (close < pivot) {
                    // Both ends are below, so getColor(close) gives decreasingColor; together with
                    // the branch above, this covers every candle not taken earlier.
                    drawRectBody(c, e, close, dataSet.decreasingPaintStyle, cornerRadiusPx)
                }
            }
        }
    }

    private fun drawDojiBody(c: Canvas, entry: Entry, open: Float, cornerRadius: Float) {
        mRenderPaint.color = adjustColor(entry, currentEntry, getColor(open))
        // The dot is centred midway between the left and right edges and sits at the y pixel of
        // the value.
        val xCenter = bounds[2] - (bounds[2] - bounds[0]) / 2.0f
        // FILL stays on the shared paint until the next call that sets a style.
        mRenderPaint.style = Paint.Style.FILL
        // The dot's radius is a quarter of the corner radius, so a zero corner radius draws
        // nothing.
        c.drawCircle(xCenter, bounds[1], cornerRadius / 4, mRenderPaint)
    }

    private fun drawSplitBody(c: Canvas, entry: Entry, open: Float, close: Float) {
        val a = close - open
        // a is the body's height and b is the distance from its lower end up to pivot, both in
        // values.
        val b = pivot - open
        // Share of the body lying above pivot; e.g. open 2, close 10, pivot 4 gives 2/8 = 0.25.
        val ratio = b / a

        mRenderPaint.color = adjustColor(entry, currentEntry, increasingColor)
        // Pixel y where pivot falls inside the body; it is the lower edge of the upper part and
        // the upper edge of the lower part.
        val bodyTop = bounds[1] + (bounds[3] - bounds[1]) * (1 - ratio)
        val upperBounds = bounds.copyOf().also {
            it[3] = bounds[3]
        }
        // The upper part runs from the top pixel down to bodyTop. For open 2, close 10, pivot 4,
        // ratio is 0.25, so bodyTop lies three quarters of the way down, where value 4 falls.
        upperPath.reset()
        // Path radii run top-left, top-right, bottom-right, bottom-left as x, y pairs, so only the
        // top corners of the upper part are rounded.
        upperPath.addRoundRect(
            upperBounds[0],
            upperBounds[1],
            upperBounds[2],
            bodyTop,
            cornerRadii,
            Path.Direction.CW
        )
        c.drawPath(upperPath, mRenderPaint)

        // The colour changes only after the upper path has been drawn.
        mRenderPaint.color = adjustColor(entry, currentEntry, decreasingColor)
        val lowerBounds = bounds.copyOf()
        lowerPath.reset()
        lowerBounds[1] = bodyTop
        lowerBounds[3] = bounds[3]
        // The reversed array rounds only the bottom corners, so the two parts meet at bodyTop with
        // square edges.
        lowerPath.addRoundRect(
            lowerBounds[0],
            lowerBounds[1],
            lowerBounds[2],
            lowerBounds[3],
            cornerRadii.reversedArray(),
            Path.Direction.CW
        )
        c.drawPath(lowerPath, mRenderPaint)
    }

    private fun drawRectBody(
        c: Canvas,
        entry: Entry,
        open: Float,
        paintStyle: Paint.Style,
        cornerRadius: Float
    ) {
        // Colour is chosen by open against pivot alone, while paintStyle is passed in by the
        // caller.
        mRenderPaint.color = adjustColor(entry, currentEntry, getColor(open))
        mRenderPaint.style = paintStyle
        // One radius is used for both x and y, so the corners are circular.
        c.drawRoundRect(
            bounds[0],
            bounds[1],
            bounds[2],
            bounds[3],
            cornerRadius,
            cornerRadius,
            mRenderPaint
        )
    }

    /**
     * Callers also pass close, as drawRectBody does for bodies below pivot, so the parameter is
     * simply the value to compare.
     */
    private fun getColor(open: Float): Int {
        // An open exactly at pivot counts as increasing.
        return if (open < pivot) decreasingColor else increasingColor
    }
}
