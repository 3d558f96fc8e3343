// Stand-in for MPAndroidChart v3.1.0 (not served by any registry): draws a y axis line, grid
// lines, labels and limit lines. Fields only used by minified names keep them: a mYAxis,
// h mRenderLimitLines (path), i mRenderLimitLinesBuffer, j mLimitLineClippingRect.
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
    protected final YAxis a;
    protected final Path h = new Path();
    protected final float[] i = new float[2];
    protected final RectF j = new RectF();

    public YAxisRenderer(ViewPortHandler viewPortHandler, YAxis yAxis, Transformer trans) {
        super(viewPortHandler, trans, yAxis);
        a = yAxis;
        mAxisLabelPaint.setTextAlign(Paint.Align.RIGHT);
    }

    private float[] positions() {
        float[] pts = new float[a.mEntryCount * 2];
        for (int k = 0; k < pts.length; k += 2) pts[k + 1] = a.mEntries[k / 2];
        mTrans.pointValuesToPixel(pts);
        return pts;
    }

    public void renderAxisLabels(Canvas c) {
        if (!a.isEnabled() || !a.isDrawLabelsEnabled()) return;
        applyLabelPaint();
        boolean left = a.getAxisDependency() == YAxis.AxisDependency.LEFT;
        mAxisLabelPaint.setTextAlign(left ? Paint.Align.RIGHT : Paint.Align.LEFT);
        float x = left ? mViewPortHandler.contentLeft() - a.getXOffset() - 4f : mViewPortHandler.contentRight() + a.getXOffset() + 4f;
        float[] pts = positions();
        float half = Utils.calcTextHeight(mAxisLabelPaint, "8") / 2f;
        for (int k = 0; k < pts.length; k += 2) {
            c.drawText(a.getValueFormatter().getAxisLabel(a.mEntries[k / 2], a), x, pts[k + 1] + half, mAxisLabelPaint);
        }
    }

    public void renderGridLines(Canvas c) {
        if (!a.isEnabled() || !a.isDrawGridLinesEnabled()) return;
        applyGridPaint();
        float[] pts = positions();
        for (int k = 0; k < pts.length; k += 2) {
            c.drawLine(mViewPortHandler.contentLeft(), pts[k + 1], mViewPortHandler.contentRight(), pts[k + 1], mGridPaint);
        }
    }

    public void renderAxisLine(Canvas c) {
        if (!a.isEnabled() || !a.isDrawAxisLineEnabled()) return;
        float x = a.getAxisDependency() == YAxis.AxisDependency.LEFT ? mViewPortHandler.contentLeft() : mViewPortHandler.contentRight();
        c.drawLine(x, mViewPortHandler.contentTop(), x, mViewPortHandler.contentBottom(), mAxisLinePaint);
    }

    public void renderLimitLines(Canvas c) {
        List<LimitLine> lines = a.getLimitLines();
        for (LimitLine line : lines) {
            if (!line.isEnabled()) continue;
            i[0] = 0f;
            i[1] = line.getLimit();
            mTrans.pointValuesToPixel(i);
            mLimitLinePaint.setStyle(Paint.Style.STROKE);
            mLimitLinePaint.setColor(line.getLineColor());
            mLimitLinePaint.setStrokeWidth(line.getLineWidth());
            mLimitLinePaint.setPathEffect(line.getDashPathEffect());
            h.reset();
            h.moveTo(mViewPortHandler.contentLeft(), i[1]);
            h.lineTo(mViewPortHandler.contentRight(), i[1]);
            c.drawPath(h, mLimitLinePaint);
            String label = line.getLabel();
            if (label != null && !label.isEmpty()) {
                mLimitLinePaint.setStyle(line.getTextStyle());
                mLimitLinePaint.setPathEffect(null);
                mLimitLinePaint.setColor(line.getTextColor());
                mLimitLinePaint.setTypeface(line.getTypeface());
                mLimitLinePaint.setStrokeWidth(0.5f);
                mLimitLinePaint.setTextSize(line.getTextSize());
                mLimitLinePaint.setTextAlign(Paint.Align.RIGHT);
                c.drawText(label, mViewPortHandler.contentRight() - line.getXOffset(), i[1] - line.getYOffset(), mLimitLinePaint);
            }
        }
    }
}
