/*
 * Connects the views of bp_measurements_history_details_fragment to the base class fields. They
 * include the bp_measurements_list_item layout included inside an inner LinearLayout. Each of
 * invalidateAll, hasPendingBindings and executeBindings first acts on this binding's flag and then
 * on measurementDataContainer. So a rebind here also rebinds the included layout, and pending work
 * there counts as pending here.
 */
package com.ixtatia.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ixtatia.android.R;
import com.ixtatia.android.ui.widget.BPResultChart;

public class BpMeasurementsHistoryDetailsFragmentBindingImpl extends BpMeasurementsHistoryDetailsFragmentBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Six slots: 0 is the root ScrollView, 1 the LinearLayout holding the include, 2 the
        // included binding, and 3 to 5 the id-bearing views below. setIncludes(1, ...) states that
        // the view in slot 1 contains one include tagged bp_measurements_list_item. Its binding,
        // built from R.layout.bp_measurements_list_item, goes into slot 2.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(1, 
            new String[] {"bp_measurements_list_item"},
            new int[] {2},
            new int[] {R.layout.bp_measurements_list_item});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.irregular_heartbeat_field, 3);
        sViewsWithIds.put(R.id.bp_result_chart, 4);
        sViewsWithIds.put(R.id.note_input, 5);
    }
    // views
    @NonNull
    private final android.widget.ScrollView mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView1;

    public BpMeasurementsHistoryDetailsFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private BpMeasurementsHistoryDetailsFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 2 holds an already-created binding object rather than a View, hence the cast to
        // BpMeasurementsListItemBinding.
        super(bindingComponent, root, 1
            , (com.ixtatia.android.ui.widget.BPResultChart) bindings[4]
            , (android.widget.LinearLayout) bindings[3]
            , (unnamed.BpMeasurementsListItemBinding) bindings[2]
            , (android.widget.TextView) bindings[5]
            );
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        // The inner LinearLayout gets a field only so that its lookup tag can be cleared like the
        // root's.
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets bit 1 (0x2); executeBindings clears all bits either way. The included
                // binding is invalidated before requestRebind, so both bindings report pending
                // work.
                mDirtyFlags = 0x2L;
        }
        measurementDataContainer.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Checked after this binding's own flag, so a caller need only ask this binding to learn
        // of pending work in the included layout.
        if (measurementDataContainer.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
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
        // Runs the included binding's pending bindings after this flag is cleared and outside the
        // lock.
        executeBindingsOn(measurementDataContainer);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
