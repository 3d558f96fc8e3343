// Stand-in for MPAndroidChart v3.1.0 (not served by any registry): an axis with its range, label
// positions, value formatter and limit lines. Fields and members only called by minified names keep
// them: l mEntries, m mCenteredEntries, n mEntryCount, G mAxisMaximum, H mAxisMinimum,
// I mAxisRange; M setDrawGridLines, N setDrawAxisLine, T setLabelCount, z isCenterAxisLabelsEnabled.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.ArrayList;
import java.util.List;

public abstract class AxisBase extends ComponentBase {
    public float[] l = new float[0];
    public float[] m = new float[0];
    public int n;
    public float G = 0f;
    public float H = 0f;
    public float I = 0f;

    protected ValueFormatter mAxisValueFormatter;
    protected boolean mDrawGridLines = true;
    protected boolean mDrawAxisLine = true;
    protected boolean mDrawLabels = true;
    protected boolean mCenterAxisLabels = false;
    protected int mLabelCount = 6;
    protected float mGranularity = 1f;
    protected boolean mCustomAxisMax = false;
    protected boolean mCustomAxisMin = false;
    protected final List<LimitLine> mLimitLines = new ArrayList<>();
    public float mSpaceMin = 0f;
    public float mSpaceMax = 0f;

    public void M(boolean enabled) {
        mDrawGridLines = enabled;
    }

    public boolean isDrawGridLinesEnabled() {
        return mDrawGridLines;
    }

    public void N(boolean enabled) {
        mDrawAxisLine = enabled;
    }

    public boolean isDrawAxisLineEnabled() {
        return mDrawAxisLine;
    }

    public boolean isDrawLabelsEnabled() {
        return mDrawLabels;
    }

    public void T(int count) {
        mLabelCount = Math.max(2, Math.min(25, count));
    }

    public boolean z() {
        return mCenterAxisLabels;
    }

    public float getGranularity() {
        return mGranularity;
    }

    public void setGranularity(float granularity) {
        mGranularity = granularity;
    }

    public ValueFormatter getValueFormatter() {
        if (mAxisValueFormatter == null) mAxisValueFormatter = new ValueFormatter();
        return mAxisValueFormatter;
    }

    public void setValueFormatter(ValueFormatter formatter) {
        mAxisValueFormatter = formatter;
    }

    public float getAxisMaximum() {
        return G;
    }

    public void setAxisMaximum(float max) {
        mCustomAxisMax = true;
        G = max;
        I = Math.abs(G - H);
    }

    public float getAxisMinimum() {
        return H;
    }

    public void setAxisMinimum(float min) {
        mCustomAxisMin = true;
        H = min;
        I = Math.abs(G - H);
    }

    public List<LimitLine> getLimitLines() {
        return mLimitLines;
    }

    public void addLimitLine(LimitLine line) {
        mLimitLines.add(line);
    }

    public void removeAllLimitLines() {
        mLimitLines.clear();
    }

    /** Sets the range from the data, except for a maximum or minimum that was set by hand. */
    public void calculate(float dataMin, float dataMax) {
        float min = mCustomAxisMin ? H : dataMin - mSpaceMin;
        float max = mCustomAxisMax ? G : dataMax + mSpaceMax;
        if (Math.abs(max - min) == 0f) {
            max = max + 1f;
            min = min - 1f;
        }
        H = min;
        G = max;
        I = Math.abs(max - min);
    }

    /** Spreads the label positions evenly over the range, at least one granularity step apart. */
    public void computeEntries() {
        int count = mLabelCount;
        float interval = I / (count - 1);
        if (interval < mGranularity && mGranularity > 0f) {
            interval = mGranularity;
            count = Math.max(1, (int) (I / interval) + 1);
        }
        n = count;
        l = new float[count];
        m = new float[count];
        for (int k = 0; k < count; k++) {
            l[k] = H + interval * k;
            m[k] = l[k] + interval / 2f;
        }
    }
}
