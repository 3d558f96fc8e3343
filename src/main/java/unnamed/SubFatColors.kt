package unnamed

import android.util.Range
import com.ixtatia.android.R

/**
 * The colour of a subcutaneous fat percentage: below, in or above the normal range of the gender
 * (1 female: 18.5 to 26.7 %, otherwise 8.6 to 16.7 %).
 */
object SubFatColors {
    private fun normalRange(gender: Int): Range<Double> =
        if (gender == 1) Range(18.5, 26.7) else Range(8.6, 16.7)

    fun colorFor(value: Double, gender: Int?): Int = when {
        gender == null -> R.color.no_value_text_color
        value < normalRange(gender).lower -> R.color.body_composition_low_color
        value <= normalRange(gender).upper -> R.color.body_composition_normal_color
        else -> R.color.body_composition_high_color
    }
}
