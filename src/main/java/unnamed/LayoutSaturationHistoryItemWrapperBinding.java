/*
 * Data binding for a swipeable list row whose root is a SwipeLayout, which wraps an included item
 * layout and a delete action view. The row has no variables of its own. Executing, invalidating
 * and checking pending bindings are all forwarded to the included binding held as dataItem, and
 * only the local dirty flags live here.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ixtatia.android.R;
import com.zerobranch.layout.SwipeLayout;

public class LayoutSaturationHistoryItemWrapperBinding extends ItemMeasurementBinding
{

    /**
     * Three bound views: index 0 is the root, 1 the included item layout and 2 the delete view, as
     * set up in the static block.
     */
    private static final ViewDataBinding.IncludedLayouts INCLUDES = new ViewDataBinding.IncludedLayouts(3);
    private static final SparseIntArray SPARSE_VIEWS;
    private long dirtyFlags;
    private final SwipeLayout swipeLayout;


    static {
        INCLUDES.setIncludes(0, new String[]{"layout_saturation_history_item"}, new int[]{1}, new int[]{R.layout.layout_saturation_history_item});
        SPARSE_VIEWS = new SparseIntArray();
        SPARSE_VIEWS.put(R.id.action_delete, 2);
    }

    public LayoutSaturationHistoryItemWrapperBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings fills a three-entry array in that index order, which the private constructor
        // then casts to view types.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, INCLUDES, SPARSE_VIEWS));
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            this.dirtyFlags = 0L;
        }

        // There are no local expressions, so executing only forwards to the included binding.
        ViewDataBinding.executeBindingsOn(this.dataItem);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
        }

        // Pending when this binding is dirty or the included one still has work.
        return this.dataItem.hasPendingBindings();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Any non-zero value makes hasPendingBindings report true until the next
            // executeBindings.
            this.dirtyFlags = 2L;
        }

        this.dataItem.invalidateAll();
        this.requestRebind();
    }

    private LayoutSaturationHistoryItemWrapperBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1, (ImageView)bindings[2], (DataItemBinding)bindings[1]);
        this.dirtyFlags = -1L;
        this.swipeLayout = (SwipeLayout)bindings[0];
        this.swipeLayout.setTag((Object)null);
        // Registers the included binding as a child of this one.
        this.setContainedBinding(this.dataItem);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables are declared for this layout, so every id is rejected.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so no field change ever triggers a rebind here.
        return false;
    }
}
