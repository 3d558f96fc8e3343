/*
 * Gives the colour resource for a body-age cell; neither argument is read, so every call returns
 * one fixed resource.
 */
package unnamed

import com.ixtatia.android.R

/**
 * The colour of a body age. The code gives body age no bands, so the value shows in the plain
 * colour, whatever the user's age.
 */
object BodyAgeColors {
    @Suppress("UNUSED_PARAMETER")
    fun colorFor(bodyAge: Int, age: Int?): Int = R.color.no_value_text_color
}
