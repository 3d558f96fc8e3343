/*
 * Declares the typed view fields of the weight smile panel layout, which a subclass fills from its
 * mapped view slots through this constructor.
 */
package com.ixtatia.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class WeightSmilePanelBinding extends ViewDataBinding {
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView goalLose;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView goalTarget;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView goalWeekly;
    /**
     * In the implementation this is slot 0, the panel's root layout.
     */
    @NonNull
    public final android.widget.LinearLayout setGoalPanel;
    @NonNull
    public final android.widget.ImageView smile;
    @NonNull
    public final androidx.appcompat.widget.AppCompatButton targetSetGoalView;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView thisWeekDifference;

    /**
     * Passes the component, root and local field count to ViewDataBinding, then stores each view
     * once; the fields are final, so they cannot be swapped after construction.
     */
    protected WeightSmilePanelBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.appcompat.widget.AppCompatTextView goalLose
        , androidx.appcompat.widget.AppCompatTextView goalTarget
        , androidx.appcompat.widget.AppCompatTextView goalWeekly
        , android.widget.LinearLayout setGoalPanel
        , android.widget.ImageView smile
        , androidx.appcompat.widget.AppCompatButton targetSetGoalView
        , androidx.appcompat.widget.AppCompatTextView thisWeekDifference
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.goalLose = goalLose;
        this.goalTarget = goalTarget;
        this.goalWeekly = goalWeekly;
        this.setGoalPanel = setGoalPanel;
        this.smile = smile;
        this.targetSetGoalView = targetSetGoalView;
        this.thisWeekDifference = thisWeekDifference;
    }

}
