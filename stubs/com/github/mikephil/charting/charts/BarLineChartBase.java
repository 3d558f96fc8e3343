// Stand-in for MPAndroidChart v3.1.0 (not served by any registry): a chart with x and y axes that
// can be dragged and zoomed along x; draws grid, axes, limit lines, data, highlights and marker.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.listener.ChartTouchListener.ChartGesture;
import com.github.mikephil.charting.renderer.XAxisRenderer;
import com.github.mikephil.charting.renderer.YAxisRenderer;
import com.github.mikephil.charting.utils.Transformer;

public abstract class BarLineChartBase<T extends ChartData<? extends IDataSet>> extends Chart<T> {
    protected final YAxis mAxisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    protected final YAxis mAxisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    protected final Transformer mLeftAxisTransformer = new Transformer(mViewPortHandler);
    protected final Transformer mRightAxisTransformer = new Transformer(mViewPortHandler);
    protected YAxisRenderer mAxisRendererLeft = new YAxisRenderer(mViewPortHandler, mAxisLeft, mLeftAxisTransformer);
    protected YAxisRenderer mAxisRendererRight = new YAxisRenderer(mViewPortHandler, mAxisRight, mRightAxisTransformer);
    protected XAxisRenderer mXAxisRenderer = new XAxisRenderer(mViewPortHandler, mXAxis, mLeftAxisTransformer);
    protected boolean mDragEnabled = true;
    protected boolean mScaleXEnabled = true;
    protected boolean mScaleYEnabled = true;
    protected boolean mPinchZoomEnabled = false;
    protected boolean mDoubleTapToZoomEnabled = true;
    protected boolean mDrawGridBackground = false;
    protected boolean mDrawBorders = false;
    protected final Paint mGridBackgroundPaint = new Paint();
    protected final Paint mBorderPaint = new Paint();
    private float mVisibleXRangeMaximum = Float.MAX_VALUE;
    private float mVisibleXRangeMinimum = 0f;
    private ChartGesture mLastGesture = ChartGesture.NONE;
    private final GestureDetector mGestureDetector;
    private final ScaleGestureDetector mScaleDetector;

    public BarLineChartBase(Context context) {
        this(context, null);
    }

    public BarLineChartBase(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BarLineChartBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mXAxis.setPosition(mXAxis.getPosition());
        mGridBackgroundPaint.setColor(Color.rgb(240, 240, 240));
        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setColor(Color.BLACK);
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                mLastGesture = ChartGesture.SINGLE_TAP;
                if (mGestureListener != null) mGestureListener.onChartSingleTapped(e);
                if (mHighLightPerTapEnabled) highlightAt(e.getX());
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                mLastGesture = ChartGesture.DOUBLE_TAP;
                if (mGestureListener != null) mGestureListener.onChartDoubleTapped(e);
                // Only x is zoomed here; MPAndroidChart's double tap zooms each axis that may
                // scale by 1.4 around the tapped point.
                if (mDoubleTapToZoomEnabled && mScaleXEnabled) zoomAtPixel(1.4f, e.getX());
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                mLastGesture = ChartGesture.LONG_PRESS;
                if (mGestureListener != null) mGestureListener.onChartLongPressed(e);
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                if (!mDragEnabled || e2.getPointerCount() > 1) return false;
                mLastGesture = ChartGesture.DRAG;
                mViewPortHandler.setScaleAndTranslation(mViewPortHandler.getScaleX(), mViewPortHandler.getTransX() - dx);
                if (mGestureListener != null) mGestureListener.onChartTranslate(e2, -dx, -dy);
                invalidate();
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float vx, float vy) {
                // Only reported here; MPAndroidChart by default also keeps the chart scrolling
                // with deceleration after a fling.
                mLastGesture = ChartGesture.FLING;
                if (mGestureListener != null) mGestureListener.onChartFling(e1, e2, vx, vy);
                return true;
            }
        });
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            private MotionEvent current;

            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                if (!mScaleXEnabled) return false;
                mLastGesture = ChartGesture.X_ZOOM;
                float factor = detector.getScaleFactor();
                zoomAtPixel(factor, detector.getFocusX());
                // Reported with a null event and a y scale of 1; MPAndroidChart passes the touch
                // event and the y factor.
                if (mGestureListener != null) mGestureListener.onChartScale(null, factor, 1f);
                return true;
            }
        });
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public Transformer getTransformer(YAxis.AxisDependency which) {
        return which == YAxis.AxisDependency.RIGHT ? mRightAxisTransformer : mLeftAxisTransformer;
    }

    public void setRendererLeftYAxis(YAxisRenderer renderer) {
        mAxisRendererLeft = renderer;
    }

    public void setXAxisRenderer(XAxisRenderer renderer) {
        mXAxisRenderer = renderer;
    }

    public void setDragEnabled(boolean enabled) {
        mDragEnabled = enabled;
    }

    public void setScaleEnabled(boolean enabled) {
        mScaleXEnabled = enabled;
        mScaleYEnabled = enabled;
    }

    public void setScaleXEnabled(boolean enabled) {
        mScaleXEnabled = enabled;
    }

    /**
     * The flag is never read here, so y never zooms; MPAndroidChart lets a pinch zoom y when it is
     * set.
     */
    public void setScaleYEnabled(boolean enabled) {
        mScaleYEnabled = enabled;
    }

    /**
     * Never read here; in MPAndroidChart it makes a pinch scale x and y together.
     */
    public void setPinchZoom(boolean enabled) {
        mPinchZoomEnabled = enabled;
    }

    public void setDoubleTapToZoomEnabled(boolean enabled) {
        mDoubleTapToZoomEnabled = enabled;
    }

    public void setDrawGridBackground(boolean enabled) {
        mDrawGridBackground = enabled;
    }

    public void setGridBackgroundColor(int color) {
        mGridBackgroundPaint.setColor(color);
    }

    public void setDrawBorders(boolean enabled) {
        mDrawBorders = enabled;
    }

    /** At most this x range is visible at once (the zoom cannot go out further). */
    public void setVisibleXRangeMaximum(float maxXRange) {
        mVisibleXRangeMaximum = maxXRange;
    }

    /** At least this x range is visible at once (the zoom cannot go in further). */
    public void setVisibleXRangeMinimum(float minXRange) {
        mVisibleXRangeMinimum = minXRange;
    }

    /** Computes the axis ranges, label positions and content area from the data. */
    @Override
    public void notifyDataSetChanged() {
        if (mData != null) {
            mXAxis.calculate(mData.getXMin(), mData.getXMax());
            // Both axes get the min and max of all data sets; MPAndroidChart takes each axis's
            // range only from the sets that depend on it.
            mAxisLeft.calculate(mData.getYMin(), mData.getYMax());
            mAxisRight.calculate(mData.getYMin(), mData.getYMax());
        }
        prepare();
    }

    private void prepare() {
        float text = mAxisLeft.getTextSize();
        // Label room is guessed from the text size here (2.5 or 1.5 times it, else 10 px);
        // MPAndroidChart measures the longest label.
        float left = mExtraLeftOffset + (mAxisLeft.isEnabled() && mAxisLeft.isDrawLabelsEnabled() ? text * 2.5f : 10f);
        float right = mExtraRightOffset + (mAxisRight.isEnabled() && mAxisRight.isDrawLabelsEnabled() ? text * 2.5f : 10f);
        float bottom = mExtraBottomOffset + (mXAxis.isEnabled() && mXAxis.isDrawLabelsEnabled() ? mXAxis.getTextSize() * 1.5f : 10f);
        float top = mExtraTopOffset + 10f;
        mViewPortHandler.setChartDimens(getWidth(), getHeight(), left, top, right, bottom);
        float range = mXAxis.mAxisRange;
        float minScale = mVisibleXRangeMaximum > 0f ? range / mVisibleXRangeMaximum : 1f;
        float maxScale = mVisibleXRangeMinimum > 0f ? range / mVisibleXRangeMinimum : Float.MAX_VALUE;
        float scale = Math.min(maxScale, Math.max(minScale, mViewPortHandler.getScaleX()));
        if (scale != mViewPortHandler.getScaleX()) {
            mViewPortHandler.setScaleAndTranslation(scale, mViewPortHandler.getTransX());
        }
        mLeftAxisTransformer.prepareMatrixValuePx(mXAxis.mAxisMinimum, mXAxis.mAxisRange, mAxisLeft.mAxisRange, mAxisLeft.mAxisMinimum);
        mRightAxisTransformer.prepareMatrixValuePx(mXAxis.mAxisMinimum, mXAxis.mAxisRange, mAxisRight.mAxisRange, mAxisRight.mAxisMinimum);
        if (mViewPortHandler.getScaleX() > 1f) mXAxis.computeEntries(getLowestVisibleX(), getHighestVisibleX());
        else mXAxis.computeEntries();
        mAxisLeft.computeEntries();
        mAxisRight.computeEntries();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mData == null) {
            drawNoData(canvas);
            return;
        }
        prepare();
        if (mDrawGridBackground) canvas.drawRect(mViewPortHandler.getContentRect(), mGridBackgroundPaint);
        mXAxisRenderer.renderGridLines(canvas);
        mAxisRendererLeft.renderGridLines(canvas);
        mAxisRendererRight.renderGridLines(canvas);
        mXAxisRenderer.renderAxisLine(canvas);
        mAxisRendererLeft.renderAxisLine(canvas);
        mAxisRendererRight.renderAxisLine(canvas);
        mAxisRendererLeft.renderLimitLines(canvas);
        mAxisRendererRight.renderLimitLines(canvas);
        int save = canvas.save();
        canvas.clipRect(mViewPortHandler.getContentRect());
        if (mRenderer != null) {
            mRenderer.drawData(canvas);
            updateHighlightPositions();
            mRenderer.drawHighlighted(canvas, mIndicesToHighlight);
        }
        canvas.restoreToCount(save);
        if (mDrawBorders) canvas.drawRect(mViewPortHandler.getContentRect(), mBorderPaint);
        if (mRenderer != null) mRenderer.drawExtras(canvas);
        mXAxisRenderer.renderAxisLabels(canvas);
        mAxisRendererLeft.renderAxisLabels(canvas);
        mAxisRendererRight.renderAxisLabels(canvas);
        drawMarkers(canvas);
    }

    private void updateHighlightPositions() {
        for (Highlight h : mIndicesToHighlight) {
            IDataSet set = mData.getDataSetByIndex(h.getDataSetIndex());
            float[] pt = {h.getX(), h.getY()};
            getTransformer(set == null ? YAxis.AxisDependency.LEFT : set.getAxisDependency()).pointValuesToPixel(pt);
            h.setDraw(pt[0], pt[1]);
        }
    }

    /** Highlights the entry nearest to the touched x and tells the selection listener. */
    private void highlightAt(float px) {
        if (mData == null) return;
        Highlight best = null;
        Entry bestEntry = null;
        float bestDistance = Float.MAX_VALUE;
        for (int s = 0; s < mData.getDataSetCount(); s++) {
            IDataSet set = mData.getDataSetByIndex(s);
            if (!set.isVisible() || !set.isHighlightEnabled()) continue;
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                float[] pt = {e.getX(), e.getY()};
                getTransformer(set.getAxisDependency()).pointValuesToPixel(pt);
                // Only the x distance counts and no tap is too far; MPAndroidChart also weighs y,
                // caps the highlight distance, and a tap on the value already highlighted clears
                // it.
                float distance = Math.abs(pt[0] - px);
                if (distance < bestDistance) {
                    bestDistance = distance;
                    best = new Highlight(e.getX(), e.getY(), s);
                    bestEntry = e;
                }
            }
        }
        highlightValue(best);
        if (mSelectionListener != null) {
            if (best == null) mSelectionListener.onNothingSelected();
            else mSelectionListener.onValueSelected(bestEntry, best);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mTouchEnabled || mData == null) return false;
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN && mGestureListener != null) {
            mGestureListener.onChartGestureStart(event, mLastGesture);
        }
        mScaleDetector.onTouchEvent(event);
        mGestureDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && mGestureListener != null) {
            mGestureListener.onChartGestureEnd(event, mLastGesture);
        }
        return true;
    }

    private void zoomAtPixel(float factor, float px) {
        float scale = mViewPortHandler.getScaleX();
        float range = mXAxis.mAxisRange;
        float minScale = mVisibleXRangeMaximum > 0f ? range / mVisibleXRangeMaximum : 1f;
        float maxScale = mVisibleXRangeMinimum > 0f ? range / mVisibleXRangeMinimum : Float.MAX_VALUE;
        float newScale = Math.max(1f, Math.min(maxScale, Math.max(minScale, scale * factor)));
        float trans = px - (px - mViewPortHandler.contentLeft() - mViewPortHandler.getTransX()) * newScale / scale - mViewPortHandler.contentLeft();
        mViewPortHandler.setScaleAndTranslation(newScale, trans);
        invalidate();
    }

    private float pixelForX(float xValue) {
        float[] pt = {xValue, 0f};
        mLeftAxisTransformer.pointValuesToPixel(pt);
        return pt[0];
    }

    /**
     * Multiplies the x zoom by scaleX around the given x value (the callers pass chart values);
     * y is not zoomed.
     */
    public void zoom(float scaleX, float scaleY, float x, float y) {
        // MPAndroidChart takes x and y as the pixel centre of the zoom and also scales y by
        // scaleY.
        prepare();
        zoomAtPixel(scaleX, pixelForX(x));
    }

    public void fitScreen() {
        mViewPortHandler.setScaleAndTranslation(1f, 0f);
        invalidate();
    }

    /** Pans so that the given x value is at the left edge of the content. */
    public void moveViewToX(float xValue) {
        prepare();
        float shift = pixelForX(xValue) - mViewPortHandler.contentLeft();
        mViewPortHandler.setScaleAndTranslation(mViewPortHandler.getScaleX(), mViewPortHandler.getTransX() - shift);
        invalidate();
    }

    public float getLowestVisibleX() {
        float x = mLeftAxisTransformer.getValuesByTouchPoint(mViewPortHandler.contentLeft(), mViewPortHandler.contentBottom()).x;
        return Math.max(mXAxis.mAxisMinimum, x);
    }

    public float getHighestVisibleX() {
        float x = mLeftAxisTransformer.getValuesByTouchPoint(mViewPortHandler.contentRight(), mViewPortHandler.contentBottom()).x;
        return Math.min(mXAxis.mAxisMaximum, x);
    }

    public float getVisibleXRange() {
        return Math.abs(getHighestVisibleX() - getLowestVisibleX());
    }
}
