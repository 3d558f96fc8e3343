// Stand-in for MPAndroidChart v3.1.0 (not served by any registry): what every chart component
// shares. Members only called by minified names keep them: d getXOffset, e getYOffset,
// f isEnabled, g setEnabled.
package com.github.mikephil.charting.components;

import android.graphics.Color;
import android.graphics.Typeface;

public abstract class ComponentBase {
    protected boolean mEnabled = true;
    protected float mXOffset = 5f;
    protected float mYOffset = 5f;
    protected Typeface mTypeface = null;
    protected float mTextSize = 30f;
    protected int mTextColor = Color.BLACK;

    public float d() {
        return mXOffset;
    }

    public float e() {
        return mYOffset;
    }

    public boolean f() {
        return mEnabled;
    }

    public void g(boolean enabled) {
        mEnabled = enabled;
    }

    public Typeface getTypeface() {
        return mTypeface;
    }

    public void setTypeface(Typeface typeface) {
        mTypeface = typeface;
    }

    public float getTextSize() {
        return mTextSize;
    }

    public void setTextSize(float size) {
        mTextSize = size;
    }

    public int getTextColor() {
        return mTextColor;
    }

    public void setTextColor(int color) {
        mTextColor = color;
    }
}
