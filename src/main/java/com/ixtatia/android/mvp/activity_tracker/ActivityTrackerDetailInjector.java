package com.ixtatia.android.mvp.activity_tracker;

import dagger.MembersInjector;

import unnamed.GoogleFitRepository;

/**
 * Sets the activity's health data repository field.
 */
public final class ActivityTrackerDetailInjector implements MembersInjector<ActivityTrackerDetailFromHistoryActivity> {
    public static void injectDependency(ActivityTrackerDetailFromHistoryActivity activityTrackerDetailFromHistoryActivity, GoogleFitRepository healthDataRepository) {
        activityTrackerDetailFromHistoryActivity.healthDataRepository = healthDataRepository;
    }
}
