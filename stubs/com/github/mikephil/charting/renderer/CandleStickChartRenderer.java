// Stand-in for MPAndroidChart v3.1.0 (not served by any registry): the candle stick renderer.
// Each visible candle is drawn as its shadow (a line from high to low) and its body (open to
// close): falling candles (open above close) in the decreasing colour and style, rising ones in the
// increasing colour and style, and open equal to close as a line in the neutral colour; an unset
// colour (COLOR_SKIP) is the data set's colour.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.charts.CandleStickChart;
import com.github.mikephil.charting.data.CandleData;
import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.interfaces.datasets.ICandleDataSet;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class CandleStickChartRenderer extends BarLineScatterCandleBubbleRenderer {
    protected final CandleStickChart mChart;
    private final float[] mShadowBuffers = new float[4];
    private final float[] mBodyBuffers = new float[4];

    public CandleStickChartRenderer(CandleStickChart chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(animator, viewPortHandler);
        mChart = chart;
    }

    @Override
    public void drawData(Canvas c) {
        CandleData data = mChart.getCandleData();
        if (data == null) return;
        for (ICandleDataSet set : data.getDataSets()) {
            if (set.isVisible()) drawDataSet(c, set);
        }
    }

    protected void drawDataSet(Canvas c, ICandleDataSet dataSet) {
        Transformer trans = mChart.getTransformer(dataSet.getAxisDependency());
        float phaseY = mAnimator.getPhaseY();
        float barSpace = dataSet.getBarSpace();
        mXBounds.set(mChart, dataSet);
        mRenderPaint.setStrokeWidth(dataSet.getShadowWidth());
        for (int j = mXBounds.min; j <= mXBounds.range + mXBounds.min; j++) {
            CandleEntry e = dataSet.getEntryForIndex(j);
            if (e == null) continue;
            float x = e.getX();
            float open = e.getOpen();
            float close = e.getClose();
            int bodyColor = open > close ? dataSet.getDecreasingColor()
                    : open < close ? dataSet.getIncreasingColor() : dataSet.getNeutralColor();
            if (bodyColor == ColorTemplate.COLOR_SKIP) bodyColor = dataSet.getColor();
            int shadowColor = dataSet.getShadowColorSameAsCandle() || dataSet.getShadowColor() == ColorTemplate.COLOR_SKIP
                    ? bodyColor : dataSet.getShadowColor();

            // The shadow here is one line from high to low, so it runs through a hollow
            // (stroke-style) body; the library draws it as two segments, from the high to the body
            // and from the body to the low.
            mShadowBuffers[0] = x;
            mShadowBuffers[1] = e.getHigh() * phaseY;
            mShadowBuffers[2] = x;
            mShadowBuffers[3] = e.getLow() * phaseY;
            trans.pointValuesToPixel(mShadowBuffers);
            mRenderPaint.setStyle(Paint.Style.STROKE);
            mRenderPaint.setColor(shadowColor);
            c.drawLine(mShadowBuffers[0], mShadowBuffers[1], mShadowBuffers[2], mShadowBuffers[3], mRenderPaint);

            mBodyBuffers[0] = x - 0.5f + barSpace;
            mBodyBuffers[1] = close * phaseY;
            mBodyBuffers[2] = x + 0.5f - barSpace;
            mBodyBuffers[3] = open * phaseY;
            trans.pointValuesToPixel(mBodyBuffers);
            mRenderPaint.setColor(bodyColor);
            if (open == close) {
                c.drawLine(mBodyBuffers[0], mBodyBuffers[1], mBodyBuffers[2], mBodyBuffers[1], mRenderPaint);
            } else {
                mRenderPaint.setStyle(open > close ? dataSet.getDecreasingPaintStyle() : dataSet.getIncreasingPaintStyle());
                c.drawRect(mBodyBuffers[0], Math.min(mBodyBuffers[1], mBodyBuffers[3]), mBodyBuffers[2],
                        Math.max(mBodyBuffers[1], mBodyBuffers[3]), mRenderPaint);
            }
        }
    }
}
