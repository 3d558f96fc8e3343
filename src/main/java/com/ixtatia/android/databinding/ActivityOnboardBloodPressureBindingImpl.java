/*
 * Connects the inflated blood pressure onboarding layout to the parent's fields. mapBindings walks
 * the root once and fills a 14-slot array, placing each view whose id is in sViewsWithIds into its
 * slot. The private constructor then casts those slots into the parent's fields. One dirty bit
 * tracks a pending rebind: invalidateAll sets it and requests a rebind, executeBindings clears it
 * without touching any view, and hasPendingBindings reports it.
 */
package com.ixtatia.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ixtatia.android.R;

public class ActivityOnboardBloodPressureBindingImpl extends ActivityOnboardBloodPressureBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Each view id gets a slot from 1 to 13. Slot 0 is the root ConstraintLayout, which the
        // constructor reads from bindings[0] without an entry in this table.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.image_view_background, 2);
        sViewsWithIds.put(R.id.text_view_onboarding_title, 3);
        sViewsWithIds.put(R.id.guideline_image_view, 4);
        sViewsWithIds.put(R.id.image_view_blood_pressure_meter, 5);
        sViewsWithIds.put(R.id.image_view_phone, 6);
        sViewsWithIds.put(R.id.guideline_texts_top, 7);
        sViewsWithIds.put(R.id.text_view_onboarding_message, 8);
        sViewsWithIds.put(R.id.text_view_onboarding_error, 9);
        sViewsWithIds.put(R.id.text_view_onboarding_success, 10);
        sViewsWithIds.put(R.id.guideline_texts_bottom, 11);
        sViewsWithIds.put(R.id.progress_bar_blood_pressure_pairing, 12);
        sViewsWithIds.put(R.id.text_view_onboarding_support, 13);
    }

    public ActivityOnboardBloodPressureBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The size of 14 covers slots 0 through 13, so adding an id to the table means raising
        // this count as well.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private ActivityOnboardBloodPressureBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast depends on the slot numbers in the table. For example, the error text comes
        // from slot 9 and the title from slot 3, so renumbering the table without updating these
        // indices would bind the wrong views or throw ClassCastException.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.constraintlayout.widget.Guideline) bindings[4]
            , (androidx.constraintlayout.widget.Guideline) bindings[11]
            , (androidx.constraintlayout.widget.Guideline) bindings[7]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ProgressBar) bindings[12]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[3]
            , (android.view.View) bindings[1]
            );
        // Clears the root view's tag before setRootTag records this binding on the root.
        this.constraintLayout.setTag(null);
        setRootTag(root);
        // Starts with a pending rebind, so executeBindings runs once on the first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0 is used. setVariable stores nothing and onFieldChange observes
                // nothing, so there are no other inputs that need separate bits.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // The field starts with all bits set, so this returns true even before invalidateAll
            // first runs.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Accepts every variable id and keeps nothing, so callers always get true and no rebind
        // follows.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flag is the whole rebind, because no view on this screen depends on a
            // bound value.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable field is registered, so a change never marks the binding dirty.
        return false;
    }
}
