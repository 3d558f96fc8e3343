/*
 * Sets the given GoogleFitRepository as the history fragment's repository field.
 */
package com.ixtatia.android.ui.fragment;

import unnamed.GoogleFitRepository;

public final class BPMeasurementsHistoryFragment_MembersInjector {

    public static void injectRepository(BPMeasurementsHistoryFragment bPMeasurementsHistoryFragment, GoogleFitRepository iGoogleFitRepository) {
        bPMeasurementsHistoryFragment.repository = iGoogleFitRepository;
    }
}
