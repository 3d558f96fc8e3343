/*
 * Holds a week's careplan item states and timestamp; isActive returns the completion flag.
 */
package unnamed

open class WeekSummary(
    val days: List<CareplanItemState>,
    val timestamp: Long,
    private val isComplete: Boolean
) {
    fun isActive(): Boolean = isComplete
}
