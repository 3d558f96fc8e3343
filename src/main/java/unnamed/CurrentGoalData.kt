/*
 * Carries a goal, its difference, and optional display strings.
 */
package unnamed

data class CurrentGoalData(
    val goal: Float,
    val difference: Float,
    val formattedValue: String?,
    val formattedDifference: String?
)
