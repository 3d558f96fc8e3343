/*
 * Periodic platform JobScheduler job that checks whether the user's steps or active minutes
 * reached a goal. It posts at most one congratulation notification per calendar day. onStartJob
 * injects the repository, saves the job parameters and starts a combineLatest over three
 * repository streams. Each combined emission runs checkGoalReached, and the success and error
 * callbacks both finish the job without rescheduling it. The last notification time is kept in
 * default shared preferences under "goal_time", the same key the compat service reads and writes.
 */
package com.ixtatia.android.googlefit;

import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.ComponentName;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.ixtatia.android.R;
import com.ixtatia.android.mvp.MvpApplication;

import com.ixtatia.android.utils.NotificationHelper;

import io.reactivex.Observable;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import unnamed.ActivityRecord;
import unnamed.DateUtils;
import unnamed.GoogleFitRepository;
import unnamed.GoogleFitSteps;
import unnamed.ActivityUtils;

public class ActivityGoalsJobService extends JobService {
    /**
     * One id shared by scheduleJob, cancelJob and isJobScheduled, so they all refer to the same
     * job.
     */
    private static final int JOB_ID = 20480;

    private JobParameters jobParameters;

    GoogleFitRepository goalDataSource;

    /**
     * Scans the pending jobs for JOB_ID and stops at the first match.
     */
    public static boolean isJobScheduled(Context context) {
        boolean hasBeenScheduled = false;
        final JobScheduler jobScheduler = (JobScheduler) context.getSystemService(JOB_SCHEDULER_SERVICE);
        for (JobInfo jobInfo : jobScheduler.getAllPendingJobs()) {
            if (jobInfo.getId() == JOB_ID) {
                hasBeenScheduled = true;
                break;
            }
        }
        return hasBeenScheduled;
    }

    private long getGoalTime() {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // Returns 0 when no goal notification has ever been saved.
        return sharedPreferences.getLong("goal_time", 0);
    }

    private Boolean checkGoalReached(Integer steps, List<ActivityRecord> activityRecords, GoogleFitSteps goalSettings) throws Exception {
        int activeTime = 0;
        for (ActivityRecord activityRecord : activityRecords) {
            if (ActivityUtils.isActive(activityRecord.getActivityType())) {
                activeTime += activityRecord.getDuration();
            }
        }

        // Integer division truncates to whole minutes: 1,859,999 ms gives 30, which fails the
        // check below, while 1,860,000 ms gives 31 and passes.
        activeTime = activeTime / (60 * 1000);
        // The goal counts as reached when steps strictly exceed the goal's steps or active minutes
        // exceed 30; steps equal to the goal do not count.
        if (steps > goalSettings.getSteps() || activeTime > 30) {
            int[] GOAL_REACHED_MOTIVATIONS = new int[]{
                    R.string.activity_goal_reached_title_1,
                    R.string.activity_goal_reached_title_2,
                    R.string.activity_goal_reached_title_3};
            // When both conditions hold, the steps text wins and is formatted with the goal step
            // count; otherwise it uses the fixed 30 minutes.
            String message = String.format(getString(steps > goalSettings.getSteps() ? R.string.activity_goal_steps_reached : R.string.activity_goal_minutes_reached),
                    steps > goalSettings.getSteps() ? goalSettings.getSteps() : 30);
            getString(GOAL_REACHED_MOTIVATIONS[(int) (3 * Math.random())]);

            // The notification is posted and the time saved only when the last saved time is not
            // today, which limits it to once per day.
            if (!DateUtils.isSameDay(new Date(getGoalTime()), new Date(System.currentTimeMillis()))) {
                NotificationHelper.showNotification(getApplicationContext(), message);
                saveGoalTime(Calendar.getInstance().getTimeInMillis());
            }
        }
        // Returns true on every path, so the success callback cannot tell whether a goal was
        // reached.
        return true;
    }

    private void onGoalCheckSuccess(Boolean result) throws Exception {
        // false means no retry; later runs come from the periodic schedule.
        jobFinished(jobParameters, false);
    }

    private void onGoalCheckError(Throwable throwable) throws Exception {
        jobFinished(jobParameters, false);
    }


    private void saveGoalTime(long goaltime) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        sharedPreferences.edit().putLong("goal_time", goaltime).apply();
    }

    /**
     * 15 * 60 * 1000 = 900,000 ms, a 15-minute period; scheduling again with JOB_ID replaces the
     * existing job.
     */
    public static void scheduleJob(Context context) {
        JobScheduler jobScheduler = (JobScheduler) context.getSystemService(JOB_SCHEDULER_SERVICE);
        jobScheduler.schedule(
                new JobInfo.Builder(JOB_ID, new ComponentName(context,
                        ActivityGoalsJobService.class))
                        .setPeriodic(15 * 60 * 1000)
                        .build());
    }

    public static void cancelJob(Context context) {
        final JobScheduler jobScheduler = (JobScheduler) context.getSystemService(JOB_SCHEDULER_SERVICE);
        jobScheduler.cancel(JOB_ID);
    }

    /**
     * combineLatest waits until each of the three streams has emitted once, then calls
     * checkGoalReached with their latest values; the subscription is not kept.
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
    public boolean onStartJob(JobParameters params) {
        // Injection must come before runGoalCheck, which reads goalDataSource.
        MvpApplication.get(this).getApplicationComponent().inject(this);
        jobParameters = params;
        runGoalCheck();
        // true tells the system the work continues asynchronously until jobFinished is called.
        return true;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        // false asks the system not to reschedule a job it stops early.
        return false;
    }
}
