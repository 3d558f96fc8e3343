/*
 * Base for pages that show one blood-pressure reading. It inflates a layout through WatchViewStub,
 * and once the stub has inflated its inner layout it looks up the views and fills them from the
 * measurement stored in its arguments. Subclasses supply those arguments through their factories,
 * can override applyData to add behaviour after the views are filled, and can override getUsername
 * to label the no-data case. The view fields stay null until the stub callback has run.
 */
package com.ixtatia.android.wearable.ui.fragment;

import android.app.Fragment;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.wearable.view.WatchViewStub;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixtatia.android.wearable.R;
import com.ixtatia.shared.utils.BpLevelConstants;
import com.ixtatia.shared.wearable.datamodel.BPMeasurementsDescription;

public abstract class AbstractBPDetailsFragment extends Fragment {
    /**
     * BpMeasurementsResultFragment declares the same key string separately.
     */
    protected static final String ARGUMENT_MEASUREMENT_DESCRIPTION = "com.ixtatia.android.argument.MEASUREMENT_DESCRIPTION";
    protected TextView userName;
    protected TextView sysValue;
    protected TextView diaValue;
    protected TextView pulseValue;
    protected TextView measurementDate;
    protected ViewGroup bpContainer;

    public AbstractBPDetailsFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState) {
        final View rootView = layoutInflater.inflate(R.layout.fragment_bp_measurement_details, container, false);
        WatchViewStub stub = (WatchViewStub) rootView.findViewById(R.id.stub);
        // The target views sit in the stub's inner layout, which is not there yet, so the lookups
        // are deferred to this callback.
        stub.setOnLayoutInflatedListener(new WatchViewStub.OnLayoutInflatedListener() {
            @Override
            public void onLayoutInflated(WatchViewStub stub) {
                init(rootView);
            }
        });

        return rootView;
    }

    private void init(View rootView) {

        userName = (TextView) rootView.findViewById(R.id.user_name);
        sysValue = (TextView) rootView.findViewById(R.id.sys_value);
        diaValue = (TextView) rootView.findViewById(R.id.dia_value);
        pulseValue = (TextView) rootView.findViewById(R.id.pulse_value);
        measurementDate = (TextView) rootView.findViewById(R.id.measurement_date);
        bpContainer = (ViewGroup) rootView.findViewById(R.id.bp_container);
        applyData(getMeasurement());
    }

    protected BPMeasurementsDescription getMeasurement() {
        final Bundle args = getArguments();
        // Missing arguments or a missing key give null, which applyData shows as the no-data case.
        if (args != null && args.containsKey(ARGUMENT_MEASUREMENT_DESCRIPTION)) {
            return (BPMeasurementsDescription) args.getParcelable(ARGUMENT_MEASUREMENT_DESCRIPTION);
        }
        return null;
    }

    protected void applyData(BPMeasurementsDescription bpMeasurementsDescription) {
        final Drawable sysIcon = getResources().getDrawable(R.drawable.ic_pressure);
        // mutate gives the drawable its own state so that the colour filter set below does not
        // spread to other drawables loaded from the same resource.
        final Drawable tintedIcon = sysIcon.mutate();
        // No reading: an untinted icon, "--" in each value field, and the label from getUsername;
        // the date view is left unchanged.
        if (bpMeasurementsDescription == null) {
            userName.setText(getUsername());
            sysValue.setCompoundDrawablesRelativeWithIntrinsicBounds(sysIcon, null, null, null);

            sysValue.setText("--");
            diaValue.setText("--");
            pulseValue.setText("--");
        } else {
            // The tint colour is chosen by BpLevelConstants from the diastolic and systolic
            // values, passed in that order.
            final Integer colorForLevel = BpLevelConstants.getColorForLevel(getActivity(), bpMeasurementsDescription.dia, bpMeasurementsDescription.sys);
            tintedIcon.setColorFilter(colorForLevel.intValue(), PorterDuff.Mode.SRC_ATOP);
            sysValue.setCompoundDrawablesRelativeWithIntrinsicBounds(tintedIcon, null, null, null);

            userName.setText(bpMeasurementsDescription.userName);
            sysValue.setText(bpMeasurementsDescription.sys);
            diaValue.setText(bpMeasurementsDescription.dia);
            // Pulse, a space and the lower-cased localized bpm string, for example 72 followed by
            // " bpm".
            pulseValue.setText(bpMeasurementsDescription.pulse + " " + getString(R.string.bpm).toLowerCase());
            measurementDate.setText(bpMeasurementsDescription.date);
        }
    }

    /**
     * Default label for the no-data case; FollowingDetailsFragment overrides it with the followed
     * user's name.
     */
    protected String getUsername() {
        return "";
    }
}
