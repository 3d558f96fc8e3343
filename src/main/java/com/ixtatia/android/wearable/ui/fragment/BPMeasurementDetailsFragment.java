/*
 * Details page for one of the user's own readings. On top of the base display, tapping the reading
 * container opens BpQualificationActivity with that reading's systolic and diastolic values. The
 * click listener is set only when a reading is present, so the empty page cannot be tapped.
 */
package com.ixtatia.android.wearable.ui.fragment;

import android.os.Bundle;
import android.view.View;

import com.ixtatia.android.wearable.ui.activity.BpQualificationActivity;
import com.ixtatia.shared.wearable.datamodel.BPMeasurementsDescription;

public class BPMeasurementDetailsFragment extends AbstractBPDetailsFragment implements View.OnClickListener {

    public BPMeasurementDetailsFragment() {
    }

    public static BPMeasurementDetailsFragment newInstance(BPMeasurementsDescription bpMeasurementsDescription) {
        Bundle arguments = new Bundle(1);
        arguments.putParcelable(ARGUMENT_MEASUREMENT_DESCRIPTION, bpMeasurementsDescription);
        BPMeasurementDetailsFragment fragment = new BPMeasurementDetailsFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    protected void applyData(BPMeasurementsDescription bpMeasurementsDescription) {
        super.applyData(bpMeasurementsDescription);
        // Passing null clears any earlier listener, so onClick only fires for a page that has a
        // measurement.
        bpContainer.setOnClickListener(bpMeasurementsDescription != null ? this : null);
    }

    @Override
    public void onClick(View view) {
        // Reads the measurement again from the arguments instead of keeping it in a field.
        BPMeasurementsDescription measurement = getMeasurement();
        startActivity(BpQualificationActivity.createStartIntent(getActivity(), measurement.sys,
                measurement.dia));
    }
}
