/*
 * Data binding for a layout whose only bound part is one included layout, with no variables of its
 * own. Its work is keeping a dirty flag and passing invalidation, pending checks and execution on
 * to the included binding, so the two rebind together. The constructor maps the views into two
 * slots, the root at 0 and the include at 1, keeps the child binding and invalidates, which
 * schedules the first bind.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ixtatia.android.R;

/**
 * Binding for the timeline_empty_screen layout: the included empty content.
 */
public class TimelineEmptyScreenBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    static {
        // The root, slot 0, holds one include, which goes into slot 1 and is inflated from
        // common_empty_layout. The size 2 matches the slot count given to mapBindings.
        sIncludes = new ViewDataBinding.IncludedLayouts(2);
        sIncludes.setIncludes(0, new String[] {"common_empty_layout"}, new int[] {1}, new int[] {R.layout.common_empty_layout});
    }

    @NonNull
    public final CommonEmptyLayoutBinding emptyContent;

    public TimelineEmptyScreenBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private TimelineEmptyScreenBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.emptyContent = (CommonEmptyLayoutBinding) bindings[1];
        ((View) bindings[0]).setTag(null);
        // Registers the included binding as a child of this one.
        setContainedBinding(this.emptyContent);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        // Invalidating the child as well makes a full rebind reach the included views.
        emptyContent.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // With its own flag clear, work can still be pending in the included binding.
        return emptyContent.hasPendingBindings();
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
        executeBindingsOn(emptyContent);
    }

    private long mDirtyFlags = 0xffffffffffffffffL;
}
