/*
 * Holds the protein bands per gender and uses them twice: getMetricCell builds the three-band
 * display cell and colorFor picks one value's colour. Both read the same helpers, so changing a
 * range moves both.
 */
package unnamed

import android.util.Range
import com.ixtatia.android.R

/**
 * Three-band scale per gender; gender 1 uses 14.0 to 16.0 as optimal, any other non-null value
 * uses 16.0 to 18.0.
 */
internal object ProteinRanges {

    private fun lowRange(gender: Int?): Range<Double> = when (gender) {
        // android.util.Range includes both ends: 13.9 is low and 14.0 optimal for gender 1.
        1 -> Range(0.0, 13.9)
        else -> Range(0.0, 15.9)
    }

    private fun normalRange(gender: Int?): Range<Double> = when (gender) {
        1 -> Range(14.0, 16.0)
        else -> Range(16.0, 18.0)
    }

    private fun upperRange(gender: Int?): Range<Double> = when (gender) {
        1 -> Range(16.1, 100.0)
        else -> Range(18.1, 100.0)
    }

    /**
     * Returns null when gender is unknown, so no cell is shown.
     */
    fun getMetricCell(gender: Int?): CompositionItem? {
        if (gender == null) return null
        return CompositionItem(
            titleRes = R.string.protein_cell_text,
            unitRes = R.string.percent_unit,
            ranges = listOf(
                CompositionSegment(
                    range = lowRange(gender),
                    labelRes = R.string.bmc_low,
                    colorRes = R.color.body_composition_low_color
                ),
                CompositionSegment(
                    range = normalRange(gender),
                    labelRes = R.string.bmc_optimal,
                    colorRes = R.color.body_composition_normal_color
                ),
                CompositionSegment(
                    range = upperRange(gender),
                    labelRes = R.string.bmc_high,
                    colorRes = R.color.body_composition_high_color
                )
            )
        )
    }

    /**
     * Values in the gaps between bands, such as 13.95 for gender 1, fall through to the high
     * colour, as does anything below 0.
     */
    fun colorFor(value: Double, gender: Int?): Int {
        return when {
            // Checked first because the range helpers send null to their else branch and would
            // colour it on the 16.0 to 18.0 scale.
            gender == null -> R.color.no_value_text_color
            lowRange(gender).contains(value) -> R.color.body_composition_low_color
            // For gender 0, 17.0 lands here as optimal, while 18.05 and 15.95 both fall through to
            // high.
            normalRange(gender).contains(value) -> R.color.body_composition_normal_color
            else -> R.color.body_composition_high_color
        }
    }
}
