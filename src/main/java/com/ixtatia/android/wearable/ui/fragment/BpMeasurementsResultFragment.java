/*
 * Shows a single reading by nesting a BPMeasurementDetailsFragment in its container and passing on
 * the measurement from its own arguments. The child is added once the stub has inflated, and only
 * when the fragment starts without saved state. After re-creation, the child fragment manager
 * restores the earlier child itself.
 */
package com.ixtatia.android.wearable.ui.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.support.wearable.view.WatchViewStub;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixtatia.android.wearable.R;
import com.ixtatia.shared.wearable.datamodel.BPMeasurementsDescription;

public class BpMeasurementsResultFragment extends Fragment {
    /**
     * Same key string as in AbstractBPDetailsFragment, declared privately here.
     */
    private static final String ARGUMENT_MEASUREMENT_DESCRIPTION = "com.ixtatia.android.argument.MEASUREMENT_DESCRIPTION";

    public static BpMeasurementsResultFragment newInstance(BPMeasurementsDescription bpMeasurementsDescription) {
        Bundle arguments = new Bundle(1);
        arguments.putParcelable(ARGUMENT_MEASUREMENT_DESCRIPTION, bpMeasurementsDescription);
        BpMeasurementsResultFragment fragment = new BpMeasurementsResultFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, final Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.fragment_bp_measurement_result, container, false);
        WatchViewStub stub = (WatchViewStub) rootView.findViewById(R.id.stub);
        stub.setOnLayoutInflatedListener(new WatchViewStub.OnLayoutInflatedListener() {
            @Override
            public void onLayoutInflated(WatchViewStub stub) {
                // Non-null saved state means the child was saved and is being restored, so adding
                // another would put a second copy in the container.
                if (savedInstanceState == null) {
                    showDetailsFragment();
                }
            }
        });
        return rootView;
    }

    private void showDetailsFragment() {
        // replace removes whatever fragment the container already holds before adding the new
        // child.
        getChildFragmentManager().beginTransaction()
                .replace(R.id.fragments_container, BPMeasurementDetailsFragment.newInstance(getMeasurement()))
                .commit();
    }

    private BPMeasurementsDescription getMeasurement() {
        final Bundle args = getArguments();
        // Without the key this returns null, and the child then shows its "--" placeholders.
        if (args != null && args.containsKey(ARGUMENT_MEASUREMENT_DESCRIPTION)) {
            return (BPMeasurementsDescription) args.getParcelable(ARGUMENT_MEASUREMENT_DESCRIPTION);
        }
        return null;
    }
}
