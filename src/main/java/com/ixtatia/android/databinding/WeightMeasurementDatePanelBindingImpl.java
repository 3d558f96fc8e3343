/*
 * Concrete binding for the date panel. mapBindings fills three slots, the root LinearLayout at 0
 * and two id-mapped text views at 1 and 2. These go to the parent as its date, time and root
 * views. With no variables, rebinding only clears mDirtyFlags.
 */
package com.ixtatia.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ixtatia.android.R;

public class WeightMeasurementDatePanelBindingImpl extends WeightMeasurementDatePanelBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.base_measurement_date, 1);
        sViewsWithIds.put(R.id.base_measurement_time, 2);
    }
    /**
     * Starts with all bits set, so the panel counts as pending until its first executeBindings.
     */
    private long mDirtyFlags = -1L;

    public WeightMeasurementDatePanelBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 3 slots: the root plus the two id-mapped text views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private WeightMeasurementDatePanelBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0, the root, is passed to the parent as its datePanel field rather than kept in a
        // private field.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.LinearLayout) bindings[0]
            );
        // The root's tag is cleared through the inherited public field because no private root
        // field exists here.
        this.datePanel.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any nonzero value marks the panel pending. A containing binding checks this
                // through hasPendingBindings.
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

    // The layout declares no variables.
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        return true;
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
            // A containing binding reaches this through executeBindingsOn. Clearing the flags is
            // the entire rebind.
            mDirtyFlags = 0;
        }
    }
}
