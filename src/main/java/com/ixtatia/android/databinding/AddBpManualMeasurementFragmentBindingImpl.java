/*
 * Concrete binding for add_bp_manual_measurement_fragment. It locates the root ScrollView and
 * seven id-bearing views, hands them to the base class, and keeps a dirty flag. Construction ends
 * in invalidateAll, so one rebind is requested. executeBindings then only clears the flag, since
 * there are no variables or observable fields to evaluate.
 */
package com.ixtatia.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ixtatia.android.R;
import com.ixtatia.android.ui.widget.BPResultChart;

public class AddBpManualMeasurementFragmentBindingImpl extends AddBpManualMeasurementFragmentBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Slots run from 1 to 7 in the order listed, and slot 0 holds the root, so mapBindings is
        // called with 8.
        sViewsWithIds.put(R.id.systolic, 1);
        sViewsWithIds.put(R.id.diastolic, 2);
        sViewsWithIds.put(R.id.heart_rate, 3);
        sViewsWithIds.put(R.id.selected_date, 4);
        sViewsWithIds.put(R.id.selected_time, 5);
        sViewsWithIds.put(R.id.note_input, 6);
        sViewsWithIds.put(R.id.bp_chart, 7);
    }
    // views
    @NonNull
    private final android.widget.ScrollView mboundView0;

    public AddBpManualMeasurementFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private AddBpManualMeasurementFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts reorder slots into the base constructor's parameter order: bp_chart from slot
        // 7 goes first and systolic from slot 1 goes last. A wrong slot shows up as a
        // ClassCastException, or as a field pointing at the wrong input when the types match.
        super(bindingComponent, root, 0
            , (com.ixtatia.android.ui.widget.BPResultChart) bindings[7]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[2]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[3]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[6]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[1]
            );
        // The root comes from slot 0. Its plain lookup tag is cleared, while setRootTag keeps this
        // binding reachable from the root view.
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only bit 0; any nonzero value is enough, because hasPendingBindings and
                // executeBindings never test individual bits.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Accepts any variable id and returns true without storing anything, since the class has
        // no variable fields to set.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
