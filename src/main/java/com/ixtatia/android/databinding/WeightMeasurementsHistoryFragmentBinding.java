/*
 * Declares typed references to the measurement-history layout's views, including a nested binding
 * for an included calendar layout, and static entry points that inflate it. The constructor stores
 * each reference and registers baseUserActivity with setContainedBinding, so that nested binding
 * is attached to this one. The three-argument inflate forwards the default component to the
 * four-argument form. That form calls inflateInternal with
 * R.layout.weight_measurements_history_fragment and returns the binding for that layout.
 */
package com.ixtatia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ixtatia.android.R;

import unnamed.CalendarLayoutBinding;
import com.ixtatia.android.ui.widget.CenteredRadioButton;
import com.ixtatia.android.ui.widget.MeasurementsChart;

public abstract class WeightMeasurementsHistoryFragmentBinding extends ViewDataBinding {
  @NonNull
  public final ListView baseFriendsList;

  @NonNull
  public final RadioGroup baseMeasurementsHistoryTabs;

  @NonNull
  public final RelativeLayout baseSetGoalContainer;

  @NonNull
  public final RadioButton baseTabActivity;

  @NonNull
  public final RadioButton baseTabChart;

  @NonNull
  public final RadioButton baseTabFriends;

  /**
   * Dividers are typed as plain View, so any view class fits.
   */
  @NonNull
  public final View baseTabFriendsDivider;

  @NonNull
  public final RadioButton baseTabList;

  @NonNull
  public final RadioButton baseTabSetGoal;

  @NonNull
  public final View baseTabSetGoalDivider;

  /**
   * A nested binding for an included layout, not a view; it is registered as a child in the
   * constructor.
   */
  @NonNull
  public final CalendarLayoutBinding baseUserActivity;

  @NonNull
  public final MeasurementsChart chart;

  @NonNull
  public final RelativeLayout chartContainer;

  @NonNull
  public final SwipeRefreshLayout claimRefreshLayout;

  /**
   * The three CenteredRadioButton tabs are a separate tab set from the plain RadioButton tabs
   * above.
   */
  @NonNull
  public final CenteredRadioButton tabBmi;

  @NonNull
  public final CenteredRadioButton tabFat;

  @NonNull
  public final CenteredRadioButton tabWeight;

  @Nullable
  public final Spinner timePeriod;

  @Nullable
  public final LinearLayout timePeriodArea;

  @NonNull
  public final RadioGroup weightChartTabs;

  @NonNull
  public final ListView weightMeasurementsList;

  @NonNull
  public final SwipeRefreshLayout weightRefreshLayout;

  /**
   * _localFieldCount goes to the parent unchanged. Each view argument is stored as passed, so a
   * subclass must follow this exact parameter order, 22 views and bindings in all.
   */
  protected WeightMeasurementsHistoryFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ListView baseFriendsList, RadioGroup baseMeasurementsHistoryTabs,
      RelativeLayout baseSetGoalContainer, RadioButton baseTabActivity, RadioButton baseTabChart,
      RadioButton baseTabFriends, View baseTabFriendsDivider, RadioButton baseTabList,
      RadioButton baseTabSetGoal, View baseTabSetGoalDivider, CalendarLayoutBinding baseUserActivity,
      MeasurementsChart chart, RelativeLayout chartContainer,
      SwipeRefreshLayout claimRefreshLayout, CenteredRadioButton tabBmi, CenteredRadioButton tabFat,
      CenteredRadioButton tabWeight, Spinner timePeriod, LinearLayout timePeriodArea,
      RadioGroup weightChartTabs, ListView weightMeasurementsList,
      SwipeRefreshLayout weightRefreshLayout) {
    // The parent is built before any reference is stored.
    super(_bindingComponent, _root, _localFieldCount);
    this.baseFriendsList = baseFriendsList;
    this.baseMeasurementsHistoryTabs = baseMeasurementsHistoryTabs;
    this.baseSetGoalContainer = baseSetGoalContainer;
    this.baseTabActivity = baseTabActivity;
    this.baseTabChart = baseTabChart;
    this.baseTabFriends = baseTabFriends;
    this.baseTabFriendsDivider = baseTabFriendsDivider;
    this.baseTabList = baseTabList;
    this.baseTabSetGoal = baseTabSetGoal;
    this.baseTabSetGoalDivider = baseTabSetGoalDivider;
    this.baseUserActivity = baseUserActivity;
    // Registered right after assignment, so the calendar binding records this binding as its
    // container.
    setContainedBinding(this.baseUserActivity);
    this.chart = chart;
    this.chartContainer = chartContainer;
    this.claimRefreshLayout = claimRefreshLayout;
    this.tabBmi = tabBmi;
    this.tabFat = tabFat;
    this.tabWeight = tabWeight;
    this.timePeriod = timePeriod;
    this.timePeriodArea = timePeriodArea;
    this.weightChartTabs = weightChartTabs;
    this.weightMeasurementsList = weightMeasurementsList;
    this.weightRefreshLayout = weightRefreshLayout;
  }

  @NonNull
  public static WeightMeasurementsHistoryFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the process-wide default component, which may be null if none was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object.
   */
  @Deprecated
  @NonNull
  public static WeightMeasurementsHistoryFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With a null root the inflated layout is not attached, whatever attachToRoot says.
    return ViewDataBinding.<WeightMeasurementsHistoryFragmentBinding>inflateInternal(inflater, R.layout.weight_measurements_history_fragment, root, attachToRoot, component);
  }
}
