// Stand-in for MPAndroidChart v3.1.0 (not served by any registry): candles with their colours,
// paint styles, shadow width and the space between candles; a colour left unset (COLOR_SKIP) is
// drawn in the data set's own colour by the library's renderer. As in the library, the y range spans
// each candle's high and low.
package com.github.mikephil.charting.data;

import android.graphics.Paint;

import com.github.mikephil.charting.interfaces.datasets.ICandleDataSet;
import com.github.mikephil.charting.utils.ColorTemplate;

import java.util.List;

public class CandleDataSet extends DataSet<CandleEntry> implements ICandleDataSet {
    private float mShadowWidth = 3f;
    private float mBarSpace = 0.1f;
    private boolean mShadowColorSameAsCandle = false;
    private int mShadowColor = ColorTemplate.COLOR_SKIP;
    private int mIncreasingColor = ColorTemplate.COLOR_SKIP;
    private int mDecreasingColor = ColorTemplate.COLOR_SKIP;
    private int mNeutralColor = ColorTemplate.COLOR_SKIP;
    private Paint.Style mIncreasingPaintStyle = Paint.Style.STROKE;
    private Paint.Style mDecreasingPaintStyle = Paint.Style.FILL;

    public CandleDataSet(List<CandleEntry> entries, String label) {
        super(entries, label);
    }

    @Override
    public void calcMinMax() {
        super.calcMinMax();
        if (mEntries == null) return;
        mYMax = -Float.MAX_VALUE;
        mYMin = Float.MAX_VALUE;
        for (CandleEntry e : mEntries) {
            if (e == null) continue;
            mYMax = Math.max(mYMax, Math.max(e.getHigh(), e.getLow()));
            mYMin = Math.min(mYMin, Math.min(e.getHigh(), e.getLow()));
        }
    }

    @Override
    public float getBarSpace() {
        return mBarSpace;
    }

    public void setBarSpace(float space) {
        mBarSpace = Math.max(0f, Math.min(0.45f, space));
    }

    @Override
    public float getShadowWidth() {
        return mShadowWidth;
    }

    public void setShadowWidth(float width) {
        // The library converts the width from dp to pixels; this stub stores it as given.
        mShadowWidth = width;
    }

    @Override
    public int getShadowColor() {
        return mShadowColor;
    }

    public void setShadowColor(int color) {
        mShadowColor = color;
    }

    @Override
    public boolean getShadowColorSameAsCandle() {
        return mShadowColorSameAsCandle;
    }

    public void setShadowColorSameAsCandle(boolean same) {
        mShadowColorSameAsCandle = same;
    }

    @Override
    public int getIncreasingColor() {
        return mIncreasingColor;
    }

    public void setIncreasingColor(int color) {
        mIncreasingColor = color;
    }

    @Override
    public int getDecreasingColor() {
        return mDecreasingColor;
    }

    public void setDecreasingColor(int color) {
        mDecreasingColor = color;
    }

    @Override
    public int getNeutralColor() {
        return mNeutralColor;
    }

    public void setNeutralColor(int color) {
        mNeutralColor = color;
    }

    @Override
    public Paint.Style getIncreasingPaintStyle() {
        return mIncreasingPaintStyle;
    }

    public void setIncreasingPaintStyle(Paint.Style style) {
        mIncreasingPaintStyle = style;
    }

    @Override
    public Paint.Style getDecreasingPaintStyle() {
        return mDecreasingPaintStyle;
    }

    public void setDecreasingPaintStyle(Paint.Style style) {
        mDecreasingPaintStyle = style;
    }
}
