/*
 * Returns the no-value colour for any value and gender; both parameters are unused, hence the
 * warning suppression.
 */
package unnamed

import com.ixtatia.android.R

/**
 * The colour of a subcutaneous fat percentage. The code gives subcutaneous fat no bands (its cell
 * has no ranges), so the value shows in the plain colour, whatever the gender.
 */
object SubFatColors {
    @Suppress("UNUSED_PARAMETER")
    fun colorFor(value: Double, gender: Int?): Int = R.color.no_value_text_color
}
