/*
 * Classifies a body fat percentage into low, optimal, high and excessive bands, each picked by
 * gender and age band. Each band has a dispatcher that chooses the gender 1 table or the other
 * one, then a when over the age ranges. getColorForValue and its nullable wrapper turn one reading
 * into a colour resource, while createCompositionInfo returns the four bands as labelled, coloured
 * segments. Nothing is cached: every call builds new Range objects.
 */
package unnamed

import android.util.Range
import com.ixtatia.android.R

/**
 * Body-fat percentage bands by age band and gender: lowRange, midRange, and every other age.
 */
object BodyFatRanges {
    /** The age bands of the body-fat bands: up to 39, 40 to 59, and 60 on. */
    private val lowRange = 0..39
    private val midRange = 40..59

    private fun getHighRange(age: Int, gender: Int): Range<Double> {
        // Only gender 1 selects the male tables; any other value, including 0, uses the female
        // ones.
        return if (gender == 1) getHighRangeMale(age) else getHighRangeFemale(age)
    }

    private fun getHighRangeMale(age: Int): Range<Double> {
        // A when without a subject tests its branches top to bottom; an age in neither lowRange
        // nor midRange, such as 60 or 85, takes the else table.
        return when {
            // Range.contains is inclusive at both ends: for this age band 33.0 and 39.4 are both
            // high. In the older band the upper bound is 39.9 + 1.5 = 41.4, just below the
            // excessive start of 41.5.
            lowRange.contains(age) -> Range(/* lower = */ 33.0,/* upper = */ 39.4)
            midRange.contains(age) -> Range(/* lower = */ 34.0, /* upper = */ 39.9)
            else -> Range(/* lower = */ 36.5, /* upper = */39.9 + 1.5)
        }
    }

    /**
     * Each female band starts 0.1 above the end of the band before it; e.g. for ages up to 39, low
     * ends at 6.9, optimal runs from 7.0 to 19.9, and high from 20.0 to 24.9.
     */
    private fun getHighRangeFemale(age: Int): Range<Double> {
        return when {
            lowRange.contains(age) -> Range(/* lower = */ 20.0, /* upper = */24.9)
            midRange.contains(age) -> Range(/* lower = */ 22.0, /* upper = */ 28.4)
            else -> Range(/* lower = */ 25.0, /* upper = */ 29.9)
        }
    }

    private fun getExcessiveRange(age: Int, gender: Int): Range<Double> {
        // Same split as getHighRange: only gender 1 takes the male table.
        return if (gender == 1) getExcessiveRangeMale(age) else getExcessiveRangeFemale(age)
    }

    private fun getExcessiveRangeMale(age: Int): Range<Double> {
        return when {
            // Every excessive band ends at 50.0.
            lowRange.contains(age) -> Range(/* lower = */ 39.5, /* upper = */50.0)
            midRange.contains(age) -> Range(/* lower = */ 40.0, /* upper = */ 50.0)
            else -> Range(/* lower = */ 41.5, /* upper = */ 50.0)
        }
    }

    private fun getExcessiveRangeFemale(age: Int): Range<Double> {
        return when {
            // For ages up to 39 the female excessive band starts at 25.0, right after high ends at
            // 24.9.
            lowRange.contains(age) -> Range(/* lower = */ 25.0, /* upper = */50.0)
            midRange.contains(age) -> Range(/* lower = */ 28.5, /* upper = */ 50.0)
            else -> Range(/* lower = */ 30.0, /* upper = */ 50.0)
        }
    }

    private fun getLowRange(age: Int, gender: Int): Range<Double> {
        return if (gender == 1) getLowRangeMale(age) else getLowRangeFemale(age)
    }

    /**
     * Every low band starts at 5.0; only its upper end moves with age, from 20.9 to 22.9 to 23.9.
     */
    private fun getLowRangeMale(age: Int): Range<Double> {
        return when {
            lowRange.contains(age) -> Range(/* lower = */ 5.0, /* upper = */20.9)
            midRange.contains(age) -> Range(/* lower = */ 5.0, /* upper = */ 22.9)
            else -> Range(/* lower = */ 5.0, /* upper = */ 23.9)
        }
    }

    private fun getLowRangeFemale(age: Int): Range<Double> {
        return when {
            lowRange.contains(age) -> Range(/* lower = */5.0, /* upper = */6.9)
            midRange.contains(age) -> Range(/* lower = */ 5.0, /* upper = */9.9)
            else -> Range(/* lower = */ 5.0, /* upper = */ 11.9)
        }
    }

    /**
     * createCompositionInfo labels this band optimal and colours it with the normal colour.
     */
    private fun getNormalRange(age: Int, gender: Int): Range<Double> {
        return if (gender == 1) getNormalRangeMale(age) else getNormalRangeFemale(age)
    }

    private fun getNormalRangeMale(age: Int): Range<Double> {
        return when {
            // In the older band the upper bound is 33.9 + 2.5 = 36.4, just below the high band's
            // start of 36.5.
            lowRange.contains(age) -> Range(/* lower = */ 21.0, /* upper = */32.9)
            midRange.contains(age) -> Range(/* lower = */ 23.0, /* upper = */ 33.9)
            else -> Range(/* lower = */ 24.0, /* upper = */ 33.9 + 2.5)
        }
    }

    private fun getNormalRangeFemale(age: Int): Range<Double> {
        return when {
            // In the older band the upper bound is 21.9 + 3.0 = 24.9, just below the high band's
            // start of 25.0.
            lowRange.contains(age) -> Range(/* lower = */ 7.0, /* upper = */19.9)
            midRange.contains(age) -> Range(/* lower = */ 10.0, /* upper = */ 21.9)
            else -> Range(/* lower = */ 12.0, /* upper = */ 21.9 + 3.0)
        }
    }

    /**
     * Bands are tested in order low, normal, high. A value that matches none of them gets the
     * highest color. A missing gender or age gives the no-value color.
     */
    fun getColorForValue(value: Double, additionalData: MeasurementContext): Int {
        // Both values are read once into locals, so the if-chain can smart-cast them to Int once
        // they are known to be non-null.
        val gender = additionalData.gender
        val age = additionalData.age
        return if (gender == null || age == null) {
            R.color.no_value_text_color
        } else if (getLowRange(age, gender).contains(value)) {
            R.color.body_composition_low_color
        } else if (getNormalRange(age, gender).contains(value)) {
            R.color.body_composition_normal_color
        } else if (getHighRange(age, gender).contains(value)) {
            R.color.body_composition_high_color
        } else {
            // The excessive range is never tested here, so its bounds shape only the segments from
            // createCompositionInfo, not this colour; values above 50.0 also land here.
            R.color.body_composition_highest_color
        }
    }

    /**
     * A null value returns the no-value color without reading additionalData.
     */
    fun getColorForNullableValue(value: Double?, bmcAdditionalData: MeasurementContext): Int =
        value?.let {
            getColorForValue(it, bmcAdditionalData)
        } ?: R.color.no_value_text_color

    /**
     * Returns null unless both age and gender are known. The segments run from low to excessive,
     * each paired with the color that getColorForValue uses for it.
     */
    fun createCompositionInfo(age: Int?, gender: Int?): CompositionItem? {
        // Each elvis returns null from the function at once, so no segment is built with a missing
        // age or gender.
        val safeAge = age ?: return null
        val safeGender = gender ?: return null
        // The segments go from low to excessive in ascending order, and each colour resource
        // matches the getColorForValue branch for that band, so a change to one must be copied to
        // the other.
        return CompositionItem(
            titleRes = R.string.body_fat_list_item_cell_text,
            unitRes = R.string.percent_unit,
            ranges = listOf(
                CompositionSegment(
                    range = getLowRange(safeAge, safeGender),
                    labelRes = R.string.bmc_low,
                    colorRes = R.color.body_composition_low_color
                ),
                CompositionSegment(
                    range = getNormalRange(safeAge, safeGender),
                    labelRes = R.string.bmc_optimal,
                    colorRes = R.color.body_composition_normal_color
                ),
                CompositionSegment(
                    range = getHighRange(safeAge, safeGender),
                    labelRes = R.string.bmc_high,
                    colorRes = R.color.body_composition_high_color
                ),
                CompositionSegment(
                    range = getExcessiveRange(safeAge, safeGender),
                    labelRes = R.string.bmc_excessive,
                    colorRes = R.color.body_composition_highest_color
                )
            )
        )
    }
}
