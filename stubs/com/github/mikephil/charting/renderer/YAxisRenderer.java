// Stand-in for MPAndroidChart v3.1.0 (not served by any registry): draws a y axis line, grid
// lines, labels and limit lines.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.List;

public class YAxisRenderer extends AxisRenderer {
    protected final YAxis mYAxis;
    protected final Path mRenderLimitLines = new Path();
    protected final float[] mRenderLimitLinesBuffer = new float[2];
    protected final RectF mLimitLineClippingRect = new RectF();

    public YAxisRenderer(ViewPortHandler viewPortHandler, YAxis yAxis, Transformer trans) {
        super(viewPortHandler, trans, yAxis);
        mYAxis = yAxis;
        mAxisLabelPaint.setTextAlign(Paint.Align.RIGHT);
    }

    private float[] positions() {
        float[] pts = new float[mYAxis.mEntryCount * 2];
        for (int k = 0; k < pts.length; k += 2) pts[k + 1] = mYAxis.mEntries[k / 2];
        mTrans.pointValuesToPixel(pts);
        return pts;
    }

    public void renderAxisLabels(Canvas c) {
        if (!mYAxis.isEnabled() || !mYAxis.isDrawLabelsEnabled()) return;
        applyLabelPaint();
        boolean left = mYAxis.getAxisDependency() == YAxis.AxisDependency.LEFT;
        mAxisLabelPaint.setTextAlign(left ? Paint.Align.RIGHT : Paint.Align.LEFT);
        // The axis's label position is ignored, so labels always sit outside the content; the
        // library can also draw them inside the chart.
        float x = left ? mViewPortHandler.contentLeft() - mYAxis.getXOffset() - 4f : mViewPortHandler.contentRight() + mYAxis.getXOffset() + 4f;
        float[] pts = positions();
        float half = Utils.calcTextHeight(mAxisLabelPaint, "8") / 2f;
        for (int k = 0; k < pts.length; k += 2) {
            c.drawText(mYAxis.getValueFormatter().getAxisLabel(mYAxis.mEntries[k / 2], mYAxis), x, pts[k + 1] + half, mAxisLabelPaint);
        }
    }

    public void renderGridLines(Canvas c) {
        if (!mYAxis.isEnabled() || !mYAxis.isDrawGridLinesEnabled()) return;
        applyGridPaint();
        float[] pts = positions();
        for (int k = 0; k < pts.length; k += 2) {
            c.drawLine(mViewPortHandler.contentLeft(), pts[k + 1], mViewPortHandler.contentRight(), pts[k + 1], mGridPaint);
        }
    }

    public void renderAxisLine(Canvas c) {
        if (!mYAxis.isEnabled() || !mYAxis.isDrawAxisLineEnabled()) return;
        float x = mYAxis.getAxisDependency() == YAxis.AxisDependency.LEFT ? mViewPortHandler.contentLeft() : mViewPortHandler.contentRight();
        c.drawLine(x, mViewPortHandler.contentTop(), x, mViewPortHandler.contentBottom(), mAxisLinePaint);
    }

    public void renderLimitLines(Canvas c) {
        List<LimitLine> lines = mYAxis.getLimitLines();
        for (LimitLine line : lines) {
            if (!line.isEnabled()) continue;
            mRenderLimitLinesBuffer[0] = 0f;
            mRenderLimitLinesBuffer[1] = line.getLimit();
            // Nothing is clipped here, so a limit line outside the visible y range is drawn beyond
            // the content; the library clips each line to the content area first.
            mTrans.pointValuesToPixel(mRenderLimitLinesBuffer);
            mLimitLinePaint.setStyle(Paint.Style.STROKE);
            mLimitLinePaint.setColor(line.getLineColor());
            mLimitLinePaint.setStrokeWidth(line.getLineWidth());
            mLimitLinePaint.setPathEffect(line.getDashPathEffect());
            mRenderLimitLines.reset();
            mRenderLimitLines.moveTo(mViewPortHandler.contentLeft(), mRenderLimitLinesBuffer[1]);
            mRenderLimitLines.lineTo(mViewPortHandler.contentRight(), mRenderLimitLinesBuffer[1]);
            c.drawPath(mRenderLimitLines, mLimitLinePaint);
            String label = line.getLabel();
            if (label != null && !label.isEmpty()) {
                mLimitLinePaint.setStyle(line.getTextStyle());
                mLimitLinePaint.setPathEffect(null);
                mLimitLinePaint.setColor(line.getTextColor());
                mLimitLinePaint.setTypeface(line.getTypeface());
                mLimitLinePaint.setStrokeWidth(0.5f);
                mLimitLinePaint.setTextSize(line.getTextSize());
                mLimitLinePaint.setTextAlign(Paint.Align.RIGHT);
                // The label always sits right-aligned above the line; the library places it by the
                // limit line's label position.
                c.drawText(label, mViewPortHandler.contentRight() - line.getXOffset(), mRenderLimitLinesBuffer[1] - line.getYOffset(), mLimitLinePaint);
            }
        }
    }
}
