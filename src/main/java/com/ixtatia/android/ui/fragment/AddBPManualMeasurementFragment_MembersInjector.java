/*
 * Assigns the given GoogleFitRepository to the fragment's googleFitApi field, which must be
 * reachable from this package.
 */
package com.ixtatia.android.ui.fragment;

import com.ixtatia.android.ui.manual.bp.AddBPManualMeasurementFragment;

import unnamed.GoogleFitRepository;

public final class AddBPManualMeasurementFragment_MembersInjector {

    public static void injectGoogleFitApi(AddBPManualMeasurementFragment addBPManualMeasurementFragment, GoogleFitRepository iGoogleFitRepository) {
        addBPManualMeasurementFragment.googleFitApi = iGoogleFitRepository;
    }
}
