/*
 * Shows a measurement in progress with a cancel button that calls onCancelMeasurement on the host
 * activity. The listener is the activity itself, taken in onAttach and dropped in onDetach.
 */
package com.ixtatia.android.wearable.ui.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixtatia.android.wearable.R;

/**
 * Shown while the cuff measures; its cancel button stops the measurement through the host
 * activity.
 */
public class MeasurementProgressFragment extends Fragment {
    private OnCancelMeasurementListener onCancelMeasurementListener;

    public static MeasurementProgressFragment newInstance() {
        return new MeasurementProgressFragment();
    }

    /**
     * The framework recreates fragments through this public no-argument constructor.
     */
    public MeasurementProgressFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_measurement_progress, container, false);
        rootView.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is null when the host does not implement the interface or after
                // detach; the click is then ignored.
                if (onCancelMeasurementListener != null)
                    onCancelMeasurementListener.onCancelMeasurement();
            }
        });
        return rootView;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The cast is the only check that the host implements the interface.
            onCancelMeasurementListener = (OnCancelMeasurementListener) activity;
        } catch (ClassCastException castEx) {
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropping the reference keeps a finished activity from being held by the fragment.
        onCancelMeasurementListener = null;
    }

    public interface OnCancelMeasurementListener {
        void onCancelMeasurement();
    }
}
