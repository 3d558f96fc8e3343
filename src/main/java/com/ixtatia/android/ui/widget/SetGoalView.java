/*
 * Lets the user choose a goal weight on a scale of the current weight ± 30 across the view's
 * width. Once the tutorial is off, a touch maps x to a weight and clamps it to that range. It may
 * then snap the weight through GoalWeightHelper, and when the result differs it stores it, redraws
 * and tells the goal listener. Helper only supplies the label drawn above the goal marker, and
 * with no helper no label is drawn. Both the mapping and the drawing are relative to
 * currentWeight, so it should be set before the goal is shown.
 */
package com.ixtatia.android.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import unnamed.GoalWeightHelper;

/**
 * The goal weight scale: a track spanning {@link #RANGE} either side of the current weight, with
 * markers at the current and the goal weight; dragging moves the goal. While the tutorial shows,
 * the first touch only ends it and tells the listener.
 */
public class SetGoalView extends View {

    /** Formats a weight for the goal label. */
    public interface Helper {
        String format(float weight);
    }

    public interface OnTutorialDiscoveredListener {
        void onTutorialDiscovered();
    }

    public interface OnGoalValueChangedListener {
        void onGoalValueChanged(float goalWeight);
    }

    /**
     * Half the scale's span, in the weights' own unit. For example, a current weight of 80 spans
     * 50 to 110.
     */
    private static final float RANGE = 30f;

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint currentPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint goalPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float currentWeight;
    private float goalWeight;
    private boolean tutorial;
    private Helper helper;
    private GoalWeightHelper weightHelper;
    private OnTutorialDiscoveredListener tutorialListener;
    private OnGoalValueChangedListener goalListener;

    public SetGoalView(Context context) {
        this(context, null);
    }

    public SetGoalView(Context context, AttributeSet attrs) {
        super(context, attrs);
        trackPaint.setColor(Color.LTGRAY);
        currentPaint.setColor(Color.GRAY);
        goalPaint.setColor(Color.rgb(0x43, 0xA0, 0x47));
        goalPaint.setTextAlign(Paint.Align.CENTER);
        // 14 sp, converted to pixels with the display's scaled density.
        goalPaint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
    }

    public float getGoalWeight() {
        return goalWeight;
    }

    /**
     * A weight set here is not clamped, snapped or reported to the goal listener; only touches do
     * those things.
     */
    public void setGoalWeight(float goalWeight) {
        this.goalWeight = goalWeight;
        invalidate();
    }

    public void setCurrentWeight(float currentWeight) {
        this.currentWeight = currentWeight;
        invalidate();
    }

    /**
     * While this is true, onDraw omits the goal marker and touches only end the tutorial.
     */
    public void setTutorial(boolean tutorial) {
        this.tutorial = tutorial;
        invalidate();
    }

    public void setHelper(Helper helper) {
        this.helper = helper;
    }

    public void setWeightHelper(GoalWeightHelper weightHelper) {
        this.weightHelper = weightHelper;
    }

    public void setOnTutorialDiscoveredListener(OnTutorialDiscoveredListener listener) {
        tutorialListener = listener;
    }

    public void setOnGoalValueChangedListener(OnGoalValueChangedListener listener) {
        goalListener = listener;
    }

    private float xOf(float weight) {
        // For example, with width 600 and current weight 80, a weight of 80 maps to 300 px, 50 to
        // 0 and 110 to 600; weights outside that range fall off the view.
        return getWidth() * (weight - currentWeight + RANGE) / (2 * RANGE);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every touch is consumed while the tutorial shows, but only the finger's lift ends the
        // tutorial and notifies the listener.
        if (tutorial) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                setTutorial(false);
                if (tutorialListener != null) {
                    tutorialListener.onTutorialDiscovered();
                }
            }
            return true;
        }
        // Before layout the width is 0, and the mapping below divides by it, so the touch is left
        // unhandled.
        if (getWidth() == 0) {
            return false;
        }
        // This is the inverse of xOf. For example, width 600, current weight 80 and x 450 give 80
        // − 30 + 60·450/600 = 95.
        float weight = currentWeight - RANGE + 2 * RANGE * event.getX() / getWidth();
        weight = Math.min(Math.max(weight, currentWeight - RANGE), currentWeight + RANGE);
        // Snap to what the display unit shows.
        if (weightHelper != null) {
            weight = weightHelper.toKg(weightHelper.toDisplay(weight));
        }
        // An exact float comparison, so a drag that stays within one snapped value sends no repeat
        // notifications.
        if (weight != goalWeight) {
            setGoalWeight(weight);
            if (goalListener != null) {
                goalListener.onGoalValueChanged(weight);
            }
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float mid = getHeight() / 2f;
        canvas.drawRect(0, mid - 2, getWidth(), mid + 2, trackPaint);
        float x = xOf(currentWeight);
        // The current marker is 4 px wide over the full height. The goal marker is 6 px wide and
        // covers only the lower half.
        canvas.drawRect(x - 2, 0, x + 2, getHeight(), currentPaint);
        if (tutorial) {
            return;
        }
        x = xOf(goalWeight);
        canvas.drawRect(x - 3, mid, x + 3, getHeight(), goalPaint);
        if (helper != null) {
            // The label is centred on the goal marker, with its baseline 4 px above the middle
            // line.
            canvas.drawText(helper.format(goalWeight), x, mid - 4, goalPaint);
        }
    }
}
