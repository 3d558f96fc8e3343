/*
 * Four-circle progress indicator that animates once. Construction inflates a layout of four image
 * views and starts a timer that fires every 1250 ms and posts a step to the UI thread. Each step
 * copies one row of backgroundStates onto the circles and advances currentIndex. After the fourth
 * row the next tick cancels the timer, so the last row stays on screen.
 */
package com.ixtatia.android.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ixtatia.android.R;

import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

public class CircleIndicatorView extends LinearLayout {

    private Activity activity;
    private Timer timer;
    private Runnable runnable;
    private LinearLayout layout;
    private int currentIndex;


    // One row per animation step; the highlighted circle moves one position to the right each step.
    private int[][] backgroundStates = new int[][] {
            {R.drawable.circle_filled_blue, R.drawable.circle_filled_darkish,  R.drawable.circle_filled_gray, R.drawable.circle_filled_white},
            {R.drawable.circle_filled_darkish, R.drawable.circle_filled_blue, R.drawable.circle_filled_gray, R.drawable.circle_filled_white},
            {R.drawable.circle_filled_darkish,  R.drawable.circle_filled_gray, R.drawable.circle_filled_blue, R.drawable.circle_filled_white},
            {R.drawable.circle_filled_darkish,  R.drawable.circle_filled_gray, R.drawable.circle_filled_white, R.drawable.circle_filled_blue},

    };

    private void init(Context context)
    {
        runnable = new Runnable()
        {
            public void run()
            {
                // currentIndex is read when the runnable runs on the UI thread, not when the timer
                // tick fired.
                updateView(currentIndex);

            }

        };

        // The context must be an Activity, because ticks are forwarded through runOnUiThread; any
        // other context throws ClassCastException here.
        activity = (Activity) context;
        currentIndex = 0;
        timer = new Timer();
        LayoutInflater layoutInflater
                = (LayoutInflater)context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        setOrientation(HORIZONTAL);
        // The inflated layout must have an ImageView as each of its first four children, since
        // updateView casts getChildAt(0) to getChildAt(3).
        layout = (LinearLayout)layoutInflater.inflate(R.layout.circle_indicator_view, null);
        addView(layout);


        changeProgressState();
    }
    public CircleIndicatorView(Context context) {
        super(context);
        init(context);
    }
    public CircleIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CircleIndicatorView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }


    private void changeProgressState() {
        // The first run is immediate and then repeats every 1250 ms on the Timer thread; views are
        // changed only through the runnable on the UI thread.
        timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                activity.runOnUiThread(runnable);
            }

        }, new Date(), 1250);

    }

    private void updateView(int index) {

        // Example: ticks at 0, 1250, 2500 and 3750 ms show rows 0 to 3; the tick at 5000 ms sees
        // index 4 and cancels the timer.
        if (index == 4) {
            timer.cancel();
        } else {
            int[] drawables = backgroundStates[index];
            for (int i = 0; i < 4; i++) {
                ImageView imageView = (ImageView) layout.getChildAt(i);
                imageView.setImageResource(drawables[i]);
            }
            currentIndex++;
            invalidate();
        }
    }

}
