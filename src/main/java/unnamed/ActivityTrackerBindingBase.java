/*
 * Holds two views of a steps-goal layout, a text view and a progress bar, as public final fields
 * that subclasses fill once through the constructor and never reassign.
 */
package unnamed;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * The views of the activity_tracker_steps_goal_progress layout, handed in by ActivityTrackerStepsGoalProgressBinding.
 */
public abstract class ActivityTrackerBindingBase extends ViewDataBinding {
    public final TextView activityTrackerStepsNumber;
    public final ProgressBar stepsGoalProgressBar;

    /**
     * localFieldCount goes to ViewDataBinding unchanged, and both views are stored as given with
     * no null check.
     */
    protected ActivityTrackerBindingBase(Object bindingComponent, View root, int localFieldCount,
            TextView activityTrackerStepsNumber, ProgressBar stepsGoalProgressBar) {
        super(bindingComponent, root, localFieldCount);
        this.activityTrackerStepsNumber = activityTrackerStepsNumber;
        this.stepsGoalProgressBar = stepsGoalProgressBar;
    }
}
