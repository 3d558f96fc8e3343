/*
 * Maps a BMI value to one of four color resources via stageIndex.
 */
package unnamed

import com.ixtatia.android.R

class BmiStageColors {

    private val colors = intArrayOf(
        R.color.bmi_stage_underweight_color,
        R.color.bmi_stage_normal_color,
        R.color.bmi_stage_overweight_color,
        R.color.bmi_stage_obese_color
    )

    fun colorFor(bmi: Double): Int {
        return colors[stageIndex(bmi)]
    }

    /**
     * Each bound is an exclusive upper limit, so 24.9 gives 1 and 25.0 gives 2.
     */
    private fun stageIndex(bmi: Double): Int {
        return when {
            bmi < 18.5 -> 0
            bmi < 25.0 -> 1
            bmi < 30.0 -> 2
            else -> 3
        }
    }
}
