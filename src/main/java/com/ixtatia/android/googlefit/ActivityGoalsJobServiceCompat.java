/*
 * Runs the same daily goal check as ActivityGoalsJobService, but as a Firebase JobDispatcher job.
 * It shares the "goal_time" preference, so a notification from either service counts toward the
 * one-per-day limit. The scheduling of this job is not done in this class.
 */
package com.ixtatia.android.googlefit;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.firebase.jobdispatcher.JobParameters;
import com.firebase.jobdispatcher.JobService;
import com.ixtatia.android.R;
import com.ixtatia.android.mvp.MvpApplication;

import com.ixtatia.android.utils.NotificationHelper;

import io.reactivex.Observable;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import unnamed.ActivityRecord;
import unnamed.ActivityUtils;
import unnamed.DateUtils;
import unnamed.GoogleFitRepository;
import unnamed.GoogleFitSteps;

public class ActivityGoalsJobServiceCompat extends JobService {

    /**
     * Kept so that either callback can finish the right job.
     */
    private JobParameters firebaseJobParameters;

    GoogleFitRepository goalDataSource;

    private long getGoalTime() {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        return sharedPreferences.getLong("goal_time", 0);
    }

    /**
     * Active durations are summed in milliseconds, and the goal is met when steps exceed the goal
     * steps or active minutes exceed 30. Returns true in every case.
     */
    private Boolean checkGoalReached(Integer steps, List<ActivityRecord> activityRecords, GoogleFitSteps goalSettings) throws Exception {
        int activeTime = 0;
        for (ActivityRecord activityRecord : activityRecords) {
            if (ActivityUtils.isActive(activityRecord.getActivityType())) {
                activeTime += activityRecord.getDuration();
            }
        }

        // Truncates to whole minutes, so 1,859,999 ms counts as 30 and does not exceed the limit.
        activeTime = activeTime / (60 * 1000);
        if (steps > goalSettings.getSteps() || activeTime > 30) {
            int[] GOAL_REACHED_MOTIVATIONS = new int[]{
                    R.string.activity_goal_reached_title_1,
                    R.string.activity_goal_reached_title_2,
                    R.string.activity_goal_reached_title_3};
            // Steps text with the goal step count takes priority; otherwise the minutes text is
            // formatted with 30.
            String message = String.format(getString(steps > goalSettings.getSteps() ? R.string.activity_goal_steps_reached : R.string.activity_goal_minutes_reached),
                    steps > goalSettings.getSteps() ? goalSettings.getSteps() : 30);
            getString(GOAL_REACHED_MOTIVATIONS[(int) (3 * Math.random())]);

            // Notifies only when the saved time falls on another day, then saves now to block
            // repeats until tomorrow.
            if (!DateUtils.isSameDay(new Date(getGoalTime()), new Date(System.currentTimeMillis()))) {
                NotificationHelper.showNotification(getApplicationContext(), message);
                saveGoalTime(Calendar.getInstance().getTimeInMillis());
            }
        }
        return true;
    }

    private void onGoalCheckSuccess(Boolean result) throws Exception {
        // Finishes without requesting a reschedule, on success and on error alike.
        jobFinished(firebaseJobParameters, false);
    }

    private void onGoalCheckError(Throwable throwable) throws Exception {
        jobFinished(firebaseJobParameters, false);
    }


    private void saveGoalTime(long goaltime) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        sharedPreferences.edit().putLong("goal_time", goaltime).apply();
    }

    @Override
    public boolean onStartJob(JobParameters job) {
        // Injection must run before runGoalCheck uses goalDataSource.
        MvpApplication.get(this).getApplicationComponent().inject(this);
        firebaseJobParameters = job;
        runGoalCheck();
        // true keeps the job open until a callback calls jobFinished.
        return true;
    }

    /**
     * Fires once all three repository streams have emitted; the subscription is not stored.
     */
    public void runGoalCheck() {
        Observable.combineLatest(
                goalDataSource.getStepGoal(),
                goalDataSource.getActivityRecords(),
                goalDataSource.getGoalSettings(),
                this::checkGoalReached)
                .subscribe(this::onGoalCheckSuccess, this::onGoalCheckError);
    }

    @Override
    public boolean onStopJob(JobParameters job) {
        // false means a stopped job is not retried.
        return false;
    }
}
