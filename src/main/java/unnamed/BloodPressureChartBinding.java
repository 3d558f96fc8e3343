/*
 * Ties the blood_pressure_chart layout to typed fields. inflate builds the tree and passes it to
 * bind. bind's constructor looks up all six views through require, so a binding exists only when
 * every view was found.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.tabs.TabLayout;
import com.ixtatia.android.R;
import com.ixtatia.android.ui.widget.chart.MeasurementChart;

/**
 * View binding for the blood_pressure_chart layout: granularity tabs, range note, info button,
 * blood pressure chart with its empty text, heart rate chart.
 */
public final class BloodPressureChartBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final TabLayout tabLayout;
    @NonNull
    public final TextView note;
    @NonNull
    public final TextView infoIndicators;
    @NonNull
    public final MeasurementChart bpChart;
    @NonNull
    public final TextView bpNoData;
    @NonNull
    public final MeasurementChart heartRate;

    /**
     * Lookups run in field order; the first missing view throws and stops the rest.
     */
    private BloodPressureChartBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
        this.tabLayout = require(rootView, R.id.tab_layout);
        this.note = require(rootView, R.id.note);
        this.infoIndicators = require(rootView, R.id.info_indicators);
        this.bpChart = require(rootView, R.id.bp_chart);
        this.bpNoData = require(rootView, R.id.bp_no_data);
        this.heartRate = require(rootView, R.id.heart_rate);
    }

    /**
     * T is taken from the field being assigned. A view of another type passes here and then throws
     * ClassCastException at that assignment.
     */
    private static <T extends View> T require(View root, int id) {
        T view = root.findViewById(id);
        if (view == null) {
            // getResourceName gives the package:type/name form, so the message names the missing
            // ID.
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }
        return view;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BloodPressureChartBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Never attaches during inflation. The parent only gives layout params, and attaching by
        // hand needs it to be non-null.
        View root = inflater.inflate(R.layout.blood_pressure_chart, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BloodPressureChartBinding bind(@NonNull View rootView) {
        // The root must be a LinearLayout, or this cast throws ClassCastException.
        return new BloodPressureChartBinding((LinearLayout) rootView);
    }
}
