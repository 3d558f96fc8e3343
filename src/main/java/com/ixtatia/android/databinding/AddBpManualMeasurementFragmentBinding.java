/*
 * Holds typed, final references to seven views of add_bp_manual_measurement_fragment: a
 * BPResultChart, four AppCompatEditText inputs and two TextViews. The inflate overloads pass that
 * layout to inflateInternal. inflateInternal inflates it and returns the concrete binding, which
 * fills these fields through the protected constructor.
 */
package com.ixtatia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ixtatia.android.R;
import com.ixtatia.android.ui.widget.BPResultChart;

public abstract class AddBpManualMeasurementFragmentBinding extends ViewDataBinding {
    @NonNull
    public final BPResultChart bpChart;
    @NonNull
    public final AppCompatEditText diastolic;
    @NonNull
    public final AppCompatEditText heartRate;
    @NonNull
    public final AppCompatEditText noteInput;
    @NonNull
    public final TextView selectedDate;
    @NonNull
    public final TextView selectedTime;
    @NonNull
    public final AppCompatEditText systolic;

    /**
     * Each view is stored once, exactly as passed, with no null check here, so the subclass must
     * supply every view. Its casts must follow this parameter order, because the adjacent
     * selectedDate and selectedTime are both TextView and would swap without a compile error.
     */
    protected AddBpManualMeasurementFragmentBinding(Object _bindingComponent, View _root,
        int _localFieldCount, BPResultChart bpChart, AppCompatEditText diastolic,
        AppCompatEditText heartRate, AppCompatEditText noteInput, TextView selectedDate,
        TextView selectedTime, AppCompatEditText systolic) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bpChart = bpChart;
        this.diastolic = diastolic;
        this.heartRate = heartRate;
        this.noteInput = noteInput;
        this.selectedDate = selectedDate;
        this.selectedTime = selectedTime;
        this.systolic = systolic;
    }

    /**
     * Uses the default DataBindingComponent, which stays null unless one was set through
     * DataBindingUtil.setDefaultComponent.
     */
    @NonNull
    public static AddBpManualMeasurementFragmentBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Here root, when given, supplies layout parameters, and with attachToRoot true it also
     * becomes the parent of the inflated view, as with LayoutInflater.
     */
    @NonNull
    @Deprecated
    public static AddBpManualMeasurementFragmentBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<AddBpManualMeasurementFragmentBinding>inflateInternal(inflater, R.layout.add_bp_manual_measurement_fragment, root, attachToRoot, component);
    }
}
