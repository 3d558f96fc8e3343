/*
 * Exposes 24 typed, final references into add_weight_manual_measurement_fragment. They are a
 * BmiResultChart, nine AppCompatEditText fields, seven TextInputLayout fields, four TextViews, an
 * ImageView, a LinearLayout and a FrameLayout. A subclass passes the views to the protected
 * constructor, which stores them. The two inflate overloads give
 * R.layout.add_weight_manual_measurement_fragment to inflateInternal, which builds that subclass.
 * Callers read the fields after inflation and cannot reassign them.
 */
package com.ixtatia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ixtatia.android.R;
import com.ixtatia.android.ui.widget.BmiResultChart;
import com.google.android.material.textfield.TextInputLayout;

public abstract class AddWeightManualMeasurementFragmentBinding extends ViewDataBinding {
    @NonNull
    public final BmiResultChart bmiChart;
    @NonNull
    public final AppCompatEditText bonePercentage;
    /**
     * Each TextInputLayout field sits beside the edit field with the same stem, such as
     * fatPercentageInputLayout and fatPercentage. weightValue's layout field is named
     * weightInputLayout. stoneValue and lbsValue have no TextInputLayout field of their own.
     */
    @NonNull
    public final TextInputLayout bonePercentageInputLayout;
    @NonNull
    public final AppCompatEditText fatPercentage;
    @NonNull
    public final TextInputLayout fatPercentageInputLayout;
    @NonNull
    public final TextView labelDateOfMeasurement;
    @NonNull
    public final TextView labelTimeOfMeasurement;
    @NonNull
    public final AppCompatEditText lbsValue;
    @NonNull
    public final AppCompatEditText musclePercentage;
    @NonNull
    public final TextInputLayout musclePercentageInputLayout;
    @NonNull
    public final AppCompatEditText noteInput;
    @NonNull
    public final TextInputLayout noteInputLayout;
    @NonNull
    public final ImageView noteImagePreview;
    @NonNull
    public final TextView selectedDate;
    @NonNull
    public final TextView selectedTime;
    @NonNull
    public final AppCompatEditText stoneValue;
    @NonNull
    public final LinearLayout stonesWeightContainer;
    @NonNull
    public final AppCompatEditText waterPercentage;
    @NonNull
    public final TextInputLayout waterPercentageInputLayout;
    @NonNull
    public final FrameLayout weightContainer;
    @NonNull
    public final TextInputLayout weightInputLayout;
    @NonNull
    public final AppCompatEditText weightUnit;
    @NonNull
    public final TextInputLayout weightUnitInputLayout;
    @NonNull
    public final AppCompatEditText weightValue;

    /**
     * The 27 parameters are the three ViewDataBinding arguments followed by the 24 views in field
     * declaration order. The subclass's casts must keep this order, because same-typed neighbours
     * can be swapped without a compile error. Examples are labelDateOfMeasurement and
     * labelTimeOfMeasurement, or selectedDate and selectedTime. Nothing here checks for null.
     */
    protected AddWeightManualMeasurementFragmentBinding(Object _bindingComponent, View _root,
        int _localFieldCount, BmiResultChart bmiChart, AppCompatEditText bonePercentage,
        TextInputLayout bonePercentageInputLayout, AppCompatEditText fatPercentage,
        TextInputLayout fatPercentageInputLayout, TextView labelDateOfMeasurement,
        TextView labelTimeOfMeasurement, AppCompatEditText lbsValue, AppCompatEditText musclePercentage,
        TextInputLayout musclePercentageInputLayout, AppCompatEditText noteInput,
        TextInputLayout noteInputLayout, ImageView noteImagePreview, TextView selectedDate, TextView selectedTime,
        AppCompatEditText stoneValue, LinearLayout stonesWeightContainer,
        AppCompatEditText waterPercentage, TextInputLayout waterPercentageInputLayout,
        FrameLayout weightContainer, TextInputLayout weightInputLayout, AppCompatEditText weightUnit,
        TextInputLayout weightUnitInputLayout, AppCompatEditText weightValue) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bmiChart = bmiChart;
        this.bonePercentage = bonePercentage;
        this.bonePercentageInputLayout = bonePercentageInputLayout;
        this.fatPercentage = fatPercentage;
        this.fatPercentageInputLayout = fatPercentageInputLayout;
        this.labelDateOfMeasurement = labelDateOfMeasurement;
        this.labelTimeOfMeasurement = labelTimeOfMeasurement;
        this.lbsValue = lbsValue;
        this.musclePercentage = musclePercentage;
        this.musclePercentageInputLayout = musclePercentageInputLayout;
        this.noteInput = noteInput;
        this.noteInputLayout = noteInputLayout;
        // noteImagePreview is declared between noteInputLayout and selectedDate, so its argument
        // comes thirteenth, after the two note fields.
        this.noteImagePreview = noteImagePreview;
        this.selectedDate = selectedDate;
        this.selectedTime = selectedTime;
        this.stoneValue = stoneValue;
        this.stonesWeightContainer = stonesWeightContainer;
        this.waterPercentage = waterPercentage;
        this.waterPercentageInputLayout = waterPercentageInputLayout;
        this.weightContainer = weightContainer;
        this.weightInputLayout = weightInputLayout;
        this.weightUnit = weightUnit;
        this.weightUnitInputLayout = weightUnitInputLayout;
        this.weightValue = weightValue;
    }

    /**
     * Uses the default DataBindingComponent, which is null unless one was set through
     * DataBindingUtil.
     */
    @NonNull
    public static AddWeightManualMeasurementFragmentBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Has root supply layout parameters and, with attachToRoot true, become the parent, as
     * LayoutInflater does. The component argument is passed through unchanged to inflateInternal.
     */
    @NonNull
    @Deprecated
    public static AddWeightManualMeasurementFragmentBinding inflate(
        @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
        @Nullable Object component) {
        return ViewDataBinding.<AddWeightManualMeasurementFragmentBinding>inflateInternal(inflater, R.layout.add_weight_manual_measurement_fragment, root, attachToRoot, component);
    }
}
