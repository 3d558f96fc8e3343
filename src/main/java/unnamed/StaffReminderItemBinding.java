/*
 * Binds the staff reminder row. bind looks up the nine child views by id, fails fast if any is
 * absent, and keeps them with the FrameLayout root in final fields. inflate creates the row from
 * its layout and then runs the same bind, so both paths check the same views. The binding holds
 * only view references; nothing is set on the views here.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import com.ixtatia.android.R;

/**
 * View binding for the layout_staff_reminder_item layout.
 */
public final class StaffReminderItemBinding implements ViewBinding {
    /**
     * Typed as FrameLayout because bind casts the given root to it; a root of any other type
     * throws ClassCastException.
     */
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final LinearLayout reminderContainer;

    @NonNull
    public final ImageView measurementIcon;

    @NonNull
    public final LinearLayout timeContainer;

    @NonNull
    public final TextView timeText;

    @NonNull
    public final TextView dateText;

    /**
     * Typed as a plain View, so a view of any class with this id passes the check in bind.
     */
    @NonNull
    public final View clinicReminderSplitter;

    @NonNull
    public final LinearLayout clinicReminder;

    @NonNull
    public final TextView clinicReminderText;

    /**
     * Assigning the lookup result casts it, so the layout must use SwitchCompat or a subclass, or
     * bind throws ClassCastException.
     */
    @NonNull
    public final SwitchCompat reminderSwitch;

    /**
     * Only stores references; all null checks happen in bind before this is called.
     */
    private StaffReminderItemBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout reminderContainer, @NonNull ImageView measurementIcon, @NonNull LinearLayout timeContainer, @NonNull TextView timeText, @NonNull TextView dateText, @NonNull View clinicReminderSplitter, @NonNull LinearLayout clinicReminder, @NonNull TextView clinicReminderText, @NonNull SwitchCompat reminderSwitch) {
        this.rootView = rootView;
        this.reminderContainer = reminderContainer;
        this.measurementIcon = measurementIcon;
        this.timeContainer = timeContainer;
        this.timeText = timeText;
        this.dateText = dateText;
        this.clinicReminderSplitter = clinicReminderSplitter;
        this.clinicReminder = clinicReminder;
        this.clinicReminderText = clinicReminderText;
        this.reminderSwitch = reminderSwitch;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static StaffReminderItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent, when given, only supplies layout params here; attaching is a separate step.
        View root = inflater.inflate(R.layout.layout_staff_reminder_item, parent, false);
        if (attachToParent) {
            // Needs a non-null parent when attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static StaffReminderItemBinding bind(@NonNull View rootView) {
        // All lookups run before any check, and each searches the whole subtree under the root.
        LinearLayout reminderContainer = rootView.findViewById(R.id.reminder_container);
        ImageView measurementIcon = rootView.findViewById(R.id.measurement_icon);
        LinearLayout timeContainer = rootView.findViewById(R.id.time_container);
        TextView timeText = rootView.findViewById(R.id.time_text);
        TextView dateText = rootView.findViewById(R.id.date_text);
        View clinicReminderSplitter = rootView.findViewById(R.id.clinic_reminder_splitter);
        LinearLayout clinicReminder = rootView.findViewById(R.id.clinic_reminder);
        TextView clinicReminderText = rootView.findViewById(R.id.clinic_reminder_text);
        SwitchCompat reminderSwitch = rootView.findViewById(R.id.reminder_switch);
        // Checks run in field order, so when several views are missing, the exception names the
        // first one in this order.
        if (reminderContainer == null) {
            // getResourceName gives the full name, such as
            // "com.ixtatia.android:id/reminder_container", which identifies the missing id.
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.reminder_container));
        }
        if (measurementIcon == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.measurement_icon));
        }
        if (timeContainer == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.time_container));
        }
        if (timeText == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.time_text));
        }
        if (dateText == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.date_text));
        }
        if (clinicReminderSplitter == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.clinic_reminder_splitter));
        }
        if (clinicReminder == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.clinic_reminder));
        }
        if (clinicReminderText == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.clinic_reminder_text));
        }
        if (reminderSwitch == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.reminder_switch));
        }
        // Every view is non-null by this point, matching the NonNull annotations on the fields.
        return new StaffReminderItemBinding((FrameLayout) rootView, reminderContainer, measurementIcon, timeContainer, timeText, dateText, clinicReminderSplitter, clinicReminder, clinicReminderText, reminderSwitch);
    }
}
