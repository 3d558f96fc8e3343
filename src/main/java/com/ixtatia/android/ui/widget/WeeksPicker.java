/*
 * Every change goes through setSelectedItem, which clamps the value between the larger of minValue
 * and minSelectableValue and maxValue, then redraws. Changing the bounds re-clamps the current
 * selection without notifying the listener; only a touch whose step changes the value notifies it.
 */
package com.ixtatia.android.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Picks a number of weeks between its min and max values: a tap on the left half takes one week
 * off, on the right half adds one; the selected count is drawn in the middle.
 */
public class WeeksPicker extends View {

    public interface OnItemSelectedListener {
        void onItemSelected(int item);
    }

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int minValue;
    /**
     * There is no upper bound until setMinMaxValues is called.
     */
    private int maxValue = Integer.MAX_VALUE;
    private int minSelectableValue;
    private int selectedItem = 1;
    private OnItemSelectedListener listener;

    public WeeksPicker(Context context) {
        this(context, null);
    }

    public WeeksPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setColor(Color.DKGRAY);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(18 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setMinMaxValues(int minValue, int maxValue) {
        this.minValue = minValue;
        this.maxValue = maxValue;
        setSelectedItem(selectedItem);
    }

    public void setMinSelectableValue(int minSelectableValue) {
        this.minSelectableValue = minSelectableValue;
        setSelectedItem(selectedItem);
    }

    public int getSelectedItem() {
        return selectedItem;
    }

    public void setSelectedItem(int item) {
        // The lower bound is applied first, so maxValue wins when the two conflict. For example,
        // with min 1, minSelectable 4 and max 10, item 2 gives 4 and item 12 gives 10.
        selectedItem = Math.min(Math.max(item, Math.max(minValue, minSelectableValue)), maxValue);
        invalidate();
    }

    /** Back to one week. */
    public void reset() {
        // Clamped like any other value, so reset lands on the lower bound when that bound is above
        // 1.
        setSelectedItem(1);
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only the finger's lift steps the value; all other actions are consumed without effect.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            int old = selectedItem;
            setSelectedItem(event.getX() < getWidth() / 2f ? selectedItem - 1 : selectedItem + 1);
            // At a bound the step is clamped back, so the value stays the same and the listener is
            // not called.
            if (selectedItem != old && listener != null) {
                listener.onItemSelected(selectedItem);
            }
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The baseline is placed so that the text's box from ascent to descent sits centred
        // vertically.
        canvas.drawText(String.valueOf(selectedItem), getWidth() / 2f,
            (getHeight() - textPaint.ascent() - textPaint.descent()) / 2f, textPaint);
    }
}
