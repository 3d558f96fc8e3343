/*
 * Grades a body water percentage by gender alone into low, optimal and high, and turns the same
 * three ranges into a scale of coloured segments; gender 1 gets the lower thresholds, any other
 * non-null value the higher ones.
 */
package unnamed

import android.util.Range
import com.ixtatia.android.R

object BodyWaterRanges {
    private fun getHighRange(gender: Int): Range<Double> {
        return if (gender == 1)
            Range(60.1, 100.0)
        else
            Range(65.1, 100.0)
    }

    private fun getLowRange(gender: Int): Range<Double> {
        return if (gender == 1)
            Range(0.0, 44.9)
        else
            Range(0.0, 54.9)
    }

    /**
     * Range bounds are inclusive. For gender 1, 45.0 and 60.0 are both optimal; for other genders,
     * 55.0 to 65.0 is.
     */
    private fun getNormalRange(gender: Int): Range<Double> {
        return if (gender == 1)
            Range(45.0, 60.0)
        else
            Range(55.0, 65.0)
    }

    /**
     * A null gender gets the no-value color. Any value outside the low and normal ranges,
     * including values above 100, gets the high color.
     */
    fun getColorForValue(value: Double, gender: Int?): Int {
        return when {
            // Tested first so the later branches can use gender smart-cast to Int.
            gender == null -> R.color.no_value_text_color
            getLowRange(gender).contains(value) -> R.color.body_composition_low_color
            // The high range is never tested: e.g. gender 1 with 62.0 misses low (0.0 to 44.9) and
            // optimal (45.0 to 60.0), so the else gives the high colour.
            getNormalRange(gender).contains(value) -> R.color.body_composition_normal_color

            else -> R.color.body_composition_high_color
        }
    }

    /**
     * Without a gender there are no thresholds, so no cell is built.
     */
    fun createCell(gender: Int?): CompositionItem? {
        if (gender == null) {
            return null
        }

        val bmcSegments = listOf(
            CompositionSegment(getLowRange(gender), R.string.bmc_low, R.color.body_composition_low_color),
            CompositionSegment(getNormalRange(gender), R.string.bmc_optimal, R.color.body_composition_normal_color),
            CompositionSegment(getHighRange(gender), R.string.bmc_high, R.color.body_composition_high_color)
        )

        // The segments run from low to high, with the same colours that getColorForValue returns.
        return CompositionItem(R.string.body_water_list_item_cell_text, R.string.percent_unit, bmcSegments)
    }
}
