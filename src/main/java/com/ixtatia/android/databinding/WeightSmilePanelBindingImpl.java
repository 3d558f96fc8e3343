/*
 * Binds the weight smile panel by mapping six id-bearing views and the root into a 7-slot array.
 * The panel has no variables, no includes and no observed fields. A single dirty bit only tracks
 * whether the first bind has run, and executeBindings clears it without touching any view.
 */
package com.ixtatia.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class WeightSmilePanelBindingImpl extends WeightSmilePanelBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // No included layouts, so mapBindings only resolves ids and the root.
        sIncludes = null;
        // Slots 1 to 6 hold the id-bearing views, and slot 0 is left for the root.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.ixtatia.android.R.id.smile, 1);
        sViewsWithIds.put(com.ixtatia.android.R.id.this_week_difference, 2);
        sViewsWithIds.put(com.ixtatia.android.R.id.goal_weekly, 3);
        sViewsWithIds.put(com.ixtatia.android.R.id.goal_lose, 4);
        sViewsWithIds.put(com.ixtatia.android.R.id.goal_target, 5);
        sViewsWithIds.put(com.ixtatia.android.R.id.target_set_goal_view, 6);
    }

    public WeightSmilePanelBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private WeightSmilePanelBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields means nothing is observed; slot 0, the root, becomes setGoalPanel.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.ImageView) bindings[1]
            , (androidx.appcompat.widget.AppCompatButton) bindings[6]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            );
        // Clears the root's tag after mapping, the same way the history screen binding does.
        this.setGoalPanel.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x1, labelled null in the flag mapping, is the only flag; it just records
                // that a bind is pending.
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
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flag is all this does, since the layout has no bound expressions.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout declares no variables, so every id is rejected.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observed fields, no change ever triggers a rebind.
        return false;
    }
}
