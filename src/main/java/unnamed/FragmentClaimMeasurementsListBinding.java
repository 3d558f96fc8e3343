/*
 * Binds the fragment_claim_measurements_list layout onto the fields of MeasurementsListBinding.
 * mapBindings fills a two-slot array: the root SwipeRefreshLayout goes in slot 0 and the list in
 * slot 1. The private constructor passes the list and then the root to the parent, clears the
 * root's tag, registers the binding on the root and schedules a first rebind. No variables are
 * bound, so the dirty flag only records that a pass is due.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ixtatia.android.R;

/**
 * Binding for the fragment_claim_measurements_list layout, on the views that MeasurementsListBinding holds.
 */
public class FragmentClaimMeasurementsListBinding extends MeasurementsListBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // The root needs no entry here, because mapBindings always puts it in slot 0.
        sViewsWithIds.put(R.id.measurements_list, 1);
    }

    public FragmentClaimMeasurementsListBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // An array of size 2 holds the root and the list.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private FragmentClaimMeasurementsListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The parent receives the list before the refresh layout. The root must be a
        // SwipeRefreshLayout, or the cast throws a ClassCastException.
        super(bindingComponent, root, 0
            , (RecyclerView) bindings[1]
            , (SwipeRefreshLayout) bindings[0]
            );
        ((View) bindings[0]).setTag(null);
        // Links the binding to the root so that it can be found from the view.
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
            // Returns true from construction until the first executeBindings.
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
            // Clears the flag. Nothing is written to the views.
            mDirtyFlags = 0;
        }
    }

    private long mDirtyFlags = 0xffffffffffffffffL;
}
