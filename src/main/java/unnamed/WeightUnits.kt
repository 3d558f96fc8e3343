/*
 * Converts heights between cm and feet, and maps weight unit codes to their positions in the
 * picker.
 */
package unnamed

/**
 * Unit conversions of the profile values. Height units: 0 = cm, 1 = feet.
 */
object WeightUnits {
    private const val CM_PER_FOOT = 30.48f

    /**
     * When the units differ, any toUnit other than 1 counts as cm, so 6 ft gives 182.88 cm.
     */
    fun convertHeight(fromUnit: Int, toUnit: Int, value: Float): Float = when {
        fromUnit == toUnit -> value
        toUnit == 1 -> value / CM_PER_FOOT
        else -> value * CM_PER_FOOT
    }

    /** The position of the weight unit in the unit picker (weight_unit_array: lbs, st, kg). */
    fun toUnitIndex(weightUnit: Int): Int = when (weightUnit) {
        1 -> 0
        2 -> 1
        else -> 2
    }
}
