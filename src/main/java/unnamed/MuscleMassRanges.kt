/*
 * Rates a reading against bands built from the user's weight, age and sex, and builds the
 * three-segment scale shown for it. Each band boundary is weight times a percentage chosen by sex
 * and age group, rounded to one decimal. getStatusColor tests the low band, then the normal band,
 * and treats anything else as high. createCellItem lists low, normal and high. Both return a
 * neutral result when age, sex or weight is missing.
 */
package unnamed

import android.util.Range
import com.ixtatia.android.R
import java.math.BigDecimal
import java.math.RoundingMode

/**
 * Builds low, normal and high bands for one measurement as percentages of body weight. Sex 1
 * selects the female thresholds and any other value the male ones.
 */
object MuscleMassRanges {
    /** The age groups of the thresholds: up to 39, 40 to 59, and 60 on. */
    private val youngAgeRange = 0..39
    /**
     * Any age outside both groups, which means above 59 but also a negative age, takes the oldest
     * group's thresholds.
     */
    private val middleAgeRange = 40..59

    /**
     * Low is tested before normal, so a value lying in both bands shows the low colour. Anything
     * outside both, including values above weight, falls through to the high colour.
     */
    fun getStatusColor(currentValue: Double, userData: MeasurementContext?): Int {
        val age = userData?.age
        val sex = userData?.gender
        val weight = userData?.weight

        // All three of sex, age and weight are needed to place the value; missing any one gives
        // the no-value colour instead.
        val colorResId = if (sex != null && age != null && weight != null) {
            // Range membership includes both ends. For a woman aged 30 weighing 80, low is 0.0 to
            // 50.4 and normal 50.5 to 60.4, so 50.45 is in neither and shows the high colour.
            when (currentValue) {
                in lowRange(age, sex, weight) -> R.color.body_composition_low_color
                in normalRange(age, sex, weight) -> R.color.body_composition_normal_color
                else -> R.color.body_composition_high_color2
            }
        } else {
            R.color.no_value_text_color
        }

        return colorResId
    }


    /**
     * Returns null unless age, sex and weight are all known. Otherwise the three segments are
     * listed low, normal, high.
     */
    fun createCellItem(userData: MeasurementContext?): CompositionItem? {
        // The same null check as getStatusColor, so the cell and the colour agree on when a value
        // can be placed.
        val age = userData?.age
        val sex = userData?.gender
        val weight = userData?.weight

        // The checks after this line smart-cast weight to non-null Double, which the range
        // builders require.
        if (age == null || sex == null || weight == null) return null

        return CompositionItem(
            R.string.muscle_mass_item_cell_text,
            null,
            ranges = listOf(
                CompositionSegment(
                    labelRes = R.string.bmc_low,
                    range = lowRange(age, sex, weight),
                    colorRes = R.color.body_composition_low_color
                ),
                CompositionSegment(
                    labelRes = R.string.bmc_optimal,
                    range = normalRange(age, sex, weight),
                    colorRes = R.color.body_composition_normal_color
                ),
                CompositionSegment(
                    labelRes = R.string.bmc_high,
                    range = highRange(age, sex, weight),
                    colorRes = R.color.body_composition_high_color2
                )
            )
        )
    }

    // Thresholds are percentages of body weight, chosen by sex and age group.

    private fun highRange(age: Int?, sex: Int?, weight: Double): Range<Double> =
        if (sex == 1) femaleHighRange(age, weight) else maleHighRange(age, weight)

    /**
     * Each high band starts 0.1 points above the normal band's upper percentage, for example 75.6%
     * against 75.5% for the youngest group.
     */
    private fun femaleHighRange(age: Int?, weight: Double): Range<Double> {
        val lowerBound = when (age) {
            in youngAgeRange -> percentOf(weight, 75.6)
            in middleAgeRange -> percentOf(weight, 73.6)
            else -> percentOf(weight, 72.6)
        }
        // Lower bounds round half-down and upper bounds round half-up to one decimal. For example
        // 75.6% of 80.0 is 60.48, which gives 60.5.
        val lower = BigDecimal(lowerBound.toString()).setScale(1, RoundingMode.HALF_DOWN).toDouble()
        // The high band reaches up to the full body weight. android.util.Range throws if lower
        // exceeds upper, which cannot happen here for a non-negative weight.
        return Range(lower, weight)
    }

    /**
     * Same layout as the female bands. For weight 80 in the youngest group, 89.1% is 71.28,
     * rounded to 71.3, so high runs from 71.3 to 80.0.
     */
    private fun maleHighRange(age: Int?, weight: Double): Range<Double> {
        val lowerBound = when (age) {
            in youngAgeRange -> percentOf(weight, 89.1)
            in middleAgeRange -> percentOf(weight, 86.1)
            else -> percentOf(weight, 84.1)
        }
        // The Double is passed to BigDecimal as its string, so rounding works on the printed
        // decimal and not on its binary expansion. HALF_DOWN differs from HALF_UP only on an exact
        // trailing 5, for example 60.45 gives 60.4.
        val lower = BigDecimal(lowerBound.toString()).setScale(1, RoundingMode.HALF_DOWN).toDouble()
        return Range(lower, weight)
    }

    /**
     * Every sex value other than 1, including null, selects the male thresholds.
     */
    private fun lowRange(age: Int?, sex: Int?, weight: Double): Range<Double> =
        if (sex == 1) femaleLowRange(age, weight) else maleLowRange(age, weight)

    /**
     * Each female band's boundary sits 0.1 points away from its neighbour's, for example low up to
     * 63.0% and normal from 63.1%. This leaves a small gap between bands that falls through to the
     * high colour.
     */
    private fun femaleLowRange(age: Int?, weight: Double): Range<Double> {
        // For weight 60 in the middle group, 62.0% gives an upper bound of 37.2.
        val upperBound = when (age) {
            in youngAgeRange -> percentOf(weight, 63.0)
            in middleAgeRange -> percentOf(weight, 62.0)
            else -> percentOf(weight, 60.0)
        }
        // The low band always starts at zero, so a zero or negative reading is never classed as
        // low.
        return Range(0.0, BigDecimal(upperBound.toString()).setScale(1, RoundingMode.HALF_UP).toDouble())
    }

    private fun maleLowRange(age: Int?, weight: Double): Range<Double> {
        val upperBound = when (age) {
            in youngAgeRange -> percentOf(weight, 75.0)
            in middleAgeRange -> percentOf(weight, 73.0)
            else -> percentOf(weight, 70.0)
        }
        // With weight 80.0 in the young group, 75.0% gives 60.0, so the male low band is 0.0 to
        // 60.0.
        val upper = BigDecimal(upperBound.toString()).setScale(1, RoundingMode.HALF_UP).toDouble()
        return Range(0.0, upper)
    }

    /**
     * The normal band starts 0.1 points above low and ends 0.1 points below high, so it never
     * overlaps either band.
     */
    private fun normalRange(age: Int?, sex: Int?, weight: Double): Range<Double> =
        if (sex == 1) femaleNormalRange(age, weight) else maleNormalRange(age, weight)

    /**
     * For weight 80 in the youngest group, 63.1% is 50.48, rounded to 50.5, and 75.5% is 60.4, so
     * normal runs from 50.5 to 60.4.
     */
    private fun femaleNormalRange(age: Int?, weight: Double): Range<Double> {
        val lowerBound = when (age) {
            in youngAgeRange -> percentOf(weight, 63.1)
            in middleAgeRange -> percentOf(weight, 62.1)
            else -> percentOf(weight, 60.1)
        }
        // The lower edge rounds half-down like the high band's lower edge, and the upper edge
        // below rounds half-up like the low band's.
        val lower = BigDecimal(lowerBound.toString()).setScale(1, RoundingMode.HALF_DOWN).toDouble()
        val upperBound = when (age) {
            in youngAgeRange -> percentOf(weight, 75.5)
            in middleAgeRange -> percentOf(weight, 73.5)
            else -> percentOf(weight, 72.5)
        }
        val upper = BigDecimal(upperBound.toString()).setScale(1, RoundingMode.HALF_UP).toDouble()
        return Range(lower, upper)
    }

    /**
     * For weight 80 at age 45: low ends at 73.0% = 58.4, normal runs from 73.1% = 58.48, rounded
     * to 58.5, up to 86.0% = 68.8, and high starts at 86.1% = 68.88, rounded to 68.9.
     */
    private fun maleNormalRange(age: Int?, weight: Double): Range<Double> {
        val lowerBound = when (age) {
            in youngAgeRange -> percentOf(weight, 75.1)
            in middleAgeRange -> percentOf(weight, 73.1)
            else -> percentOf(weight, 70.1)
        }
        val lower = BigDecimal(lowerBound.toString()).setScale(1, RoundingMode.HALF_DOWN).toDouble()
        val upperBound = when (age) {
            in youngAgeRange -> percentOf(weight, 89.0)
            in middleAgeRange -> percentOf(weight, 86.0)
            else -> percentOf(weight, 84.0)
        }
        val upper = BigDecimal(upperBound.toString()).setScale(1, RoundingMode.HALF_UP).toDouble()
        // Range throws if lower exceeds upper. Here the lower percentage is always the smaller, so
        // for a non-negative weight the rounded lower edge never passes the upper one.
        return Range(lower, upper)
    }
}
