/*
 * Declares final references to the 16 named parts of bp_measurements_history_fragment. These are a
 * SwipeRefreshLayout, a MeasurementsChart, a BPMinMaxPanel, a RadioGroup, five RadioButtons, a
 * ListView and a Spinner. The rest are three containers, a plain View, and a CalendarLayoutBinding
 * for an included layout. The protected constructor stores them and registers the included binding
 * as contained. The inflate overloads give R.layout.bp_measurements_history_fragment to
 * inflateInternal, which returns the concrete binding that calls this constructor.
 */
package com.ixtatia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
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
import com.ixtatia.android.ui.widget.BPMinMaxPanel;
import com.ixtatia.android.ui.widget.MeasurementsChart;

public abstract class BpMeasurementsHistoryFragmentBinding extends ViewDataBinding {
    @NonNull
    public final SwipeRefreshLayout bpRefreshLayout;
    @NonNull
    public final MeasurementsChart chart;
    @NonNull
    public final RelativeLayout chartContainer;
    @NonNull
    public final FrameLayout locationFragmentContainer;
    @NonNull
    public final RadioGroup measurementsHistoryTabs;
    @NonNull
    public final ListView measurementsList;
    @NonNull
    public final BPMinMaxPanel minMaxPanel;
    @NonNull
    public final RadioButton tabActivity;
    @NonNull
    public final RadioButton tabChart;
    @NonNull
    public final RadioButton tabList;
    @NonNull
    public final RadioButton tabLocation;
    /**
     * Typed only as View, so callers get nothing beyond View methods on it.
     */
    @NonNull
    public final View tabLocationDivider;
    @NonNull
    public final RadioButton tabPulse;
    @NonNull
    public final Spinner timePeriod;
    @NonNull
    public final LinearLayout timePeriodArea;
    /**
     * userActivity is a binding object for an included layout, not a view; its own views are
     * reached through its fields.
     */
    @NonNull
    public final CalendarLayoutBinding userActivity;

    /**
     * The subclass must pass the 16 views in this parameter order. The five RadioButtons sit next
     * to one another, so a swap among them would compile and run but bind the wrong button.
     */
    protected BpMeasurementsHistoryFragmentBinding(Object _bindingComponent, View _root,
        int _localFieldCount, SwipeRefreshLayout bpRefreshLayout, MeasurementsChart chart,
        RelativeLayout chartContainer, FrameLayout locationFragmentContainer,
        RadioGroup measurementsHistoryTabs, ListView measurementsList, BPMinMaxPanel minMaxPanel,
        RadioButton tabActivity, RadioButton tabChart, RadioButton tabList, RadioButton tabLocation,
        View tabLocationDivider, RadioButton tabPulse, Spinner timePeriod,
        LinearLayout timePeriodArea, CalendarLayoutBinding userActivity) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bpRefreshLayout = bpRefreshLayout;
        this.chart = chart;
        this.chartContainer = chartContainer;
        this.locationFragmentContainer = locationFragmentContainer;
        this.measurementsHistoryTabs = measurementsHistoryTabs;
        this.measurementsList = measurementsList;
        this.minMaxPanel = minMaxPanel;
        this.tabActivity = tabActivity;
        this.tabChart = tabChart;
        this.tabList = tabList;
        this.tabLocation = tabLocation;
        this.tabLocationDivider = tabLocationDivider;
        this.tabPulse = tabPulse;
        this.timePeriod = timePeriod;
        this.timePeriodArea = timePeriodArea;
        this.userActivity = userActivity;
        // Makes this binding the container of userActivity, so its rebind requests are routed
        // through here. It reads the field, so it stays after the assignment.
        setContainedBinding(this.userActivity);
    }

    /**
     * Uses the default DataBindingComponent from DataBindingUtil, which is null unless one was
     * set.
     */
    @NonNull
    public static BpMeasurementsHistoryFragmentBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * When attachToRoot is true the inflated layout is added to root. The component argument
     * reaches inflateInternal unchanged.
     */
    @NonNull
    @Deprecated
    public static BpMeasurementsHistoryFragmentBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<BpMeasurementsHistoryFragmentBinding>inflateInternal(inflater, R.layout.bp_measurements_history_fragment, root, attachToRoot, component);
    }
}
