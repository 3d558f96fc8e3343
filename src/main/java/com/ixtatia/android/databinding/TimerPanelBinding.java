/*
 * Holds the four views of the timer panel layout as public non-null fields, set once by the
 * protected constructor in the order error title, container, label, message. It has no inflate
 * method of its own, so it is built by TimerPanelBindingImpl around a view tree inflated
 * elsewhere.
 */
package com.ixtatia.android.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class TimerPanelBinding extends ViewDataBinding {
    @NonNull
    public final TextView measurementErrorTitle;

    @NonNull
    public final LinearLayout timerContainer;

    @NonNull
    public final TextView timerLabel;

    @NonNull
    public final TextView timerMessage;

    protected TimerPanelBinding(Object _bindingComponent, View _root, int _localFieldCount,
            TextView measurementErrorTitle, LinearLayout timerContainer, TextView timerLabel,
            TextView timerMessage) {
        super(_bindingComponent, _root, _localFieldCount);
        this.measurementErrorTitle = measurementErrorTitle;
        this.timerContainer = timerContainer;
        this.timerLabel = timerLabel;
        this.timerMessage = timerMessage;
    }

}
