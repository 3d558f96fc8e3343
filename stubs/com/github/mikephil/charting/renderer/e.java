// Stand-in for MPAndroidChart v3.1.0 (not served by any registry): the candle stick renderer, under
// the minified name "e" that the callers use; draws each entry as a short vertical bar.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.charts.BarLineChartBase;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class e extends BarLineScatterCandleBubbleRenderer {
    protected final BarLineChartBase<?> mChart;

    public e(BarLineChartBase<?> chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(animator, viewPortHandler);
        mChart = chart;
    }

    @Override
    public void drawData(Canvas c) {
        ChartData<?> data = mChart.getData();
        if (data == null) return;
        mRenderPaint.setStyle(Paint.Style.FILL);
        float[] pt = new float[2];
        for (IDataSet set : data.getDataSets()) {
            if (!set.isVisible()) continue;
            Transformer trans = mChart.getTransformer(set.getAxisDependency());
            mRenderPaint.setColor(set.getColor());
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry entry = set.getEntryForIndex(i);
                pt[0] = entry.getX();
                pt[1] = entry.getY() * mAnimator.getPhaseY();
                trans.pointValuesToPixel(pt);
                if (!mViewPortHandler.E(pt[0])) continue;
                c.drawRect(pt[0] - 6f, pt[1], pt[0] + 6f, mViewPortHandler.f(), mRenderPaint);
            }
        }
    }
}
