package com.ixtatia.android.mvp.activity_tracker;

import unnamed.HealthDataRepository;
import unnamed.MembersInjector;

/**
 * Sets the activity's health data repository field.
 */
public final class ActivityTrackerDetailInjector implements MembersInjector<ActivityTrackerDetailFromHistoryActivity> {
    public static void injectDependency(ActivityTrackerDetailFromHistoryActivity activityTrackerDetailFromHistoryActivity, HealthDataRepository healthDataRepository) {
        activityTrackerDetailFromHistoryActivity.healthDataRepository = healthDataRepository;
    }
}
