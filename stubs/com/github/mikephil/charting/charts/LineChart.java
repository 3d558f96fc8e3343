// Stand-in for MPAndroidChart v3.1.0 (not served by any registry): a line chart view.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.renderer.LineChartRenderer;

public class LineChart extends BarLineChartBase<LineData> {
    public LineChart(Context context) {
        this(context, null);
    }

    public LineChart(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mRenderer = new LineChartRenderer(this, mAnimator, mViewPortHandler);
    }

    public LineData getLineData() {
        return mData;
    }
}
