/*
 * Binds the item_last_measurement_regular layout by handing its LastMeasurementView up to
 * LastMeasurementBinding, so code typed against that base class works with this layout. Views are
 * mapped through sViewsWithIds with no included layouts. There are no variables or observed
 * fields, so a rebind only clears the dirty flag.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ixtatia.android.R;
import com.ixtatia.android.ui.widget.LastMeasurementView;

/**
 * Binding for the item_last_measurement_regular layout, on the views that LastMeasurementBinding holds.
 */
public class ItemLastMeasurementRegularBinding extends LastMeasurementBinding {

    /**
     * There are no included layouts, so mapBindings resolves only the ids listed in sViewsWithIds.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.last_measurement, 1);
    }

    public ItemLastMeasurementRegularBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private ItemLastMeasurementRegularBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // bindings[1] is the last_measurement view placed there by the mapping; the cast fails if
        // that view is not a LastMeasurementView.
        super(bindingComponent, root, 0
            , (LastMeasurementView) bindings[1]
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
            // The flag is read under the same lock that invalidateAll and executeBindings use when
            // writing it.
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

    private long mDirtyFlags = 0xffffffffffffffffL;
}
