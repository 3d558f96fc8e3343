/*
 * Abstract data binding base that holds the views of one reminder row; the concrete binding fills
 * these fields through the constructor. ReminderItemViewHolder reaches them through the wrapper
 * binding's reminderListItem.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.ViewDataBinding;

/**
 * The binding of the layout_reminder_list_item layout as the layouts that include it hold it; LayoutReminderListItemBinding binds it.
 */
public abstract class ReminderListItemBinding extends ViewDataBinding {
    /**
     * ReminderItemViewHolder sets its weightSum to 26 on tablets.
     */
    public final LinearLayout contentLayout;
    public final ImageView icon;
    /**
     * A plain View; the holder replaces its layout params on tablets.
     */
    public final View timeView;
    public final TextView title;
    public final TextView subtitle;
    /**
     * The holder hides it on every bind.
     */
    public final LinearLayout detailsView;
    /**
     * The holder removes its listener before each isChecked update and sets a new one after.
     */
    public final SwitchCompat reminderSwitch;

    /**
     * Passes the shared arguments on to ViewDataBinding and keeps each view as given.
     */
    protected ReminderListItemBinding(Object bindingComponent, View root, int localFieldCount, LinearLayout contentLayout,
            ImageView icon, View timeView, TextView title, TextView subtitle, LinearLayout detailsView, SwitchCompat reminderSwitch) {
        super(bindingComponent, root, localFieldCount);
        this.contentLayout = contentLayout;
        this.icon = icon;
        this.timeView = timeView;
        this.title = title;
        this.subtitle = subtitle;
        this.detailsView = detailsView;
        this.reminderSwitch = reminderSwitch;
    }
}
