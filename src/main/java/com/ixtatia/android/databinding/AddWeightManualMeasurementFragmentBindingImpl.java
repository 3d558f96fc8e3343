/*
 * Concrete binding for add_weight_manual_measurement_fragment. The constructor has mapBindings
 * fill a 25-slot array: the root ScrollView in slot 0 and 24 id-bearing views in slots 1 to 24. It
 * casts each slot into the base class field the constructor order calls for, then ends with
 * invalidateAll, which sets a dirty bit and requests a rebind. executeBindings only clears that
 * bit, since no variables or observable fields are bound. hasPendingBindings reports whether the
 * bit is still set.
 */
package com.ixtatia.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ixtatia.android.R;
import com.ixtatia.android.ui.widget.BmiResultChart;
import com.google.android.material.textfield.TextInputLayout;

public class AddWeightManualMeasurementFragmentBindingImpl extends AddWeightManualMeasurementFragmentBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Slots follow the order of these puts. A view given an id would need the next free slot,
        // 25, and the array size passed to mapBindings would have to grow to 26.
        sViewsWithIds.put(R.id.weight_container, 1);
        sViewsWithIds.put(R.id.weight_input_layout, 2);
        sViewsWithIds.put(R.id.weight_value, 3);
        sViewsWithIds.put(R.id.stones_weight_container, 4);
        sViewsWithIds.put(R.id.stone_value, 5);
        sViewsWithIds.put(R.id.lbs_value, 6);
        sViewsWithIds.put(R.id.weight_unit_input_layout, 7);
        sViewsWithIds.put(R.id.weight_unit, 8);
        sViewsWithIds.put(R.id.fat_percentage_input_layout, 9);
        sViewsWithIds.put(R.id.fat_percentage, 10);
        sViewsWithIds.put(R.id.muscle_percentage_input_layout, 11);
        sViewsWithIds.put(R.id.muscle_percentage, 12);
        sViewsWithIds.put(R.id.water_percentage_input_layout, 13);
        sViewsWithIds.put(R.id.water_percentage, 14);
        sViewsWithIds.put(R.id.bone_percentage_input_layout, 15);
        sViewsWithIds.put(R.id.bone_percentage, 16);
        sViewsWithIds.put(R.id.label_date_of_measurement, 17);
        sViewsWithIds.put(R.id.label_time_of_measurement, 18);
        sViewsWithIds.put(R.id.selected_date, 19);
        sViewsWithIds.put(R.id.selected_time, 20);
        sViewsWithIds.put(R.id.note_input_layout, 21);
        sViewsWithIds.put(R.id.note_input, 22);
        sViewsWithIds.put(R.id.bmi_chart, 23);
        sViewsWithIds.put(R.id.note_image_preview, 24);
    }
    // views
    @NonNull
    private final android.widget.ScrollView mboundView0;

    public AddWeightManualMeasurementFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds));
    }
    private AddWeightManualMeasurementFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Worked mapping: the first argument, bmiChart, reads slot 23 (bmi_chart) and the last,
        // weightValue, reads slot 3 (weight_value). noteImagePreview comes from slot 24, the
        // highest one. selectedDate and selectedTime take slots 19 and 20; both are TextViews, so
        // reversing them would still run but bind the wrong view.
        super(bindingComponent, root, 0
            , (com.ixtatia.android.ui.widget.BmiResultChart) bindings[23]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[16]
            , (com.google.android.material.textfield.TextInputLayout) bindings[15]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[10]
            , (com.google.android.material.textfield.TextInputLayout) bindings[9]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[18]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[6]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[12]
            , (com.google.android.material.textfield.TextInputLayout) bindings[11]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[22]
            , (com.google.android.material.textfield.TextInputLayout) bindings[21]
            , (android.widget.ImageView) bindings[24]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[20]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[5]
            , (android.widget.LinearLayout) bindings[4]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[14]
            , (com.google.android.material.textfield.TextInputLayout) bindings[13]
            , (android.widget.FrameLayout) bindings[1]
            , (com.google.android.material.textfield.TextInputLayout) bindings[2]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[8]
            , (com.google.android.material.textfield.TextInputLayout) bindings[7]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[3]
            );
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        // Clears the root's plain tag that mapBindings matched on; setRootTag below attaches this
        // binding to the same root under its own key.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 is enough, since executeBindings clears everything. requestRebind asks the
                // library to schedule executeBindings rather than running it here.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reads the flag under the lock shared with invalidateAll and executeBindings, so a
            // concurrent reset is seen either wholly before or after.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for every id and keeps nothing, as there are no variable fields to assign.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With a local field count of 0 no observable is registered, so no id can match. Every
        // notification returns false and triggers no rebind.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Only the flag is reset; no view is written, because nothing is bound by expression.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
