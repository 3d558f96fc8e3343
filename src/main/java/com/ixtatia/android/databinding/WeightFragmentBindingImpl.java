/*
 * Concrete binding for the weight fragment layout. The public constructor has mapBindings walk the
 * inflated tree and fill a 14-slot array. The private constructor casts each slot to its view type
 * and passes the views to the parent in the parent's parameter order. The layout has no variables
 * or observed fields. So invalidateAll, hasPendingBindings and executeBindings only set, test and
 * clear mDirtyFlags under the object lock.
 */
package com.ixtatia.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ixtatia.android.R;

public class WeightFragmentBindingImpl extends WeightFragmentBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The constructor reads the array by these indices, so each number here must match a cast
        // below; e.g. R.id.start maps to 5 and reaches the parent's start argument as bindings[5].
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.fragment_loading_progress, 1);
        sViewsWithIds.put(R.id.child_container, 2);
        sViewsWithIds.put(R.id.horizontal_divider, 3);
        sViewsWithIds.put(R.id.tab_panel, 4);
        sViewsWithIds.put(R.id.start, 5);
        sViewsWithIds.put(R.id.start_image, 6);
        sViewsWithIds.put(R.id.start_text, 7);
        sViewsWithIds.put(R.id.history, 8);
        sViewsWithIds.put(R.id.history_image, 9);
        sViewsWithIds.put(R.id.history_text, 10);
        sViewsWithIds.put(R.id.reminders, 11);
        sViewsWithIds.put(R.id.reminders_image, 12);
        sViewsWithIds.put(R.id.reminders_text, 13);
    }
    /**
     * All bits start set, and the constructor's invalidateAll replaces them with 0x1. Either way a
     * rebind stays pending until executeBindings clears the flags.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final android.widget.RelativeLayout rootLayout;

    public WeightFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 14 slots: index 0 for the root plus the 13 ids mapped above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private WeightFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent's parameter order, not index order: childContainer takes
        // bindings[2] before fragmentLoadingProgress takes bindings[1], and tabPanel comes last
        // from bindings[4].
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[2]
            , (android.widget.ProgressBar) bindings[1]
            , (android.widget.RelativeLayout) bindings[8]
            , (android.widget.ImageView) bindings[9]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[10]
            , (android.view.View) bindings[3]
            , (android.widget.RelativeLayout) bindings[11]
            , (android.widget.ImageView) bindings[12]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[13]
            , (android.widget.RelativeLayout) bindings[5]
            , (android.widget.ImageView) bindings[6]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
            , (android.widget.LinearLayout) bindings[4]
            );
        // The root RelativeLayout at slot 0 is kept only privately because the parent declares no
        // field for it.
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only one dirty bit is used because nothing is bound; any nonzero value means a
                // rebind is due.
                mDirtyFlags = 0x1L;
        }
        // The rebind is requested after the lock is released.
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
        // With 0 local fields passed to the parent, no field id can arrive here, so every call
        // returns false.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flags is all a rebind does here, so hasPendingBindings turns false
            // right after it.
            mDirtyFlags = 0;
        }
    }
}
