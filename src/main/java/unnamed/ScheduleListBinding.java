/*
 * Data binding for a screen whose root is a SwipeRefreshLayout holding a ConstraintLayout with an
 * included empty-state layout and a RecyclerView. The static tables tell mapBindings where each of
 * the four views lands in the array that the private constructor unpacks. With no variables of its
 * own, its dirty-flag bookkeeping only schedules rebinds and forwards them to the included
 * empty-state binding.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ixtatia.android.R;

public class ScheduleListBinding extends ScheduleBindingBase {

    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    private static final SparseIntArray VIEW_IDS;

    static {
        // Four view slots; the include table says the view in slot 1 holds layout
        // schedule_empty_layout, whose binding goes into slot 2.
        INCLUDES = new ViewDataBinding.IncludedLayouts(4);
        INCLUDES.setIncludes(1, new String[]{"schedule_empty_layout"}, new int[]{2}, new int[]{R.layout.schedule_empty_layout});
        VIEW_IDS = new SparseIntArray();
        // The RecyclerView is found by id and placed in slot 3; slot 0 is the root.
        VIEW_IDS.put(R.id.rv_schedule_list, 3);
    }

    private final ConstraintLayout layoutRoot;
    private long mDirtyFlags;

    public ScheduleListBinding(final DataBindingComponent bindingComponent, final View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, ScheduleListBinding.INCLUDES, ScheduleListBinding.VIEW_IDS));
    }

    public static ScheduleListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return (ScheduleListBinding) ScheduleBindingBase.inflate(inflater, parent, attachToParent);
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
        // This binding has no expressions of its own, so only the included binding has work to do.
        ViewDataBinding.executeBindingsOn(this.scheduleEmpty);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Pending when this binding is dirty or the included one is.
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }
        return this.scheduleEmpty.hasPendingBindings();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 2 is the only flag this binding sets; the included binding is invalidated as well
            // before a rebind is requested.
            this.mDirtyFlags = 2L;
        }
        this.scheduleEmpty.invalidateAll();
        this.requestRebind();
    }

    private ScheduleListBinding(final DataBindingComponent bindingComponent, final View root, final Object[] array) {
        // Slots 0 (SwipeRefreshLayout root), 3 (RecyclerView) and 2 (included binding) go to the
        // base class, with 1 as the count of observed local fields.
        super(bindingComponent, root, 1, (SwipeRefreshLayout) array[0], (RecyclerView) array[3], (ScheduleEmptyLayoutBinding) array[2]);
        // All bits set marks everything dirty until invalidateAll below sets its own flag.
        this.mDirtyFlags = -1L;
        (this.layoutRoot = (ConstraintLayout) array[1]).setTag(null);
        this.swipeRefreshLayout.setTag(null);
        // Registers the included binding as a child so it takes part in this binding's lifecycle
        // and rebinds.
        this.setContainedBinding(this.scheduleEmpty);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No layout variables, so every variable id is refused.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
