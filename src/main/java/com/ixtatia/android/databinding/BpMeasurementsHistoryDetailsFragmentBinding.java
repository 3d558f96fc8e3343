/*
 * Holds final references to a BPResultChart, a LinearLayout, a TextView and a
 * BpMeasurementsListItemBinding for the included layout. These belong to
 * bp_measurements_history_details_fragment. The inflate overloads hand that layout to
 * inflateInternal. The constructor registers the included binding as contained, so rebinding it is
 * routed through this binding.
 */
package com.ixtatia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ixtatia.android.R;

import unnamed.BpMeasurementsListItemBinding;
import com.ixtatia.android.ui.widget.BPResultChart;

public abstract class BpMeasurementsHistoryDetailsFragmentBinding extends ViewDataBinding {
    @NonNull
    public final BPResultChart bpResultChart;
    @NonNull
    public final LinearLayout irregularHeartbeatField;
    @NonNull
    public final BpMeasurementsListItemBinding measurementDataContainer;
    @NonNull
    public final TextView noteInput;

    protected BpMeasurementsHistoryDetailsFragmentBinding(Object _bindingComponent, View _root,
        int _localFieldCount, BPResultChart bpResultChart, LinearLayout irregularHeartbeatField,
        BpMeasurementsListItemBinding measurementDataContainer, TextView noteInput) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bpResultChart = bpResultChart;
        this.irregularHeartbeatField = irregularHeartbeatField;
        this.measurementDataContainer = measurementDataContainer;
        // setContainedBinding makes this binding the container of the included one, so rebind
        // requests from the included binding go through here. It reads the field, so it must come
        // after the assignment above.
        setContainedBinding(this.measurementDataContainer);
        this.noteInput = noteInput;
    }

    /**
     * Uses the default DataBindingComponent from DataBindingUtil, null unless one was set.
     */
    @NonNull
    public static BpMeasurementsHistoryDetailsFragmentBinding inflate(
        @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The flag attachToRoot decides whether the inflated view is added to root; root also supplies
     * layout parameters.
     */
    @NonNull
    @Deprecated
    public static BpMeasurementsHistoryDetailsFragmentBinding inflate(
        @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
        @Nullable Object component) {
        return ViewDataBinding.<BpMeasurementsHistoryDetailsFragmentBinding>inflateInternal(inflater, R.layout.bp_measurements_history_details_fragment, root, attachToRoot, component);
    }
}
