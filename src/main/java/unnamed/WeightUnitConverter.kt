/*
 * Converts a weight between kg, lb and decimal stones by going through kg, and can round the
 * result to one decimal the way a scale shows it. Unit codes other than 1 and 2 are treated as kg,
 * both when converting and when picking the unit's name.
 */
package unnamed

import com.ixtatia.android.R
import kotlin.math.floor
import kotlin.math.roundToInt

/**
 * Converts weights between the profile's weight units: 0 = kg, 1 = lb, 2 = stones (decimal
 * stones: 10.5 st is 10 st 7 lb).
 */
object WeightUnitConverter {
    private const val KG_PER_LB = 0.45359237f
    private const val LB_PER_STONE = 14f

    private fun toKg(unit: Int, value: Float): Float = when (unit) {
        1 -> value * KG_PER_LB
        2 -> value * LB_PER_STONE * KG_PER_LB
        else -> value
    }

    private fun fromKg(unit: Int, kg: Float): Float = when (unit) {
        1 -> kg / KG_PER_LB
        2 -> kg / KG_PER_LB / LB_PER_STONE
        else -> kg
    }

    /** The value in fromUnit, in toUnit. */
    @JvmStatic
    fun convert(fromUnit: Int, toUnit: Int, value: Float): Float =
        if (fromUnit == toUnit) value else fromKg(toUnit, toKg(fromUnit, value))

    /**
     * The value in fromUnit, in toUnit; rounded, it is cut to what the scales show (every scale,
     * scaleCode whichever, shows one decimal): 0.1 kg or 0.1 lb, and for stones the pounds part to
     * 0.1 lb.
     */
    @JvmStatic
    fun convert(fromUnit: Int, toUnit: Int, value: Float, rounded: Boolean, scaleCode: ScaleCode?): Float {
        // Without rounding, 10 lb becomes about 4.536 kg and then about 0.714 st.
        val converted = convert(fromUnit, toUnit, value)
        if (!rounded) return converted
        return if (toUnit == 2) {
            // Only the pounds part is rounded. For 10.53 st, the 7.42 lb past the 10 whole stones
            // rounds to 7.4 lb, which gives 10 + 7.4 / 14, about 10.529 st.
            val stones = floor(converted)
            stones + roundTenth((converted - stones) * LB_PER_STONE) / LB_PER_STONE
        } else {
            roundTenth(converted)
        }
    }

    /**
     * The value is scaled by ten, rounded to the nearest integer and scaled back, so 72.36 becomes
     * 72.4.
     */
    private fun roundTenth(value: Float): Float = (value * 10).roundToInt() / 10f

    /** The name of the weight unit (kg, lbs, st). */
    @JvmStatic
    fun getWeightUnitNameRes(unit: Int): Int = when (unit) {
        1 -> R.string.lbs
        2 -> R.string.st
        else -> R.string.kg
    }
}
