/*
 * Draws MPAndroidChart line data set by set, stroking each segment between neighbouring visible
 * entries on its own with a vertical gradient. The gradient's two colors come from the data set's
 * label and, for systolic and diastolic sets, from the BloodPressureLevels categories of the
 * segment's end values. drawExtras then badges points of the set labelled "medications_tag" with a
 * green circle and a white "M". Both methods reuse the inherited mXBounds and this class's scratch
 * arrays, so each call overwrites what the previous one left there.
 */
package unnamed

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.Shader
import androidx.core.content.ContextCompat
import com.ixtatia.android.R
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet
import com.github.mikephil.charting.renderer.LineChartRenderer
import kotlin.Triple

class BpLineChartRenderer(
    private val context: Context,
    private val chart: LineChart
) : LineChartRenderer(
    chart,
    chart.animator,
    chart.viewPortHandler
) {

    /**
     * One paint is shared by every segment; its width and gradient shader are set again before
     * each line is drawn.
     */
    private val strokePaint = Paint().apply { style = Paint.Style.STROKE }

    private val circlePaint = Paint().apply {
        color = ContextCompat.getColor(context, R.color.chart_green)
    }

    private val textPaint = Paint().apply {
        color = Color.WHITE
        textAlign = Paint.Align.CENTER
        textSize = 30f
    }

    /**
     * Measured once, on first use, from a single "M" at the text size above; adding half its
     * height to the baseline centers the letter vertically on the badge circle.
     */
    private val textBounds by lazy {
        Rect().also { textPaint.getTextBounds("M", 0, 1, it) }
    }

    /**
     * Scratch arrays converted in place from chart values to pixels; lineBuffer holds the animated
     * values and rawBuffer the unscaled ones used to choose colors.
     */
    private val pointBuffer = FloatArray(2)
    private var lineBuffer = FloatArray(4)
    private var rawBuffer = FloatArray(4)

    override fun drawExtras(canvas: Canvas?) {
        super.drawExtras(canvas)
        pointBuffer[0] = 0f
        pointBuffer[1] = 0f
        for (set in chart.lineData.dataSets) {
            val trans = mChart.getTransformer(set.axisDependency)
            mXBounds.set(mChart, set)
            (mXBounds.range + mXBounds.min).let { startIndex ->
                val size = minOf(startIndex + 1, set.entryCount)
                // Covers indices from 0 up to the last visible index, capped at the entry count:
                // min 3 and range 4 give last index 7, so with 6 entries indices 0 to 5 are
                // checked.
                for (i in 0 until size) {
                    val point = set.getEntryForIndex(i)
                    pointBuffer[0] = point.x
                    pointBuffer[1] = point.y
                    trans.pointValuesToPixel(pointBuffer)
                    // Medication entries get an "M" badge drawn on top of the point
                    if (mViewPortHandler.isInBoundsRight(pointBuffer[0]) && mViewPortHandler.isInBoundsLeft(pointBuffer[0]) && set.label == "medications_tag") {
                        canvas?.drawCircle(pointBuffer[0], pointBuffer[1], 20f, circlePaint)
                        canvas?.drawText("M", pointBuffer[0], pointBuffer[1] + textBounds.height() / 2, textPaint)
                    }
                }
            }
        }
    }

    override fun drawLinear(c: Canvas, dataSet: ILineDataSet) {
        val trans = mChart.getTransformer(dataSet.axisDependency)
        val phaseY = mAnimator.phaseY

        mXBounds.set(mChart, dataSet)

        // Grows the buffer to 8 floats on the first call; only the first 4, one segment's start
        // and end, are filled and drawn.
        if (lineBuffer.size <= 4) lineBuffer = FloatArray(8)

        (mXBounds.range + mXBounds.min).let { lastIndex ->
            for (i in mXBounds.min..lastIndex) {
                val entry: Entry? = dataSet.getEntryForIndex(i)
                if (entry != null) {
                    lineBuffer[0] = entry.x
                    lineBuffer[1] = entry.y * phaseY
                    rawBuffer[0] = entry.x
                    rawBuffer[1] = entry.y
                    // While a next entry lies inside the visible window, the segment runs to it;
                    // at the last visible index it collapses to zero length on the point itself.
                    if (i < mXBounds.max) {
                        val nextEntry: Entry = dataSet.getEntryForIndex(i + 1)
                        lineBuffer[2] = nextEntry.x
                        lineBuffer[3] = nextEntry.y * phaseY
                        rawBuffer[2] = nextEntry.x
                        rawBuffer[3] = nextEntry.y
                    } else {
                        lineBuffer[2] = lineBuffer[0]
                        lineBuffer[3] = lineBuffer[1]
                        rawBuffer[2] = rawBuffer[0]
                        rawBuffer[3] = rawBuffer[1]
                    }
                    trans.pointValuesToPixel(lineBuffer)
                    // Once a segment starts past the right edge, the loop ends instead of checking
                    // later entries.
                    if (!mViewPortHandler.isInBoundsRight(lineBuffer[0])) break
                    // A segment ending left of the visible area is skipped, but the loop goes on.
                    if (!mViewPortHandler.isInBoundsLeft(lineBuffer[2])) continue
                    if (!mViewPortHandler.isInBoundsTop(lineBuffer[1]) && !mViewPortHandler.isInBoundsBottom(lineBuffer[3])) continue
                    strokePaint.strokeWidth = 5f
                    // The larger raw end value picks the top color and the smaller one the bottom
                    // color; ends 150 and 120 give combValue 150 and minValue 120.
                    val combValue = if (rawBuffer[1] > rawBuffer[3]) rawBuffer[1] else rawBuffer[3]
                    val minValue = if (rawBuffer[1] > rawBuffer[3]) rawBuffer[3] else rawBuffer[1]
                    // Each segment is shaded with a gradient between the level colors of its end values
                    val (yLimit, topColor, bottomColor) = when (dataSet.label) {
                        "sys_tag" -> Triple(
                            BloodPressureLevels.getSystolicLimit(minValue),
                            BloodPressureLevels.getLevelColorRes(BloodPressureLevels.getSystolicCategory(combValue)),
                            BloodPressureLevels.getLevelColorRes(BloodPressureLevels.getSystolicCategory(minValue))
                        )
                        "dia_tag" -> Triple(
                            BloodPressureLevels.getDiastolicLimit(minValue),
                            BloodPressureLevels.getLevelColorRes(BloodPressureLevels.getDiastolicCategory(combValue)),
                            BloodPressureLevels.getLevelColorRes(BloodPressureLevels.getDiastolicCategory(minValue))
                        )
                        "ir_hb_tag" -> Triple(
                            dataSet.yMax.toInt(),
                            R.color.transparent,
                            R.color.transparent
                        )
                        else -> Triple(
                            dataSet.yMax.toInt(),
                            R.color.chart_black,
                            R.color.chart_black
                        )
                    }
                    // Gradient stop in canvas pixels, set at the share of yMax that yLimit
                    // represents: a 1000 px canvas, yLimit 120 and yMax 200 give 600.
                    val yCoord = c.height * yLimit / dataSet.yMax
                    val colorComb = ContextCompat.getColor(context, topColor)
                    val colorMin = ContextCompat.getColor(context, bottomColor)
                    // Runs from the canvas top in the larger value's color to yCoord in the
                    // smaller value's color; CLAMP keeps the end colors beyond that span.
                    strokePaint.shader = LinearGradient(
                        0f, 0f, 0f, yCoord, colorComb, colorMin, Shader.TileMode.CLAMP
                    )

                    c.drawLines(lineBuffer, 0, 4, strokePaint)
                }
            }
        }
    }

}
