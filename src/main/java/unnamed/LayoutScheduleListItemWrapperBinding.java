/*
 * Binds a swipeable schedule row: a SwipeLayout root that holds a delete button and a nested
 * schedule list item. The nested part is a full LayoutScheduleListItemBinding built from the view
 * at slot 2, so its own constructor maps that subtree and schedules its own rebind. This wrapper
 * then clears its root's tag, registers itself on the root and marks only its own flags dirty.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.ixtatia.android.R;
import com.zerobranch.layout.SwipeLayout;

/**
 * Binding for the layout_schedule_list_item_wrapper layout.
 */
public class LayoutScheduleListItemWrapperBinding extends ViewDataBinding {

    /**
     * reminder_item gets slot 2 so the nested binding can be created from it; delete_button gets
     * slot 1.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.delete_button, 1);
        sViewsWithIds.put(R.id.reminder_item, 2);
    }

    @NonNull
    public final SwipeLayout swipeLayout;
    @NonNull
    public final Button deleteButton;
    @NonNull
    public final LayoutScheduleListItemBinding reminderItem;
    private long mDirtyFlags = -1;

    public LayoutScheduleListItemWrapperBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 3 slots: the root, the delete button and the nested item view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

    private LayoutScheduleListItemWrapperBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        // Slot 0 is the root, kept here typed as SwipeLayout.
        this.swipeLayout = (SwipeLayout) bindings[0];
        this.deleteButton = (Button) bindings[1];
        // Creates the nested binding, which maps and tags the child view itself. This must come
        // after the wrapper's mapBindings call, because it needs the view in slot 2.
        this.reminderItem = new LayoutScheduleListItemBinding(bindingComponent, (View) bindings[2]);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @NonNull
    public static LayoutScheduleListItemWrapperBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.layout_schedule_list_item_wrapper, root, attachToRoot);
    }

    @NonNull
    public static LayoutScheduleListItemWrapperBinding bind(@NonNull View view) {
        return (LayoutScheduleListItemWrapperBinding) DataBindingUtil.bind(view);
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
            // Only this wrapper's flags are read; the nested binding keeps its own flags.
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
}
