/*
 * Classifies a bone mass value against weight-based bands and builds the matching three-segment
 * card. Each band's bounds come from percentOf applied to the weight, with one set of percentages
 * when gender is 1 and another for any other gender value. classifyBoneMass and createBoneMassCard
 * share the same band getters and colors, so the card and the value color agree.
 */
package unnamed

import android.util.Range
import com.ixtatia.android.R

object BoneMassClassifier {

    /**
     * Gender 1 selects the type 1 bounds; any other non-null value, such as 0 or 2, selects type
     * 2.
     */
    private fun getLowBoneRange(weight: Double, gender: Int): Range<Double> {
        return if (gender == 1) lowBoneRangeType1(weight) else lowBoneRangeType2(weight)
    }

    /**
     * The upper bound uses 100, so this band runs from the 4.1 bound up to percentOf the full
     * weight.
     */
    private fun lowBoneRangeType1(weight: Double): Range<Double> = Range(
        percentOf(weight, 4.1),
        percentOf(weight, 100.0)
    )

    private fun lowBoneRangeType2(weight: Double): Range<Double> = Range(
        percentOf(weight, 5.1),
        percentOf(weight, 100.0)
    )

    private fun getMidLowBoneRange(weight: Double, gender: Int): Range<Double> {
        return if (gender == 1) midLowBoneRangeType1(weight) else midLowBoneRangeType2(weight)
    }

    private fun midLowBoneRangeType1(weight: Double): Range<Double> = Range(
        0.0,
        percentOf(weight, 2.49)
    )

    private fun midLowBoneRangeType2(weight: Double): Range<Double> = Range(
        0.0,
        percentOf(weight, 2.99)
    )

    private fun getHighBoneRange(weight: Double, gender: Int): Range<Double> {
        return if (gender == 1) highBoneRangeType1(weight) else highBoneRangeType2(weight)
    }

    private fun highBoneRangeType1(weight: Double): Range<Double> = Range(
        percentOf(weight, 2.5),
        percentOf(weight, 4.0)
    )

    private fun highBoneRangeType2(weight: Double): Range<Double> = Range(
        percentOf(weight, 3.0),
        percentOf(weight, 5.0)
    )

    fun classifyBoneMass(value: Double, weight: Double?, gender: Int?): Int =
        when {
            // Checked first so the band getters below are never called with a null weight or
            // gender.
            weight == null || gender == null -> R.color.no_value_text_color
            // Range.contains is inclusive at both ends. The mid-low band is tested before the high
            // band. A value in neither band falls to else and gets the low color; this includes
            // one above the high band or in the gap between the two bands' bounds.
            getMidLowBoneRange(weight, gender).contains(value) -> R.color.body_composition_high_color
            getHighBoneRange(weight, gender).contains(value) -> R.color.body_composition_normal_color
            else -> R.color.body_composition_low_color
        }

    /**
     * Returns null instead of a card when weight or gender is missing. The segments run in rising
     * order of bounds, and each segment's color matches the one classifyBoneMass gives for that
     * band.
     */
    fun createBoneMassCard(weight: Double?, gender: Int?): CompositionItem? =
        if (gender == null || weight == null) null else {
            CompositionItem(
                R.string.bone_mass_item_cell_text,
                null,
                arrayListOf(
                    CompositionSegment(
                        getMidLowBoneRange(weight, gender),
                        R.string.bmc_low,
                        R.color.body_composition_high_color
                    ),
                    CompositionSegment(
                        getHighBoneRange(weight, gender),
                        R.string.bmc_optimal,
                        R.color.body_composition_normal_color
                    ),
                    CompositionSegment(
                        getLowBoneRange(weight, gender),
                        R.string.bmc_high,
                        R.color.body_composition_low_color
                    )
                )
            )
        }
}
