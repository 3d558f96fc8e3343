/*
 * Looks up the views of one inflated history row once and keeps them in final fields, so callers
 * reach each view without repeated findViewById calls. inflate inflates the layout and hands it to
 * bind. bind wraps the root in a new instance. The constructor resolves each id through require,
 * which stops with an exception naming any missing id. The root must be a LinearLayout, since bind
 * casts it.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ixtatia.android.R;
import com.ixtatia.android.ui.widget.BPResultChart;
import com.zerobranch.layout.SwipeLayout;

/**
 * View binding for the bp_history_item layout: a reading's row (swiped to delete) with its values,
 * level, irregular heartbeat, date, location, source, weather and expandable bar, and its note row
 * (swiped to delete the note) with the note's photo.
 */
public final class BpHistoryItemBinding implements ViewBinding {
    /**
     * The inflated row itself, returned by getRoot; every other field is a view found inside it.
     */
    @NonNull private final LinearLayout rootView;
    @NonNull public final SwipeLayout swipeLayout;
    @NonNull public final View bpResultButton;
    @NonNull public final ImageView levelIcon;
    @NonNull public final TextView sysText;
    @NonNull public final TextView diaText;
    @NonNull public final TextView pulseText;
    @NonNull public final ImageView ihbIcon;
    @NonNull public final TextView ihbMessage;
    @NonNull public final ImageView bpMeasurementLocationIcon;
    @NonNull public final ImageView bpMeasurementSourceIcon;
    @NonNull public final View expandButton;
    @NonNull public final ImageView expandIcon;
    @NonNull public final TextView dateText;
    @NonNull public final TextView timeText;
    @NonNull public final View weatherConditionsFlow;
    @NonNull public final TextView weatherTemperature;
    @NonNull public final TextView weatherAirQuality;
    @NonNull public final TextView weatherDescription;
    @NonNull public final View bpResultChartContainer;
    @NonNull public final BPResultChart bpView;
    @NonNull public final SwipeLayout noteSwipeLayout;
    @NonNull public final View deleteNote;
    @NonNull public final View noteContainer;
    @NonNull public final ImageView bpNoteImage;
    @NonNull public final TextView tvNote;
    @NonNull public final ImageView noteImage;

    /**
     * Every lookup runs at construction, so a layout that lacks any of these ids fails here,
     * before any field is used, rather than later with a null view.
     */
    private BpHistoryItemBinding(@NonNull LinearLayout root) {
        rootView = root;
        swipeLayout = require(root, R.id.swipe_layout);
        bpResultButton = require(root, R.id.bp_result_button);
        levelIcon = require(root, R.id.level_icon);
        sysText = require(root, R.id.sys_text);
        diaText = require(root, R.id.dia_text);
        pulseText = require(root, R.id.pulse_text);
        ihbIcon = require(root, R.id.ihb_icon);
        ihbMessage = require(root, R.id.ihb_message);
        bpMeasurementLocationIcon = require(root, R.id.bp_measurement_location_icon);
        bpMeasurementSourceIcon = require(root, R.id.bp_measurement_source_icon);
        expandButton = require(root, R.id.expand_button);
        expandIcon = require(root, R.id.expand_icon);
        dateText = require(root, R.id.date_text);
        timeText = require(root, R.id.time_text);
        weatherConditionsFlow = require(root, R.id.weather_conditions_flow);
        weatherTemperature = require(root, R.id.weather_temperature);
        weatherAirQuality = require(root, R.id.weather_air_quality);
        weatherDescription = require(root, R.id.weather_description);
        bpResultChartContainer = require(root, R.id.bp_result_chart_container);
        bpView = require(root, R.id.bp_view);
        noteSwipeLayout = require(root, R.id.note_swipe_layout);
        deleteNote = require(root, R.id.delete_note);
        noteContainer = require(root, R.id.note_container);
        bpNoteImage = require(root, R.id.bp_note_image);
        tvNote = require(root, R.id.tv_note);
        noteImage = require(root, R.id.note_image);
    }

    /**
     * T is inferred from the field the result is assigned to. A view of another class therefore
     * fails with a ClassCastException at that assignment in the constructor, not inside this
     * method.
     */
    private static <T extends View> T require(View root, int id) {
        T view = root.findViewById(id);
        if (view == null) {
            // getResourceName turns the numeric id back into its full resource name, so the
            // message tells which view is missing.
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
    public static BpHistoryItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach false returns the row itself rather than the parent. The parent is
        // still passed so the row's layout params are generated from it.
        View root = inflater.inflate(R.layout.bp_history_item, parent, false);
        // Attaches by hand after inflation, so parent must be non-null whenever attachToParent is
        // true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BpHistoryItemBinding bind(@NonNull View rootView) {
        // The cast is unchecked here, so a root that is not a LinearLayout throws
        // ClassCastException.
        return new BpHistoryItemBinding((LinearLayout) rootView);
    }
}
