/*
 * Data binding for a swipeable row whose root SwipeLayout includes the reminder list item layout
 * and a delete action text view. It declares no variables of its own. Invalidating, executing and
 * checking pending bindings are passed on to the included ReminderListItemBinding, and one dirty
 * flag is kept for this binding itself.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ixtatia.android.R;
import com.zerobranch.layout.SwipeLayout;

public  class LayoutNewRemindesListItemWrapperBinding extends ReminderListItemWrapperBinding {

    private static final ViewDataBinding.IncludedLayouts includes = new ViewDataBinding.IncludedLayouts(3);
    private static final SparseIntArray idsMap = new SparseIntArray();
    private long dirtyFlags = -1;
    private final SwipeLayout swipeLayout;

    static {
        // Binding slots: 0 is the root, 1 is the included reminder item, and 2 is the view with id
        // action_delete; the constructor casts the slots in that order.
        includes.setIncludes(0, new String[] {"layout_reminder_list_item"}, new int[] {1},
            new int[] {R.layout.layout_reminder_list_item});

        idsMap.put(R.id.action_delete, 2);
    }

    public LayoutNewRemindesListItemWrapperBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ReminderListItemWrapperBinding.mapBindings(bindingComponent, root, 3, includes, idsMap));
    }

    private LayoutNewRemindesListItemWrapperBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
                , (TextView) bindings[2]
                , (ReminderListItemBinding) bindings[1]
        );

        this.swipeLayout = (SwipeLayout) bindings[0];
        this.swipeLayout.setTag(null);

        this.setContainedBinding(reminderListItem);

        setRootTag(root);
        this.invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }

        // Only the included binding has work to run; this binding clears its own flag first.
        ReminderListItemWrapperBinding.executeBindingsOn(reminderListItem);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }

        // Pending work in the included binding also counts as pending here.
        if (this.reminderListItem.hasPendingBindings()) {
            return true;
        }

        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 2L;
        }

        this.reminderListItem.invalidateAll();

        this.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables are declared, so every id is rejected.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
