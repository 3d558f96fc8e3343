/*
 * Plain holder for one current_goals row, with a helper that bounds how quickly a goal may be
 * reached.
 */
package unnamed;

/**
 * The user's current weight goal as the current_goals table keeps it; sync_status bit 1 marks a
 * goal to upload and 4 a goal to delete.
 */
public class CurrentGoal {
    public Long id;
    public Long userId;
    public Integer syncStatus;
    public String type;
    public Long startDate;
    public Float target;
    public Float targetPerWeek;
    public Integer positiveBoundary;
    public Integer neutralBoundary;
    public Integer excellentBoundary;

    /** The most a weight goal may change a week, in kg, either way. */
    public static final float MAX_WEEKLY_CHANGE = 2f;

    /** The fewest weeks that reach the target weight at no more than MAX_WEEKLY_CHANGE a week. */
    public static int minSelectableValue(float currentWeight, float targetWeight) {
        // Rounds up, e.g. from 80 to 75 kg is 2.5 weeks, so 3; equal weights give 0.
        return (int) Math.ceil(Math.abs(targetWeight - currentWeight) / MAX_WEEKLY_CHANGE);
    }
}
