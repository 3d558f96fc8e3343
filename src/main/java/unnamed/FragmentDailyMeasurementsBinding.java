/*
 * Looks up the calendar view of the fragment_daily_measurements layout with the view-binding
 * pattern instead of data binding. The inflate method creates the view tree and passes it to bind.
 * The bind method finds the calendar by its id and wraps the root and the calendar in a new
 * instance. There is no dirty state or rebinding; the fields are fixed once bind returns.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ixtatia.android.R;

/**
 * View binding for the fragment_daily_measurements layout: the calendar of measured days.
 */
public final class FragmentDailyMeasurementsBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final MeasurementsCalendarView calendarView;

    private FragmentDailyMeasurementsBinding(@NonNull View rootView, @NonNull MeasurementsCalendarView calendarView) {
        this.rootView = rootView;
        this.calendarView = calendarView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentDailyMeasurementsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching, so the layout parameters come from the parent while the view
        // is added in a separate step.
        View root = inflater.inflate(R.layout.fragment_daily_measurements, parent, false);
        if (attachToParent) {
            // The parent must not be null when attachToParent is true, or this call throws a
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentDailyMeasurementsBinding bind(@NonNull View rootView) {
        int id = R.id.calendar_view;
        // The search covers the whole tree under rootView, including the root itself.
        MeasurementsCalendarView calendarView = rootView.findViewById(id);
        if (calendarView == null) {
            // Fails straight away with the resource name of the id, for example
            // "package:id/calendar_view", rather than returning a binding with a null field.
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        return new FragmentDailyMeasurementsBinding(rootView, calendarView);
    }
}
