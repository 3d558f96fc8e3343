/*
 * Member-injection entry points of the application graph: a caller passes an object to inject, and
 * the chosen overload sets that object's injected fields from the graph's bindings. Java picks the
 * overload from the argument's static type at compile time, so a class needs its own overload to
 * have its own fields filled; with only the base overload it resolves to BaseActivity or
 * BaseFragment and gets only the fields those types declare. For example,
 * ActivityTrackerDetailFromHistoryActivity calling inject(this) resolves to its own overload,
 * which is more specific than BaseActivity's.
 */
package com.ixtatia.android.mvp.common.injection;

import com.ixtatia.android.googlefit.ActivityGoalsJobService;
import com.ixtatia.android.googlefit.ActivityGoalsJobServiceCompat;
import com.ixtatia.android.googlefit.BPReadDataActivity;
import com.ixtatia.android.mvp.MvpApplication;
import com.ixtatia.android.mvp.activity_tracker.ActivityTrackerDetailFromHistoryActivity;
import com.ixtatia.android.service.WearableCommunicationService;
import com.ixtatia.android.ui.activity.BaseActivity;
import com.ixtatia.android.ui.fragment.BaseFragment;
import com.ixtatia.android.ui.fragment.SettingsFragment;
import com.ixtatia.android.ui.manual.bp.AddBPManualMeasurementFragment;
import com.ixtatia.android.ui.thermometer.OnboardThermometerActivity;

import unnamed.ActivityTrackerMainFragment;
import unnamed.ActivityTrackerTodayFragment;
import com.ixtatia.android.ui.fragment.BPMeasurementsResultFragment;
import unnamed.DashboardTemperatureFragment;
import com.ixtatia.android.ui.thermometer.QMDMeasurementsFragment;

/**
 * The application-wide graph (DaggerApplicationComponent over ApplicationModule): fills the
 * injected members of the application, its screens and job services.
 */
public interface ApplicationComponent {

    void inject(MvpApplication mvpApplication);

    /**
     * Catch-all for activities that pass themselves with no overload of their own; only fields
     * declared by BaseActivity and its supertypes are filled.
     */
    void inject(BaseActivity baseActivity);

    void inject(BaseFragment baseFragment);

    void inject(ActivityTrackerDetailFromHistoryActivity activityTrackerDetailActivity);

    void inject(ActivityGoalsJobService activityGoalsJobService);

    void inject(ActivityGoalsJobServiceCompat activityGoalsJobServiceCompat);

    void inject(WearableCommunicationService wearableCommunicationService);

    void inject(BPReadDataActivity bpReadDataActivity);

    void inject(ActivityTrackerTodayFragment activityTrackerTodayFragment);

    void inject(ActivityTrackerMainFragment activityTrackerMainFragment);

    void inject(AddBPManualMeasurementFragment addBPManualMeasurementFragment);

    void inject(BPMeasurementsResultFragment bpMeasurementsResultFragment);

    void inject(com.ixtatia.android.ui.fragment.BPMeasurementsHistoryFragment bpMeasurementsHistoryFragment);

    void inject(QMDMeasurementsFragment qmdObservationsFragment);

    void inject(SettingsFragment settingsFragment);

    void inject(OnboardThermometerActivity onboardThermometerActivity);

    void inject(DashboardTemperatureFragment dashboardTemperatureFragment);
}
