/*
 * Sets the health data repository field of ActivityTrackerDetailFromHistoryActivity through a
 * single static method, overwriting any earlier value.
 */
package com.ixtatia.android.mvp.activity_tracker;

import unnamed.GoogleFitRepository;

public final class ActivityTrackerDetailInjector {
    public static void injectDependency(ActivityTrackerDetailFromHistoryActivity activityTrackerDetailFromHistoryActivity, GoogleFitRepository healthDataRepository) {
        activityTrackerDetailFromHistoryActivity.healthDataRepository = healthDataRepository;
    }
}
