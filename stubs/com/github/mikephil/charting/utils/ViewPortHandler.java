// Stand-in for MPAndroidChart v3.1.0 (not served by any registry): the chart's content area and
// its zoom (scale) and pan (translation) along x.
package com.github.mikephil.charting.utils;

import android.graphics.RectF;

public class ViewPortHandler {
    private final RectF contentRect = new RectF();
    private float chartWidth;
    private float chartHeight;
    private float scaleX = 1f;
    /**
     * Keeps only x zoom and pan, while MPAndroidChart keeps a full matrix over both axes.
     */
    private float transX = 0f;

    /**
     * Takes the content offsets too, while MPAndroidChart sets them apart through
     * restrainViewPort.
     */
    public void setChartDimens(float width, float height, float left, float top, float right, float bottom) {
        chartWidth = width;
        chartHeight = height;
        contentRect.set(left, top, width - right, height - bottom);
        limitTranslation();
    }

    public RectF getContentRect() {
        return contentRect;
    }

    public float contentLeft() {
        return contentRect.left;
    }

    public float contentRight() {
        return contentRect.right;
    }

    public float contentTop() {
        return contentRect.top;
    }

    public float contentBottom() {
        return contentRect.bottom;
    }

    public float contentWidth() {
        return contentRect.width();
    }

    public float contentHeight() {
        return contentRect.height();
    }

    public float getChartWidth() {
        return chartWidth;
    }

    public float getChartHeight() {
        return chartHeight;
    }

    public float offsetRight() {
        return chartWidth - contentRect.right;
    }

    public float getScaleX() {
        return scaleX;
    }

    public float getTransX() {
        return transX;
    }

    /** Sets the x zoom (at least 1) and the pan, kept so the content stays filled. */
    public void setScaleAndTranslation(float scale, float translation) {
        scaleX = Math.max(1f, scale);
        transX = translation;
        limitTranslation();
    }

    private void limitTranslation() {
        float maxShift = contentRect.width() * (scaleX - 1f);
        transX = Math.min(0f, Math.max(-maxShift, transX));
    }

    public boolean isInBoundsLeft(float x) {
        return contentRect.left <= x + 1;
    }

    public boolean isInBoundsRight(float x) {
        x = (float) ((int) (x * 100.f)) / 100.f;
        return contentRect.right >= x - 1;
    }

    public boolean isInBoundsX(float x) {
        return isInBoundsLeft(x) && isInBoundsRight(x);
    }

    public boolean isInBoundsTop(float y) {
        return contentRect.top <= y;
    }

    public boolean isInBoundsBottom(float y) {
        y = (float) ((int) (y * 100.f)) / 100.f;
        return contentRect.bottom >= y;
    }
}
