// Stand-in for MPAndroidChart v3.1.0 (not served by any registry): draws line data sets as
// straight segments, with filled area and circles where the set asks for them.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.Drawable;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class LineChartRenderer extends BarLineScatterCandleBubbleRenderer {
    protected final LineChart mChart;
    private final float[] mBuffer = new float[4];

    public LineChartRenderer(LineChart chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(animator, viewPortHandler);
        mChart = chart;
    }

    @Override
    public void drawData(Canvas c) {
        if (mChart.getLineData() == null) return;
        for (ILineDataSet set : mChart.getLineData().getDataSets()) {
            if (!set.isVisible() || set.getEntryCount() < 1) continue;
            if (set.isDrawFilledEnabled()) drawFilled(c, set);
            drawLinear(c, set);
            if (set.isDrawCirclesEnabled()) drawCircles(c, set);
        }
    }

    protected void drawLinear(Canvas c, ILineDataSet dataSet) {
        Transformer trans = mChart.getTransformer(dataSet.getAxisDependency());
        mXBounds.set(mChart, dataSet);
        mRenderPaint.setStyle(Paint.Style.STROKE);
        mRenderPaint.setStrokeWidth(dataSet.getLineWidth());
        mRenderPaint.setColor(dataSet.getColor());
        for (int i = mXBounds.min; i < mXBounds.max; i++) {
            Entry e1 = dataSet.getEntryForIndex(i);
            Entry e2 = dataSet.getEntryForIndex(i + 1);
            mBuffer[0] = e1.getX();
            mBuffer[1] = e1.getY() * mAnimator.getPhaseY();
            mBuffer[2] = e2.getX();
            mBuffer[3] = e2.getY() * mAnimator.getPhaseY();
            trans.pointValuesToPixel(mBuffer);
            c.drawLines(mBuffer, 0, 4, mRenderPaint);
        }
    }

    protected void drawFilled(Canvas c, ILineDataSet dataSet) {
        Transformer trans = mChart.getTransformer(dataSet.getAxisDependency());
        mXBounds.set(mChart, dataSet);
        if (mXBounds.max < mXBounds.min) return;
        Path path = new Path();
        float[] pt = new float[2];
        float firstX = 0f, lastX = 0f;
        for (int i = mXBounds.min; i <= mXBounds.max; i++) {
            Entry e = dataSet.getEntryForIndex(i);
            pt[0] = e.getX();
            pt[1] = e.getY() * mAnimator.getPhaseY();
            trans.pointValuesToPixel(pt);
            if (i == mXBounds.min) {
                firstX = pt[0];
                path.moveTo(pt[0], pt[1]);
            } else {
                path.lineTo(pt[0], pt[1]);
            }
            lastX = pt[0];
        }
        // The fill closes at the content bottom here; the library closes it at a y value given by
        // the data set's fill formatter.
        path.lineTo(lastX, mViewPortHandler.contentBottom());
        path.lineTo(firstX, mViewPortHandler.contentBottom());
        path.close();
        Drawable drawable = dataSet.getFillDrawable();
        int save = c.save();
        c.clipPath(path);
        if (drawable != null) {
            drawable.setBounds((int) mViewPortHandler.contentLeft(), (int) mViewPortHandler.contentTop(),
                    (int) mViewPortHandler.contentRight(), (int) mViewPortHandler.contentBottom());
            drawable.draw(c);
        } else {
            // Without a drawable this fills in the line colour at alpha 85; the library uses the
            // set's own fill colour and fill alpha (default 85).
            mRenderPaint.setStyle(Paint.Style.FILL);
            mRenderPaint.setColor(dataSet.getColor());
            mRenderPaint.setAlpha(85);
            c.drawPath(path, mRenderPaint);
            mRenderPaint.setAlpha(255);
        }
        c.restoreToCount(save);
    }

    protected void drawCircles(Canvas c, ILineDataSet dataSet) {
        Transformer trans = mChart.getTransformer(dataSet.getAxisDependency());
        mXBounds.set(mChart, dataSet);
        mRenderPaint.setStyle(Paint.Style.FILL);
        float[] pt = new float[2];
        for (int i = mXBounds.min; i <= mXBounds.max; i++) {
            Entry e = dataSet.getEntryForIndex(i);
            pt[0] = e.getX();
            pt[1] = e.getY() * mAnimator.getPhaseY();
            trans.pointValuesToPixel(pt);
            if (!mViewPortHandler.isInBoundsX(pt[0])) continue;
            mRenderPaint.setColor(dataSet.getCircleColor(i));
            // Circles are always solid here, so the hole setting has no effect; the library draws
            // a hole in the circle hole colour when it is enabled, as it is by default.
            c.drawCircle(pt[0], pt[1], dataSet.getCircleRadius(), mRenderPaint);
        }
    }
}
