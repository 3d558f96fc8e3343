/*
 * Pairs optional weight chart data with an optional current goal, compared and hashed by value
 * over both.
 */
package unnamed

class WeightChartDataWithGoal(val weightChartData: WeightChartData?, val currentGoalWrapper: CurrentGoalWrapper?) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Only the exact same runtime class can be equal. A null other gives a null javaClass and
        // returns false.
        if (javaClass != other?.javaClass) return false

        other as WeightChartDataWithGoal

        if (weightChartData != other.weightChartData) return false
        if (currentGoalWrapper != other.currentGoalWrapper) return false

        return true
    }

    override fun hashCode(): Int {
        // Null fields hash as 0, so two nulls give 0, and 31 * result mixes in the goal.
        var result = weightChartData?.hashCode() ?: 0
        result = 31 * result + (currentGoalWrapper?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "WeightChartDataWithGoal(weightChartData=$weightChartData, currentGoalWrapper=$currentGoalWrapper)"
    }
}
