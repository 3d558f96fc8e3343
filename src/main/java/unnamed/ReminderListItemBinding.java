package unnamed;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * The binding of the layout_reminder_list_item layout as the layouts that include it hold it; LayoutReminderListItemBinding binds it.
 */
public abstract class ReminderListItemBinding extends ViewDataBinding {

    protected ReminderListItemBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
}
