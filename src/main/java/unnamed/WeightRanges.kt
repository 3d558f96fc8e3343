/*
 * Gives the minimum and maximum weight for a unit code and checks values against them, inclusive
 * at both ends. Any code other than 1 or 2 uses the kilogram limits.
 */
package unnamed

/**
 * The weights a user may enter, per weight unit: 10 to 200.9 kg, 22.05 to 442.9 lb, and in stones
 * the same pounds.
 */
object WeightRanges {
    private const val MIN_LBS = 22.05f
    private const val MAX_LBS = 442.9f
    private const val LBS_PER_STONE = 14f

    @JvmStatic
    fun minWeight(unit: Int): Float = when (unit) {
        1 -> MIN_LBS
        // The stone limits divide the pound limits by 14, giving about 1.575 and 31.64.
        2 -> MIN_LBS / LBS_PER_STONE
        else -> 10f
    }

    @JvmStatic
    fun maxWeight(unit: Int): Float = when (unit) {
        1 -> MAX_LBS
        2 -> MAX_LBS / LBS_PER_STONE
        else -> 200.9f
    }

    @JvmStatic
    fun isAboveMin(unit: Int, weight: Float): Boolean = weight >= minWeight(unit)

    @JvmStatic
    fun isBelowMax(unit: Int, weight: Float): Boolean = weight <= maxWeight(unit)
}
