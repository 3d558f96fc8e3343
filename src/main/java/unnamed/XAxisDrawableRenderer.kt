/*
 * Draws MPAndroidChart x-axis labels and, when iconsEnabled, a drawable beside each visible label.
 * Each icon's screen rectangle is recorded with chartDrawableHandler. drawLabels clears those
 * bounds first, converts entry values to pixels and skips positions outside the viewport. It also
 * adjusts the first and last labels against clipping, then draws each label and calls drawIcon.
 * drawIcon looks up the drawable by entry value and paints it through drawDrawable, which
 * positions it by translating the canvas.
 */
package unnamed

import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.renderer.XAxisRenderer
import com.github.mikephil.charting.utils.MPPointF
import com.github.mikephil.charting.utils.Transformer
import com.github.mikephil.charting.utils.Utils
import com.github.mikephil.charting.utils.ViewPortHandler

internal class XAxisDrawableRenderer(
    viewPortHandler: ViewPortHandler,
    xAxis: XAxis,
    transformer: Transformer,
    private val chartDrawableHandler: ChartDrawableHandler,
    private val iconHeight: Int,
    private val iconWidth: Int,
    private val getDrawableForIndex: (Long) -> Drawable?
) : XAxisRenderer(viewPortHandler, xAxis, transformer) {

    private val bounds = Rect()

    var iconOffset = 0f
    var iconsEnabled = false

    private fun drawIcon(canvas: Canvas, positionX: Float, positionY: Float, index: Long) {
        // When the lookup returns null, nothing is drawn and no bounds are recorded.
        val icon = getDrawableForIndex(index) ?: return
        val iconCenter = MPPointF.getInstance()

        // iconWidth / 2 is integer division, so an icon 25 wide starts 12 px left of the label x.
        // The top is moved down by half the icon height.
        iconCenter.x = positionX - iconWidth / 2
        iconCenter.y = positionY + iconHeight / 2

        drawDrawable(canvas, icon, iconCenter.x, iconCenter.y, iconWidth, iconHeight)
        // The recorded bounds match the drawn icon, from left to left + iconWidth.
        chartDrawableHandler.addIconBounds(iconCenter.x, iconCenter.y, iconCenter.x + iconWidth, iconCenter.y + iconHeight)
    }


    private fun drawDrawable(c: Canvas, drawable: Drawable, x: Float, y: Float, width: Int, height: Int) {
        // bounds is a reused field; only the drawable's size changes, and its existing left and
        // top are kept. The position comes from the canvas translation, which restoreToCount
        // undoes so later drawing is unaffected.
        drawable.copyBounds(bounds)
        drawable.setBounds(
            bounds.left,
            bounds.top,
            bounds.left + width,
            bounds.top + height
        )

        val saveId = c.save()
        c.translate(x, y)
        drawable.draw(c)
        c.restoreToCount(saveId)
    }

    override fun drawLabels(c: Canvas, pos: Float, anchor: MPPointF?) {
        chartDrawableHandler.clearIconBounds()
        val labelRotationAngleDegrees = mXAxis.labelRotationAngle
        val centeringEnabled = mXAxis.isCenterAxisLabelsEnabled

        // pointValuesToPixel takes interleaved x,y pairs, so there are two slots per entry and
        // only even slots get values. For example, 3 entries give 6 slots.
        val labelCount = mXAxis.mEntryCount * 2
        val positions = FloatArray(labelCount)
        for (i in positions.indices step 2) {
            // only fill x values
            if (centeringEnabled) {
                positions[i] = mXAxis.mCenteredEntries[i / 2]
            } else {
                positions[i] = mXAxis.mEntries[i / 2]
            }
        }
        mTrans.pointValuesToPixel(positions)
        for (i in positions.indices step 2) {
            var x: Float = positions[i]
            // Labels outside the horizontal viewport are skipped without ending the loop.
            if (mViewPortHandler.isInBoundsX(x)) {
                // The icon index always comes from mEntries, even when the label was positioned from
                // mCenteredEntries.
                val index = mXAxis.mEntries[i / 2]
                val label = mXAxis.valueFormatter.getAxisLabel(index, mXAxis)
                val labelWidth = Utils.calcTextWidth(mAxisLabelPaint, label   )
                // Without clipping avoidance, the loop stops at the first label whose right edge,
                // x + labelWidth / 2, passes the chart width. No later label or icon is drawn
                // after that.
                if (!mXAxis.isAvoidFirstLastClippingEnabled) {
                    val lf = x - labelWidth / 2f + labelWidth
                    if (lf > mViewPortHandler.chartWidth) {
                        break
                    }
                } else {
                    // The last of several labels moves left by half its width only when it is
                    // wider than twice the right offset and overflows the chart.
                    if (i / 2 == mXAxis.mEntryCount - 1 && mXAxis.mEntryCount > 1) {
                        val width = labelWidth

                        if (width > mViewPortHandler.offsetRight() * 2
                            && x + width > mViewPortHandler.chartWidth
                        ) x -= width / 2f

                    } else if (i == 0) {

                        // shift the first label right so it is not clipped
                        x += labelWidth / 2f
                    }
                }
                drawLabel(
                        c, label, x, pos, anchor,
                        labelRotationAngleDegrees
                )

                // The icon uses the adjusted x, so it moves together with its label.
                if (iconsEnabled) {
                    // A fractional entry value such as 2.5 is truncated to 2 for the drawable
                    // lookup.
                    drawIcon(c, x, pos, index.toLong())
                }
            }

        }
    }

}
