package unnamed

/**
 * Converts goal weights for display and back to kg, rounded to one fraction digit.
 */
class WeightHelper : GoalWeightHelper {
    override fun toDisplay(value: Float): Float {
        return round(CurrentGoal.toDisplay(value), 1)
    }

    override fun toKg(value: Float): Float {
        return round(CurrentGoal.toKg(value), 1)
    }

    override fun calculateRatio(max: Int, min: Int): Float {
        return ratio(max, min)
    }
}
