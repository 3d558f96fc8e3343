/*
 * Sorts a basal metabolic rate into a below-average or above-average band. Both bands come from a
 * BMR that BmcCalculator computes from the person's height, weight, age and sex. getColorRes and
 * getBmcItem read the same four fields of the MeasurementContext. If the context or any of those
 * fields is null, they return the no-value color or null instead of building bands.
 */
package unnamed

import android.util.Range
import com.ixtatia.android.R

object BmcRanges {

    /**
     * For a computed BMR of 1500 this gives 1501 to 3000; a negative BMR gives BMR plus one up to
     * zero.
     */
    private fun getHighRange(
        sex: Int,
        height: Float,
        weight: Float,
        age: Int
    ): Range<Double> {
        // Sex is passed on only as whether it equals 0.
        return BmcCalculator.calculateBmr(height, weight, age, sex == 0).let {
            if (it < 0) {
                Range(it + 1, 0.0)
            } else {
                Range(it + 1, it * 2)
            }
        }
    }

    /**
     * For a computed BMR of 1500 this gives 0 to 1500; for -100 it gives -200 to -100.
     */
    private fun getLowRange(
        sex: Int,
        height: Float,
        weight: Float,
        age: Int
    ): Range<Double> {
        return BmcCalculator.calculateBmr(height, weight, age, sex == 0).let {
            if (it < 0) {
                Range(2 * it, it)
            } else {
                Range(0.0, it)
            }
        }
    }

    fun getColorRes(bmr: Double, weight: MeasurementContext?): Int {
        val sex = weight?.gender
        val height = weight?.height
        val age = weight?.age
        val weightValue = weight?.weight

        return if (sex != null && height != null && weightValue != null && age != null) {
            // The BMR is recomputed on every call, and only membership in the low band is tested,
            // so any other value, including one above twice the computed BMR, gets the high color.
            val isLowRange = getLowRange(sex, height, weightValue.toFloat(), age).contains(bmr)
            if (isLowRange) {
                R.color.body_composition_low_color
            } else {
                R.color.body_composition_high_color
            }
        } else {
            R.color.no_value_text_color
        }
    }

    fun getBmcItem(weight: MeasurementContext?): CompositionItem? {
        val sex = weight?.gender
        val height = weight?.height
        val age = weight?.age
        val weightValue = weight?.weight

        return if (sex != null && height != null && weightValue != null && age != null) {
            CompositionItem(
                R.string.basal_metabolic_rate, R.string.bmr_unit,
                listOf(
                    CompositionSegment(
                        getLowRange(sex, height, weightValue.toFloat(), age),
                        R.string.bmc_below_average, R.color.body_composition_low_color
                    ),
                    CompositionSegment(
                        getHighRange(sex, height, weightValue.toFloat(), age),
                        R.string.bmc_above_average, R.color.body_composition_high_color
                    )

                )
            )
        } else {
            null
        }
    }
}
