/*
 * Maps body mass index values to color resources and builds a four-segment card from the same
 * ranges. colorForValue compares only against the lower bounds of the normal, overweight and obese
 * ranges, so values in the gaps between ranges still get a color. createBmiCard pairs each range
 * with a label and the same color that colorForValue returns for that band.
 */
package unnamed

import android.util.Range
import com.ixtatia.android.R

object BodyMassIndexColors {
    private val underweightRange = Range(0.0, 18.4)
    private val normalWeightRange = Range(18.5, 24.9)
    private val overweightRange = Range(25.0, 29.9)
    private val obeseRange = Range(30.0, 80.0)

    /**
     * Ranges are checked in order. Any value at or above the start of the obese range, including
     * anything above 80, gets the highest color.
     */
    fun colorForValue(value: Double): Int = when {
        // Example: 18.45 is below 18.5, so it gets the low color even though it lies past the
        // underweight range's upper bound of 18.4.
        value < normalWeightRange.lower -> R.color.body_composition_low_color
        value < overweightRange.lower -> R.color.body_composition_normal_color
        value < obeseRange.lower -> R.color.body_composition_high_color
        else -> R.color.body_composition_highest_color
    }

    fun colorForNullableValue(value: Double?): Int =
        if (value != null) colorForValue(value) else R.color.no_value_text_color

    fun createBmiCard(): CompositionItem {
        val segmentItemList = arrayListOf(
            CompositionSegment(underweightRange, R.string.underweight, R.color.body_composition_low_color),
            CompositionSegment(normalWeightRange, R.string.bmc_optimal, R.color.body_composition_normal_color),
            CompositionSegment(overweightRange, R.string.overweight, R.color.body_composition_high_color),
            CompositionSegment(obeseRange, R.string.obese, R.color.body_composition_highest_color),
        )
        return CompositionItem(
            R.string.body_mass_index,
            null,
            segmentItemList,
        )
    }
}
