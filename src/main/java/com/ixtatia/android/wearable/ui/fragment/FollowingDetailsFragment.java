/*
 * Details page for a followed user's reading, created by FollowingPagerAdapter. It stores the
 * user's full name next to the measurement, so that when the reading is null the base class can
 * still show whose page it is.
 */
package com.ixtatia.android.wearable.ui.fragment;

import android.os.Bundle;

import com.ixtatia.shared.wearable.datamodel.BPMeasurementsDescription;

public class FollowingDetailsFragment extends AbstractBPDetailsFragment {
    /**
     * Stored in the same arguments bundle as the measurement, under a separate key.
     */
    private static final String ARGUMENT_USERNAME = "com.ixtatia.android.extra.USERNAME";

    public static FollowingDetailsFragment newInstance(BPMeasurementsDescription bpMeasurementsDescription,
            String username) {
        FollowingDetailsFragment fragment = new FollowingDetailsFragment();
        Bundle arguments = new Bundle(2);
        arguments.putParcelable(ARGUMENT_MEASUREMENT_DESCRIPTION, bpMeasurementsDescription);
        arguments.putString(ARGUMENT_USERNAME, username);
        fragment.setArguments(arguments);

        return fragment;
    }

    @Override
    protected String getUsername() {
        final Bundle args = getArguments();
        return args != null && args.containsKey(ARGUMENT_USERNAME) ? args.getString(ARGUMENT_USERNAME) : null;
    }
}
