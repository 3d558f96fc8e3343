package unnamed

/**
 * Rounds goal weights (kg) to one fraction digit, as the goal screen shows them, and bounds the
 * BMI scale of the goal screen to the goal range around the current weight.
 */
class WeightHelper : GoalWeightHelper, com.ixtatia.android.ui.widget.WeightHelper {
    override fun toDisplay(value: Float): Float {
        return round(value, 1)
    }

    override fun toKg(value: Float): Float {
        return round(value, 1)
    }

    override fun calculateRatio(max: Int, min: Int): Float {
        return ratio(max, min)
    }

    override fun calculateMinWeight(normalBmiWeight: Float): Float = maxOf(0f, normalBmiWeight - GOAL_RANGE_KG)

    override fun calculateMaxWeight(normalBmiWeight: Float): Float = normalBmiWeight + GOAL_RANGE_KG

    override fun calculateBmi(weight: Int, height: Int): Float = BmiCalculator.calculateBmi(weight.toFloat(), height.toFloat())

    private companion object {
        /** The goal screen's range on each side of the current weight (SetGoalView's RANGE). */
        const val GOAL_RANGE_KG = 30f
    }
}
