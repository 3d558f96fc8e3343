/*
 * Finds the views of one history row once and keeps them as fields, with the row's content views
 * grouped in a nested holder. inflate always inflates without attaching and adds the root to the
 * parent itself when asked. bind casts the root to SwipeLayout and finds each child by id, so one
 * binding stays tied to the row it was made from.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ixtatia.android.R;
import com.zerobranch.layout.SwipeLayout;

/**
 * View binding of the temperature_history_item layout: a history row that slides aside to show its
 * delete action (container), over the row's content.
 */
public final class TemperatureHistoryItemBinding implements ViewBinding {
    private final SwipeLayout rootView;
    public final TextView container;
    public final Content content;

    private TemperatureHistoryItemBinding(SwipeLayout rootView, TextView container, Content content) {
        this.rootView = rootView;
        this.container = container;
        this.content = content;
    }

    @NonNull
    @Override
    public SwipeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TemperatureHistoryItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating unattached and adding afterwards lets the method return the row's root rather
        // than the parent.
        View root = inflater.inflate(R.layout.temperature_history_item, parent, false);
        // parent must not be null when attachToParent is true, or addView throws
        // NullPointerException.
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static TemperatureHistoryItemBinding bind(@NonNull View root) {
        // findViewById gives null for an id the layout lacks, and that field of Content is then
        // null.
        Content content = new Content(root.findViewById(R.id.date_text), root.findViewById(R.id.time_text),
                root.findViewById(R.id.value_text), root.findViewById(R.id.unit_text),
                root.findViewById(R.id.meal_icon), root.findViewById(R.id.source_icon));
        // The cast throws ClassCastException unless the root view is a SwipeLayout.
        return new TemperatureHistoryItemBinding((SwipeLayout) root, root.findViewById(R.id.history_delete), content);
    }

    /** The row's content: date, time, value and unit, meal icon and source icon. */
    public static final class Content {
        public final TextView dateText;
        public final TextView timeText;
        public final TextView valueText;
        public final TextView unitText;
        public final ImageView mealIcon;
        public final ImageView sourceIcon;

        /**
         * Package-private, so code outside the package gets instances only through bind.
         */
        Content(TextView dateText, TextView timeText, TextView valueText, TextView unitText, ImageView mealIcon, ImageView sourceIcon) {
            this.dateText = dateText;
            this.timeText = timeText;
            this.valueText = valueText;
            this.unitText = unitText;
            this.mealIcon = mealIcon;
            this.sourceIcon = sourceIcon;
        }
    }
}
