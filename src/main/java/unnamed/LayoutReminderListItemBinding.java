/*
 * Binds one reminder list row through ReminderListItemBinding, passing it seven child views looked
 * up by id. Construction maps the tree once, hands the views to the parent in slot order, clears
 * the root's tag, registers the binding on the root and schedules a first rebind. With no
 * variables, executeBindings only clears the dirty flags that invalidateAll set.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.ViewDataBinding;

import com.ixtatia.android.R;

/**
 * Binding for the layout_reminder_list_item layout.
 */
public class LayoutReminderListItemBinding extends ReminderListItemBinding {

    /**
     * Maps each child view id to its slot in the array mapBindings returns; slots 1 to 7 must
     * match the casts in the private constructor.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.content_layout, 1);
        sViewsWithIds.put(R.id.icon, 2);
        sViewsWithIds.put(R.id.time_view, 3);
        sViewsWithIds.put(R.id.title, 4);
        sViewsWithIds.put(R.id.subtitle, 5);
        sViewsWithIds.put(R.id.details_view, 6);
        sViewsWithIds.put(R.id.reminder_switch, 7);
    }

    public LayoutReminderListItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 is the array length: slot 0 for the root plus the seven mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, null, sViewsWithIds));
    }

    private LayoutReminderListItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast must agree with the view type declared in the layout; a mismatch throws
        // ClassCastException during construction.
        super(bindingComponent, root, 0, (LinearLayout) bindings[1], (ImageView) bindings[2], (View) bindings[3],
                (TextView) bindings[4], (TextView) bindings[5], (LinearLayout) bindings[6], (SwitchCompat) bindings[7]);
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
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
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
