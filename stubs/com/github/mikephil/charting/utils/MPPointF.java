// Stand-in for MPAndroidChart v3.1.0 (not served by any registry): a point in pixels or values.
package com.github.mikephil.charting.utils;

public class MPPointF {
    public float x;
    public float y;

    public MPPointF() {
    }

    public MPPointF(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public static MPPointF getInstance() {
        // Allocates a new point each call, while MPAndroidChart hands out pooled instances.
        return new MPPointF();
    }

    public static MPPointF getInstance(float x, float y) {
        return new MPPointF(x, y);
    }
}
