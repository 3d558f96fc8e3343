/*
 * Holds optional goal data, unit codes and goal-achievement display flags.
 */
package unnamed

data class CurrentGoalWrapper(
    val data: CurrentGoalData?,
    val unit: Int,
    val heightUnit: Int,
    val isGoalAchieved: Boolean = false,
    val displayGoalCongratulations: Boolean = false
)
