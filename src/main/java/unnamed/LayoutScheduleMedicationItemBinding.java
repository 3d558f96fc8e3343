/*
 * Binds the medication schedule item through ScheduleMedicationItemBinding, passing it the
 * checkbox found by id. The public constructor maps the tree with no included layouts, since
 * sIncludes is null. The private constructor hands the checkbox to the parent, clears the root's
 * tag, registers the binding and schedules a rebind.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.google.android.material.checkbox.MaterialCheckBox;

import com.ixtatia.android.R;

/**
 * Binding for the layout_schedule_medication_item layout, on the views that ScheduleMedicationItemBinding holds.
 */
public class LayoutScheduleMedicationItemBinding extends ScheduleMedicationItemBinding {

    /**
     * Null tells mapBindings that there are no include tags to expand in this layout.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.check_box, 1);
    }

    public LayoutScheduleMedicationItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 2 slots: the root at 0 and check_box at 1.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private LayoutScheduleMedicationItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (MaterialCheckBox) bindings[1]
            );
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Stays true until the requested rebind has run executeBindings.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    /**
     * Set to -1 right after super() returns, then lowered to 1 by invalidateAll in the constructor
     * body.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}
