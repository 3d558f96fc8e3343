/*
 * Y-axis chart renderer that replaces how limit lines are drawn. Each enabled line is a horizontal
 * stroke across the content area. A non-blank label is drawn near the right edge on a rounded box
 * filled with lineColor. measureLabel sizes the label with a separate TextPaint, and labelOffset
 * supplies the padding both use. The paint, path, point buffer and clip rect come from the base
 * class and are reused, so each is overwritten or reset for every line.
 */
package unnamed

import android.graphics.Canvas
import android.graphics.Paint
import android.text.TextPaint
import com.github.mikephil.charting.components.LimitLine
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.renderer.YAxisRenderer
import com.github.mikephil.charting.utils.Transformer
import com.github.mikephil.charting.utils.Utils
import com.github.mikephil.charting.utils.ViewPortHandler

class LimitLineRenderer(
    viewPortHandler: ViewPortHandler,
    yAxis: YAxis,
    transformer: Transformer,
    private val lineColor: Int
) : YAxisRenderer(viewPortHandler, yAxis, transformer) {

    private val textPaint = TextPaint()
    private val labelBackgroundPaint = Paint().apply {
        isAntiAlias = true
        color = lineColor
    }

    override fun renderLimitLines(c: Canvas) {
        val limitLines = mYAxis.limitLines ?: return
        if (limitLines.isEmpty()) return

        // Only pts[1] changes per line; x stays 0 because the stroke spans the content width from
        // edge to edge.
        val pts = mRenderLimitLinesBuffer
        pts[0] = 0f
        pts[1] = 0f

        val limitLinePath = mRenderLimitLines
        limitLinePath.reset()
        val lineCount = limitLines.size

        var i = 0
        while (i < lineCount) {
            val limitLine = limitLines[i]
            if (!limitLine.isEnabled) {
                i++
                continue
            }
            // Saving and restoring around each line keeps its clip local. The clip is grown
            // vertically by the line width, so a line at the top or bottom edge is not cut in
            // half.
            val saveCount = c.save()
            mLimitLineClippingRect.set(mViewPortHandler.contentRect)
            mLimitLineClippingRect.inset(0f, -limitLine.lineWidth)
            c.clipRect(mLimitLineClippingRect)

            mLimitLinePaint.style = Paint.Style.STROKE
            mLimitLinePaint.color = limitLine.lineColor
            mLimitLinePaint.strokeWidth = limitLine.lineWidth
            mLimitLinePaint.pathEffect = limitLine.dashPathEffect

            pts[1] = limitLine.limit
            // Converts the limit value to a pixel y in place, using the transformer's current zoom
            // and scroll.
            mTrans.pointValuesToPixel(pts)

            limitLinePath.moveTo(mViewPortHandler.contentLeft(), pts[1])
            limitLinePath.lineTo(mViewPortHandler.contentRight(), pts[1])
            c.drawPath(limitLinePath, mLimitLinePaint)
            // Reset so the next line's path does not redraw this segment.
            limitLinePath.reset()

            // draw label
            val labelText = limitLine.label
            if (!labelText.isNullOrBlank()) {
                mLimitLinePaint.style = limitLine.textStyle
                mLimitLinePaint.pathEffect = null
                mLimitLinePaint.color = limitLine.textColor
                mLimitLinePaint.typeface = limitLine.typeface
                mLimitLinePaint.strokeWidth = 0.5f
                mLimitLinePaint.textSize = limitLine.textSize

                val xOffset = labelOffset(limitLine)
                val labelSize = measureLabel(limitLine)
                val labelWidth = labelSize?.width ?: 0f
                val labelHeight = labelSize?.height ?: 0f

                // labelWidth already includes the offset twice as padding. Example: with content
                // right 1000, offset 10 and text width 80, labelWidth is 100, labelRight is 890
                // and the box ends at 990.
                val labelRight = mViewPortHandler.contentRight() - xOffset - labelWidth
                val labelBaseY = pts[1] + limitLine.yOffset
                // Moves the label up when its lower half would pass below the content area; there
                // is no matching clamp at the top.
                val labelCenterY = if (labelBaseY + labelHeight / 2 > mViewPortHandler.contentBottom()) {
                    mViewPortHandler.contentBottom() - (labelHeight / 2)
                } else {
                    labelBaseY
                }

                // The box extends 20 px left of the text start and 10 px above the label's top
                // half, with corners of radius 6.
                c.drawRoundRect(
                    labelRight - 20,
                    labelCenterY - 10 - labelHeight / 2,
                    labelWidth + labelRight,
                    labelCenterY + labelHeight / 2,
                    6f,
                    6f,
                    labelBackgroundPaint
                )

                mLimitLinePaint.textAlign = Paint.Align.LEFT
                // Placing the baseline a quarter of the text height below the centre roughly
                // centres the glyphs vertically in the box.
                c.drawText(labelText, labelRight, labelCenterY + labelHeight / 4, mLimitLinePaint)
            }
            c.restoreToCount(saveCount)
            i++
        }
    }

    /**
     * 4 dp of padding converted to pixels, plus the line's own xOffset.
     */
    private fun labelOffset(limitLine: LimitLine): Float = Utils.convertDpToPixel(4f) + limitLine.xOffset

    private fun measureLabel(line: LimitLine): LabelSize? {
        val text = line.label
        // Blank labels yield null, which the caller reads as a zero size.
        if (text.isNullOrBlank()) return null

        // Mirrors the settings put on mLimitLinePaint before drawing, so the measured size matches
        // the drawn text.
        textPaint.style = line.textStyle
        textPaint.pathEffect = null
        textPaint.color = line.textColor
        textPaint.typeface = line.typeface
        textPaint.strokeWidth = 0.5f
        textPaint.textSize = line.textSize

        val textWidth = Utils.calcTextWidth(textPaint, text)
        val offset = labelOffset(line)
        // Width gets the offset on both sides as padding; height is the plain text height.
        return LabelSize(textWidth + offset * 2, Utils.calcTextHeight(textPaint, text).toFloat())
    }
}
