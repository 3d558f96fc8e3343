// Stand-in for MPAndroidChart v3.1.0 (not served by any registry): maps chart values to pixels
// within the content area, following the view port's zoom and pan.
package com.github.mikephil.charting.utils;

public class Transformer {
    protected final ViewPortHandler mViewPortHandler;
    private float xMin, xRange = 1f, yMin, yRange = 1f;

    public Transformer(ViewPortHandler viewPortHandler) {
        mViewPortHandler = viewPortHandler;
    }

    public void prepareMatrixValuePx(float xChartMin, float deltaX, float deltaY, float yChartMin) {
        xMin = xChartMin;
        // A zero range counts as 1 here, whereas MPAndroidChart scales by zero in that case.
        xRange = deltaX == 0f ? 1f : deltaX;
        yMin = yChartMin;
        yRange = deltaY == 0f ? 1f : deltaY;
    }

    /** Turns x,y value pairs into pixel pairs, in place. */
    public void pointValuesToPixel(float[] pts) {
        ViewPortHandler v = mViewPortHandler;
        for (int k = 0; k + 1 < pts.length; k += 2) {
            pts[k] = v.contentLeft() + (pts[k] - xMin) / xRange * v.contentWidth() * v.getScaleX() + v.getTransX();
            // Y takes no zoom or pan here, unlike MPAndroidChart's matrices.
            pts[k + 1] = v.contentBottom() - (pts[k + 1] - yMin) / yRange * v.contentHeight();
        }
    }

    /** The x,y values at the given pixel. */
    public MPPointF getValuesByTouchPoint(float x, float y) {
        ViewPortHandler v = mViewPortHandler;
        float width = v.contentWidth() * v.getScaleX();
        float vx = width == 0f ? xMin : xMin + (x - v.contentLeft() - v.getTransX()) / width * xRange;
        float vy = v.contentHeight() == 0f ? yMin : yMin + (v.contentBottom() - y) / v.contentHeight() * yRange;
        return new MPPointF(vx, vy);
    }

    public float getXMin() {
        return xMin;
    }

    public float getXRange() {
        return xRange;
    }
}
