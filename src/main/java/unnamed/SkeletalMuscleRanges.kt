/*
 * Gives skeletal muscle percentages their colour and their three-segment composition item. Both
 * come from the same private range functions, so changing a threshold changes the colours and the
 * segments together.
 */
package unnamed

import android.util.Range
import com.ixtatia.android.R

object SkeletalMuscleRanges {

    /**
     * No gender gives the neutral no-value colour; values falling between ranges (e.g. 39.95 for
     * code 1) end up high.
     */
    fun colorFor(value: Double, genderId: Int?): Int {
        // Order matters: the first range that contains the value wins, and android.util.Range
        // includes both ends, so for code 1 a value of 39.9 is low and 40.0 is normal.
        return when {
            genderId == null -> R.color.no_value_text_color
            lowRange(genderId).contains(value) -> R.color.body_composition_low_color
            normalRange(genderId).contains(value) -> R.color.body_composition_normal_color
            else -> R.color.body_composition_high_color
        }
    }

    /**
     * Returns null when gender is unknown, as the segment ranges depend on it.
     */
    fun buildCompositionItem(gender: Int?): CompositionItem? {
        if (gender == null) {
            return null
        }

        // Segments are listed low, normal, high, each with its label and the same colour that
        // colorFor gives.
        return CompositionItem(
            titleRes = R.string.skeletal_muscle_item_cell_text,
            unitRes = R.string.percent_unit,
            ranges = listOf(
                CompositionSegment(lowRange(gender), R.string.bmc_low, R.color.body_composition_low_color),
                CompositionSegment(normalRange(gender), R.string.bmc_optimal, R.color.body_composition_normal_color),
                CompositionSegment(highRange(gender), R.string.bmc_high, R.color.body_composition_high_color)
            )
        )
    }

    // gender code 1 uses the lower thresholds
    private fun lowRange(gender: Int?): Range<Double> {
        // Every code other than 1, including null, takes the higher thresholds.
        return when (gender) {
            1 -> Range(0.0, 39.9)
            else -> Range(0.0, 48.9)
        }
    }

    private fun normalRange(gender: Int?): Range<Double> {
        return when (gender) {
            // For other codes 49.0 through 59.0 is normal; for example 55.0 is normal, while 59.05
            // falls past it to high.
            1 -> Range(40.0, 50.0)
            else -> Range(49.0, 59.0)
        }
    }

    private fun highRange(gender: Int?): Range<Double> {
        return when (gender) {
            // 50.0 is in both normal and high for code 1; colorFor checks normal first, so it is
            // shown as normal.
            1 -> Range(50.1, 100.0)
            else -> Range(59.1, 100.0)
        }
    }
}
