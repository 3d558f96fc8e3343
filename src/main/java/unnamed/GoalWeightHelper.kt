/*
 * Declares weight conversions to and from kg and a ratio computed from two ints.
 */
package unnamed

/**
 * Converts goal weights between kg and the display unit; [WeightHelper] implements it and the set
 * goal scale takes it.
 */
interface GoalWeightHelper {
    fun toDisplay(value: Float): Float

    fun toKg(value: Float): Float

    fun calculateRatio(max: Int, min: Int): Float
}
