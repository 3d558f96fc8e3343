package unnamed

import android.util.Range
import com.ixtatia.android.R

object BmiWeightRanges {

    /**
     * Ranges are checked in order. A weight that matches none, including one in the gaps between
     * adjacent ranges, gets the highest colour.
     */
    fun getColorRes(weight: Float?, tallness: Float?): Int {
        if (weight != null && tallness != null) {
            return when {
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
    fun getCategories(tallnessWarehouse: Float?): CompositionItem? {
        return if (tallnessWarehouse != null) {
            // The segments run in ascending order with the same colours as getColorRes, so the
            // category shown matches the value's colour.
            CompositionItem(
                R.string.weight_list_item_cell_text, null,
                listOf(
                    CompositionSegment(
                        getUnderweightRange(tallnessWarehouse.toDouble()),
                        R.string.underweight, R.color.body_composition_low_color
                    ),
                    CompositionSegment(
                        getNormalRange(tallnessWarehouse.toDouble()),
                        R.string.bmc_optimal, R.color.body_composition_normal_color
                    ),
                    CompositionSegment(
                        getOverweightRange(tallnessWarehouse.toDouble()),
                        R.string.overweight, R.color.body_composition_high_color
                    ),
                    CompositionSegment(
                        getObeseRange(tallnessWarehouse.toDouble()),
                        R.string.obese, R.color.body_composition_highest_color
                    )
                )
            )
        } else {
            null
        }
    }

    private fun getUnderweightRange(bmi: Double): Range<Double> {
        val min = Bounds.bound(0.0, bmi)
        val max = Bounds.bound(18.4, bmi)
        return Range(min, max)
    }

    private fun getNormalRange(bmi: Double): Range<Double> {
        val min = Bounds.bound(18.5, bmi)
        val max = Bounds.bound(24.9, bmi)
        return Range(min, max)
    }

    private fun getOverweightRange(bmi: Double): Range<Double> {
        val min = Bounds.bound(25.0, bmi)
        val max = Bounds.bound(29.9, bmi)
        return Range(min, max)
    }

    /**
     * This range has an upper end, while getColorRes gives the highest colour to anything above
     * the overweight range.
     */
    private fun getObeseRange(bmi: Double): Range<Double> {
        val min = Bounds.bound(30.0, bmi)
        val max = Bounds.bound(80.0, bmi)
        return Range(min, max)
    }
}
