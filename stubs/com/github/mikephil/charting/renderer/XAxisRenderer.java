// Stand-in for MPAndroidChart v3.1.0 (not served by any registry): draws the x axis line, grid
// lines and labels.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class XAxisRenderer extends AxisRenderer {
    protected final XAxis mXAxis;

    public XAxisRenderer(ViewPortHandler viewPortHandler, XAxis xAxis, Transformer trans) {
        super(viewPortHandler, trans, xAxis);
        mXAxis = xAxis;
        mAxisLabelPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void renderAxisLabels(Canvas c) {
        if (!mXAxis.isEnabled() || !mXAxis.isDrawLabelsEnabled()) return;
        applyLabelPaint();
        // Only TOP is told apart here; every other position, including the both-sided and inside
        // ones, puts the labels below the content, while the library places them by position.
        boolean top = mXAxis.getPosition() == XAxis.XAxisPosition.TOP;
        float pos = top ? mViewPortHandler.contentTop() - mXAxis.getYOffset()
                : mViewPortHandler.contentBottom() + mXAxis.getYOffset() + Utils.calcTextHeight(mAxisLabelPaint, "A");
        drawLabels(c, pos, MPPointF.getInstance(0.5f, top ? 1f : 0f));
    }

    protected void drawLabels(Canvas c, float pos, MPPointF anchor) {
        float[] positions = new float[mXAxis.mEntryCount * 2];
        for (int k = 0; k < positions.length; k += 2) {
            positions[k] = mXAxis.isCenterAxisLabelsEnabled() ? mXAxis.mCenteredEntries[k / 2] : mXAxis.mEntries[k / 2];
        }
        mTrans.pointValuesToPixel(positions);
        for (int k = 0; k < positions.length; k += 2) {
            if (!mViewPortHandler.isInBoundsX(positions[k])) continue;
            String label = mXAxis.getValueFormatter().getAxisLabel(mXAxis.mEntries[k / 2], mXAxis);
            drawLabel(c, label, positions[k], pos, anchor, mXAxis.getLabelRotationAngle());
        }
    }

    /**
     * The anchor is ignored: the text is centred on x with its baseline at y, whereas the
     * library's Utils.drawXAxisValue shifts the text by the anchor before drawing.
     */
    protected void drawLabel(Canvas c, String formattedLabel, float x, float y, MPPointF anchor, float angleDegrees) {
        int save = c.save();
        c.rotate(angleDegrees, x, y);
        c.drawText(formattedLabel, x, y, mAxisLabelPaint);
        c.restoreToCount(save);
    }

    public void renderGridLines(Canvas c) {
        if (!mXAxis.isEnabled() || !mXAxis.isDrawGridLinesEnabled()) return;
        applyGridPaint();
        float[] positions = new float[mXAxis.mEntryCount * 2];
        for (int k = 0; k < positions.length; k += 2) positions[k] = mXAxis.mEntries[k / 2];
        mTrans.pointValuesToPixel(positions);
        for (int k = 0; k < positions.length; k += 2) {
            if (!mViewPortHandler.isInBoundsX(positions[k])) continue;
            c.drawLine(positions[k], mViewPortHandler.contentTop(), positions[k], mViewPortHandler.contentBottom(), mGridPaint);
        }
    }

    public void renderAxisLine(Canvas c) {
        if (!mXAxis.isEnabled() || !mXAxis.isDrawAxisLineEnabled()) return;
        float y = mXAxis.getPosition() == XAxis.XAxisPosition.TOP ? mViewPortHandler.contentTop() : mViewPortHandler.contentBottom();
        c.drawLine(mViewPortHandler.contentLeft(), y, mViewPortHandler.contentRight(), y, mAxisLinePaint);
    }
}
