/*
 * Binds a layout that declares no variables. The constructor collects four views by index and
 * hands three of them to the parent binding. It keeps the fourth, the root, privately and tags it
 * with this binding. Since no values are bound, a rebind only clears the dirty flag.
 */
package com.ixtatia.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ixtatia.android.R;

public class TurnOnBluetoothOnboardingFragmentBindingImpl extends TurnOnBluetoothOnboardingFragmentBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Maps each view id to its slot in the array that mapBindings fills; slot 0 holds the
        // root, so ids start at 1.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.onboarding_title, 1);
        sViewsWithIds.put(R.id.base_onboarding_turn_on_bt, 2);
        sViewsWithIds.put(R.id.txtGetHelp, 3);
    }
    /**
     * -1L sets every bit, so the binding counts as dirty from construction; invalidateAll in the
     * constructor then narrows it to 0x1, which is still nonzero.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final android.widget.RelativeLayout rootLayout;

    public TurnOnBluetoothOnboardingFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 is the slot count: the root plus the three id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private TurnOnBluetoothOnboardingFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 passed on means no observable fields are tracked, which is why onFieldChange
        // handles nothing.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[3]
            );
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        // The view's tag is cleared once the view is held in a field; setRootTag then records this
        // binding on root.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Leaves the binding pending and schedules the first rebind.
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
            // Nothing is bound, so clearing the flags under the lock is the whole rebind, and it
            // makes hasPendingBindings return false afterwards.
            mDirtyFlags = 0;
        }
    }
}
