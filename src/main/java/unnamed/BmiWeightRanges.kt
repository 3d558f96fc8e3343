/*
 * Sorts a weight into four BMI bands for one height, in two forms. getColorRes gives the colour
 * for a single value, and getCategories gives the whole band list for a composition scale. Both
 * build their ranges from the same private helpers, so the colours and bands agree. A null input
 * yields the no-value colour or no item.
 */
package unnamed

import android.util.Range
import com.ixtatia.android.R

object BmiWeightRanges {

    /**
     * Ranges are checked in order. A weight that matches none, including one in the gaps between
     * adjacent ranges, gets the highest colour.
     */
    fun getColorRes(weight: Float?, tallness: Float?): Int {
        // Both inputs must be non-null. They are widened to Double because the ranges are
        // Range<Double>.
        if (weight != null && tallness != null) {
            return when {
                // The first matching range wins. android.util.Range.contains includes both ends,
                // so a weight exactly on an upper end keeps the lower band.
                getUnderweightRange(tallness.toDouble()).contains(weight.toDouble()) -> R.color.body_composition_low_color
                getNormalRange(tallness.toDouble()).contains(weight.toDouble()) -> R.color.body_composition_normal_color
                getOverweightRange(tallness.toDouble()).contains(weight.toDouble()) -> R.color.body_composition_high_color
                else -> R.color.body_composition_highest_color
            }
        }
        // If either argument is null, the no-value colour is returned.
        return R.color.no_value_text_color
    }

    /**
     * A null height gives no categories at all.
     */
    fun getCategories(height: Float?): CompositionItem? {
        return if (height != null) {
            // The segments run in ascending order with the same colours as getColorRes, so the
            // category shown matches the value's colour.
            CompositionItem(
                R.string.weight_list_item_cell_text, null,
                listOf(
                    CompositionSegment(
                        getUnderweightRange(height.toDouble()),
                        R.string.underweight, R.color.body_composition_low_color
                    ),
                    CompositionSegment(
                        getNormalRange(height.toDouble()),
                        R.string.bmc_optimal, R.color.body_composition_normal_color
                    ),
                    CompositionSegment(
                        getOverweightRange(height.toDouble()),
                        R.string.overweight, R.color.body_composition_high_color
                    ),
                    CompositionSegment(
                        getObeseRange(height.toDouble()),
                        R.string.obese, R.color.body_composition_highest_color
                    )
                )
            )
        } else {
            null
        }
    }

    /**
     * Each end is Bounds.bound of a BMI limit and the height, and getColorRes compares the weight
     * against those ends.
     */
    private fun getUnderweightRange(height: Double): Range<Double> {
        val min = Bounds.bound(0.0, height)
        val max = Bounds.bound(18.4, height)
        return Range(min, max)
    }

    private fun getNormalRange(height: Double): Range<Double> {
        val min = Bounds.bound(18.5, height)
        val max = Bounds.bound(24.9, height)
        return Range(min, max)
    }

    private fun getOverweightRange(height: Double): Range<Double> {
        val min = Bounds.bound(25.0, height)
        val max = Bounds.bound(29.9, height)
        return Range(min, max)
    }

    /**
     * This range has an upper end, while getColorRes gives the highest colour to anything above
     * the overweight range.
     */
    private fun getObeseRange(height: Double): Range<Double> {
        val min = Bounds.bound(30.0, height)
        val max = Bounds.bound(80.0, height)
        return Range(min, max)
    }
}
