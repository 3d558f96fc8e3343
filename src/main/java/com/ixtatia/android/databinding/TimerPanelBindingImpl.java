/*
 * Wraps an already inflated timer panel in TimerPanelBinding. mapBindings fills a 4-slot array
 * with the root at slot 0 and the three ids at slots 1 to 3, and the private constructor casts
 * them into the superclass fields. The dirty flag follows the same set, schedule and clear cycle
 * as the other bindings, and nothing is written on a rebind because no variables exist.
 */
package com.ixtatia.android.databinding;

import android.util.SparseIntArray;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ixtatia.android.R;

public class TimerPanelBindingImpl extends TimerPanelBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.measurement_error_title, 1);
        sViewsWithIds.put(R.id.timer_message, 2);
        sViewsWithIds.put(R.id.timer_label, 3);
    }

    public TimerPanelBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull android.view.View root) {
            this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    /**
     * The root LinearLayout at slot 0 goes straight into timerContainer, so there is no separate
     * root field. The casts follow the superclass order, which is why slot 3 (timer_label) comes
     * before slot 2 (timer_message).
     */
    private TimerPanelBindingImpl(DataBindingComponent bindingComponent, android.view.View root,  Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        // The tag is cleared through timerContainer, already assigned by the super call, because
        // that field is the root view; setRootTag then stores this binding on it.
        this.timerContainer.setTag(null);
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
