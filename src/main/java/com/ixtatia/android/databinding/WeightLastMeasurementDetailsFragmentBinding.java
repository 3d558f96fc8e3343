/*
 * Declares typed references to the last-measurement details layout, including two nested bindings
 * for included panels, and static entry points that inflate it. The constructor stores each
 * reference and registers datePanel and goalPanel with setContainedBinding right after assigning
 * them, so both children are attached to this binding. The three-argument inflate forwards the
 * default component to the four-argument form. That form calls inflateInternal with
 * R.layout.weight_last_measurement_details_fragment.
 */
package com.ixtatia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ixtatia.android.R;
import com.ixtatia.android.ui.widget.BmiResultChart;

public abstract class WeightLastMeasurementDetailsFragmentBinding extends ViewDataBinding {
  @NonNull
  public final BmiResultChart bmiResultChart;

  /**
   * Holds a nested binding for an included layout, not a view.
   */
  @NonNull
  public final unnamed.AbstractBaseMeasurementBinding datePanel;

  /**
   * Also a nested binding for an included panel; it must be registered as a child like datePanel.
   */
  @NonNull
  public final WeightSmilePanelBinding goalPanel;

  @NonNull
  public final TextView lastMeasurementBodyFat;

  /**
   * A ProgressBar reference kept alongside the text views of the same panel.
   */
  @NonNull
  public final ProgressBar lastMeasurementConnecting;

  @NonNull
  public final TextView lastMeasurementMuscle;

  @NonNull
  public final TextView lastMeasurementWeight;

  @NonNull
  public final TextView note;

  @NonNull
  public final CoordinatorLayout rootViewForQB;

  @NonNull
  public final TextView weightGuestText;

  @NonNull
  public final RelativeLayout weightPanel;

  /**
   * _localFieldCount is passed through to the parent. The remaining arguments are stored as given,
   * so subclasses must follow this parameter order.
   */
  protected WeightLastMeasurementDetailsFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, BmiResultChart bmiResultChart,
      unnamed.AbstractBaseMeasurementBinding datePanel, WeightSmilePanelBinding goalPanel,
      TextView lastMeasurementBodyFat, ProgressBar lastMeasurementConnecting,
      TextView lastMeasurementMuscle, TextView lastMeasurementWeight, TextView note,
      CoordinatorLayout rootViewForQB, TextView weightGuestText, RelativeLayout weightPanel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bmiResultChart = bmiResultChart;
    this.datePanel = datePanel;
    // setContainedBinding records this binding as the child's container, so the child's rebind
    // requests go through this binding.
    setContainedBinding(this.datePanel);
    this.goalPanel = goalPanel;
    setContainedBinding(this.goalPanel);
    this.lastMeasurementBodyFat = lastMeasurementBodyFat;
    this.lastMeasurementConnecting = lastMeasurementConnecting;
    this.lastMeasurementMuscle = lastMeasurementMuscle;
    this.lastMeasurementWeight = lastMeasurementWeight;
    this.note = note;
    this.rootViewForQB = rootViewForQB;
    this.weightGuestText = weightGuestText;
    this.weightPanel = weightPanel;
  }

  @NonNull
  public static WeightLastMeasurementDetailsFragmentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the process-wide default component, which may be null if none was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object.
   */
  @Deprecated
  @NonNull
  public static WeightLastMeasurementDetailsFragmentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // The layout id chosen here determines which concrete binding inflateInternal returns, cast to
    // this abstract type.
    return ViewDataBinding.<WeightLastMeasurementDetailsFragmentBinding>inflateInternal(inflater, R.layout.weight_last_measurement_details_fragment, root, attachToRoot, component);
  }
}
