/*
 * Connects the inflated oximeter onboarding layout to the parent's fields. mapBindings fills a
 * 14-slot array from the root using the id-to-slot table, and the private constructor casts those
 * slots into the parent's fields. A single dirty bit records a pending rebind: invalidateAll sets
 * it and requests a rebind, executeBindings clears it and updates nothing, and hasPendingBindings
 * reads it.
 */
package com.ixtatia.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ixtatia.android.R;

public class ActivityOnboardOximeterBindingImpl extends ActivityOnboardOximeterBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Ids take slots 1 to 13. Slot 0 is the root ConstraintLayout that the constructor reads
        // from bindings[0].
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.image_view_background, 2);
        sViewsWithIds.put(R.id.text_view_onboarding_title, 3);
        sViewsWithIds.put(R.id.guideline_image_view, 4);
        // The phone is slot 5 and the oximeter slot 6, the reverse of the blood pressure table, so
        // the constructor casts must follow this table rather than that one.
        sViewsWithIds.put(R.id.image_view_phone, 5);
        sViewsWithIds.put(R.id.image_view_oximeter, 6);
        sViewsWithIds.put(R.id.guideline_texts_top, 7);
        sViewsWithIds.put(R.id.text_view_onboarding_message, 8);
        sViewsWithIds.put(R.id.text_view_onboarding_error, 9);
        sViewsWithIds.put(R.id.text_view_onboarding_success, 10);
        sViewsWithIds.put(R.id.guideline_texts_bottom, 11);
        sViewsWithIds.put(R.id.progress_bar_oximeter_pairing, 12);
        sViewsWithIds.put(R.id.text_view_onboarding_support, 13);
    }

    public ActivityOnboardOximeterBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 14 slots cover the root plus the 13 ids, so any new id needs a larger count here.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private ActivityOnboardOximeterBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each index comes from the table. For example, the oximeter image is slot 6 and the phone
        // slot 5, so a mismatch with the table would swap the views or throw ClassCastException.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.constraintlayout.widget.Guideline) bindings[4]
            , (androidx.constraintlayout.widget.Guideline) bindings[11]
            , (androidx.constraintlayout.widget.Guideline) bindings[7]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ProgressBar) bindings[12]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[3]
            , (android.view.View) bindings[1]
            );
        // Clears the tag on the root view before setRootTag records this binding on it.
        this.constraintLayout.setTag(null);
        setRootTag(root);
        // Marks the binding dirty straight away, so the first rebind runs executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0 is used, because setVariable keeps nothing and onFieldChange watches
                // nothing.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // The field starts with all bits set, so this reports pending work even before
            // invalidateAll runs.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Every variable id is reported as set, but nothing is stored and nothing is rebound.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the bit is the whole rebind, because no view here takes a bound value.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No field is observed, so this never marks the binding dirty.
        return false;
    }
}
