/*
 * Data-binding class for a layout whose only mapped view is its root LinearLayout; with no
 * variables or observed fields, binding amounts to setting and clearing a dirty flag.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class FragmentReportsListEmptyBinding extends ReportsListEmptyBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    private final LinearLayout rootLayout;

    /**
     * Starts with every bit set, so hasPendingBindings() reports pending work until executeBindings() clears it to 0.
     */
    private long dirtyFlags = -1;

    public FragmentReportsListEmptyBinding(DataBindingComponent bindingComponent, View root) {
        // One slot is mapped, index 0 for the root, since there are no included layouts or views
        // with ids.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    private FragmentReportsListEmptyBinding(DataBindingComponent bindingComponent, View root, Object[] bindingViews) {
        // Zero observable fields to track.
        super(bindingComponent, root, 0);
        this.rootLayout = (LinearLayout) bindingViews[0];
        this.rootLayout.setTag(null);
        // Registers this binding on the root view so it can be found from the view later.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Marks one bit dirty before requestRebind() runs, so hasPendingBindings() returns true until executeBindings() clears it.
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }


    /**
     * Nothing to bind; clearing the flag is what ends the pending state.
     */
    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
    }

    /**
     * Returns false for every id, as the layout declares no variables.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
