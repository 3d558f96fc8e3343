/*
 * Binding for a reminder row wrapped with a delete action. It holds the delete view and the nested
 * row binding, and inflates the layout through DataBindingUtil.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * The views of the layout_new_remindes_list_item_wrapper layout, handed in by LayoutNewRemindesListItemWrapperBinding.
 */
public abstract class ReminderListItemWrapperBinding extends ViewDataBinding {
    /**
     * A TextView that serves as the delete button; its click removes the row.
     */
    public final TextView actionDelete;
    /**
     * The nested binding of the included row layout.
     */
    public final ReminderListItemBinding reminderListItem;

    protected ReminderListItemWrapperBinding(Object bindingComponent, View root, int localFieldCount,
            TextView actionDelete, ReminderListItemBinding reminderListItem) {
        super(bindingComponent, root, localFieldCount);
        this.actionDelete = actionDelete;
        this.reminderListItem = reminderListItem;
    }

    public static ReminderListItemWrapperBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup parent, boolean attachToParent) {
        // DataBindingUtil.inflate is generic, so its result is cast to this type; with
        // attachToParent false, the parent only supplies layout parameters.
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.ixtatia.android.R.layout.layout_new_remindes_list_item_wrapper, parent, attachToParent);
    }
}
