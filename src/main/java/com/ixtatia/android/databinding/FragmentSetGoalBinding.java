/*
 * Holds final references to seventeen views of the fragment_set_goal layout, among them the custom
 * BmiLabelsView, SetGoalView and WeeksPicker widgets. The static inflate methods inflate
 * R.layout.fragment_set_goal through ViewDataBinding.inflateInternal and return the binding typed
 * as this class. FragmentSetGoalBindingImpl is a subclass that resolves the views and fills these
 * fields once, through the protected constructor.
 */
package com.ixtatia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ixtatia.android.R;
import com.ixtatia.android.ui.widget.BmiLabelsView;
import com.ixtatia.android.ui.widget.SetGoalView;
import com.ixtatia.android.ui.widget.WeeksPicker;

@SuppressWarnings("unchecked")
public abstract class FragmentSetGoalBinding extends ViewDataBinding {
    /**
     * The field is typed to a custom widget, and the Impl casts bindings[12] to it, so the view at
     * that id must be a BmiLabelsView or a subclass.
     */
    @NonNull
    public final BmiLabelsView bmiLabelsView;

    @NonNull
    public final TextView currentWeight;

    @NonNull
    public final ImageView deleteGoal;

    @NonNull
    public final ImageView delimiter;

    /**
     * WeeksPicker is another custom type; the Impl casts bindings[15] to it.
     */
    @NonNull
    public final WeeksPicker picker;

    @NonNull
    public final HorizontalScrollView scroll;

    @NonNull
    public final SetGoalView setGoal;

    @NonNull
    public final TextView setGoalLossGainLabel;

    @NonNull
    public final TextView setGoalLossValue;

    @NonNull
    public final TextView setGoalPerWeekUnit;

    @NonNull
    public final TextView setGoalPerWeekValue;

    @NonNull
    public final TextView setGoalTargetValue;

    @NonNull
    public final TextView setGoalTutorial;

    @NonNull
    public final ConstraintLayout setGoalValuesContainer;

    @NonNull
    public final TextView targetLabel;

    @NonNull
    public final TextView weeks;

    @NonNull
    public final FrameLayout weeksPickerContainer;

  /**
   * Parameter order must match the Impl's argument list. Several TextView parameters sit next to
   * each other, so a swap still compiles but binds the wrong text field.
   */
  protected FragmentSetGoalBinding(Object _bindingComponent, View _root, int _localFieldCount,
      BmiLabelsView bmiLabelsView, TextView currentWeight, ImageView deleteGoal, ImageView delimiter,
      WeeksPicker picker, HorizontalScrollView scroll, SetGoalView setGoal,
      TextView setGoalLossGainLabel, TextView setGoalLossValue, TextView setGoalPerWeekUnit,
      TextView setGoalPerWeekValue, TextView setGoalTargetValue, TextView setGoalTutorial,
      ConstraintLayout setGoalValuesContainer, TextView targetLabel, TextView weeks,
      FrameLayout weeksPickerContainer) {
    // ViewDataBinding must be initialised first. The count of observed fields passed here is 0
    // from FragmentSetGoalBindingImpl.
    super(_bindingComponent, _root, _localFieldCount);
    this.bmiLabelsView = bmiLabelsView;
    this.currentWeight = currentWeight;
    this.deleteGoal = deleteGoal;
    this.delimiter = delimiter;
    this.picker = picker;
    this.scroll = scroll;
    this.setGoal = setGoal;
    this.setGoalLossGainLabel = setGoalLossGainLabel;
    this.setGoalLossValue = setGoalLossValue;
    this.setGoalPerWeekUnit = setGoalPerWeekUnit;
    this.setGoalPerWeekValue = setGoalPerWeekValue;
    this.setGoalTargetValue = setGoalTargetValue;
    this.setGoalTutorial = setGoalTutorial;
    this.setGoalValuesContainer = setGoalValuesContainer;
    this.targetLabel = targetLabel;
    this.weeks = weeks;
    this.weeksPickerContainer = weeksPickerContainer;
  }

  /**
   * Convenience overload that supplies the process-wide default DataBindingComponent. That default
   * is null unless the app has set one with DataBindingUtil.setDefaultComponent.
   */
  @NonNull
  public static FragmentSetGoalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSetGoalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true and a non-null root, the inflated view is added to root, following
    // LayoutInflater's rules. The explicit type argument makes the result come back typed as
    // FragmentSetGoalBinding.
    return ViewDataBinding.<FragmentSetGoalBinding>inflateInternal(inflater, R.layout.fragment_set_goal, root, attachToRoot, component);
  }
}
