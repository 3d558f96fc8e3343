/*
 * Maps a bone mass reading onto fixed low, optimal and high bands chosen by gender, giving both a
 * color and a chart item with matching segments. Gender 1 selects the male bands and every other
 * value the female ones. A null gender yields the no-value color or no item.
 */
package unnamed

import android.util.Range
import com.ixtatia.android.R

object BoneMassRanges {

    private fun getHighRange(gender: Int): Range<Double> =
        if (gender == 1) getHighRangeMale() else getHighRangeFemale()

    private fun getHighRangeMale(): Range<Double> {
        return Range(4.1, 100.0)
    }

    private fun getHighRangeFemale(): Range<Double> {
        return Range(5.1, 100.0)
    }

    private fun getLowRange(gender: Int): Range<Double> =
        if (gender == 1) getLowRangeMale() else getLowRangeFemale()


    private fun getLowRangeMale(): Range<Double> {
        return Range(0.0, 2.49)
    }

    private fun getLowRangeFemale(): Range<Double> {
        return Range(0.0, 2.99)
    }

    /**
     * Male bands are 0 to 2.49, 2.5 to 4.0 and 4.1 to 100; female bands are 0 to 2.99, 3.0 to 5.0
     * and 5.1 to 100.
     */
    private fun getNormalRange(gender: Int): Range<Double> =
        if (gender == 1) getNormalRangeMale() else getNormalRangeFemale()


    private fun getNormalRangeMale(): Range<Double> {
        return Range(2.5, 4.0)
    }

    private fun getNormalRangeFemale(): Range<Double> {
        return Range(3.0, 5.0)
    }

    /**
     * Low is checked first, then optimal. A male reading of 2.495 or 4.05 matches neither, so it
     * falls to the else color, the one the high segment uses. The low band takes the high color
     * and the high band the low color, matching the segments in getBmcItem.
     */
    fun getColorRes(bmc: Double, gender: Int?): Int {
        return when {
            gender == null -> R.color.no_value_text_color
            getLowRange(gender).contains(bmc) -> R.color.body_composition_high_color
            getNormalRange(gender).contains(bmc) -> R.color.body_composition_normal_color
            else -> R.color.body_composition_low_color
        }
    }

    fun getBmcItem(gender: Int?): CompositionItem? {
        return if (gender == null) {
            null
        } else {
            CompositionItem(
                R.string.bone_mass_percentage_item_cell_text,
                R.string.percent_unit,
                listOf(
                    CompositionSegment(
                        getLowRange(gender),
                        R.string.bmc_low, R.color.body_composition_high_color
                    ),
                    CompositionSegment(
                        getNormalRange(gender),
                        R.string.bmc_optimal, R.color.body_composition_normal_color
                    ),
                    CompositionSegment(
                        getHighRange(gender),
                        R.string.bmc_high, R.color.body_composition_low_color
                    )
                )
            )
        }
    }
}
