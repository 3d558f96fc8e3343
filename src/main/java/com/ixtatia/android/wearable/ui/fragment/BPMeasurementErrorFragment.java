/*
 * Shows a failed measurement's message in a single text view, taking the text from the fragment
 * arguments that newInstance sets.
 */
package com.ixtatia.android.wearable.ui.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixtatia.android.wearable.R;

/**
 * Shows why a measurement failed.
 */
public class BPMeasurementErrorFragment extends Fragment {
    private static final String ARGUMENT_ERROR_MESSAGE = "com.ixtatia.android.argument.ERROR_MESSAGE";

    /**
     * Arguments, unlike fields, survive when the system recreates the fragment, so the message is
     * not lost on rotation.
     */
    public static BPMeasurementErrorFragment newInstance(String errorMessage) {
        Bundle arguments = new Bundle(1);
        arguments.putString(ARGUMENT_ERROR_MESSAGE, errorMessage);
        BPMeasurementErrorFragment fragment = new BPMeasurementErrorFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View rootView = inflater.inflate(R.layout.fragment_bp_measurement_error, container, false);
        ((TextView) rootView.findViewById(R.id.error_message)).setText(getArguments().getString(ARGUMENT_ERROR_MESSAGE));
        return rootView;
    }
}
