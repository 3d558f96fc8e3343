/*
 * Maps the inflated support view tree into SupportFragmentBinding. The id table gives the subject
 * slot 1 and the message body slot 2, mapBindings fills a 3-slot array with the root LinearLayout
 * at slot 0, and the private constructor casts the slots into the fields. invalidateAll sets bit 1
 * and schedules a rebind, and executeBindings clears it; with no variables, a rebind changes
 * nothing.
 */
package com.ixtatia.android.databinding;

import android.util.SparseIntArray;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ixtatia.android.R;

public class SupportFragmentBindingImpl extends SupportFragmentBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.et_support_subject, 1);
        sViewsWithIds.put(R.id.et_support_message_body, 2);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout linearLayout;

    public SupportFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull android.view.View root) {
            this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private SupportFragmentBindingImpl(DataBindingComponent bindingComponent, android.view.View root,  Object[] bindings) {
        // The superclass takes the body before the subject, so the casts read bindings[2] and then
        // bindings[1]. Swapping them would silently put each edit field under the other's name,
        // since both are CustomEditText.
        super(bindingComponent, root, 0
            , (com.ixtatia.android.ui.widget.CustomEditText) bindings[2]
            , (com.ixtatia.android.ui.widget.CustomEditText) bindings[1]
            );
        this.linearLayout = (android.widget.LinearLayout) bindings[0];
        this.linearLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The switch has no cases because no local fields are observed, so every call falls
        // through to false.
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
