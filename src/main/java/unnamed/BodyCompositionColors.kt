package unnamed

import android.util.Range
import com.ixtatia.android.R

object BodyCompositionColors {
    private val lowRange: Range<Double>
        get() = Range(0.0, 9.0)

    private val optimalRange: Range<Double>
        get() = Range(10.0, 19.0)

    private val highRange: Range<Double>
        get() = Range(20.0, 100.0)

    /**
     * Values below the optimal range get the low color and values at or above the start of the
     * high range the high color, so a value between two ranges takes the lower one's color.
     */
    fun getColorRes(summary: Double): Int = when {
        summary < optimalRange.lower -> R.color.body_composition_low_color
        summary < highRange.lower -> R.color.body_composition_normal_color
        else -> R.color.body_composition_high_color2
    }

    /**
     * Null maps to the no-value color instead of a band color.
     */
    fun getColorResOrNull(summary: Double?): Int = if(summary != null) getColorRes(summary) else
        R.color.no_value_text_color

    fun getMusclePercentageCell(): CompositionItem {
        return CompositionItem(
            R.string.muscle_percentage_cell_text, R.string.percent_unit, listOf(
                CompositionSegment(lowRange, R.string.bmc_low, R.color.body_composition_low_color),
                CompositionSegment(
                    optimalRange, R.string.bmc_optimal,
                    R.color.body_composition_normal_color
                ),
                CompositionSegment(highRange, R.string.bmc_high, R.color.body_composition_high_color2)
            )
        )
    }
}
