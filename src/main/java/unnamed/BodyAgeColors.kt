package unnamed

import com.ixtatia.android.R

/**
 * The colour of a body age against the user's age: not above it is good, above it is high; without
 * the user's age there is nothing to compare with.
 */
object BodyAgeColors {
    fun colorFor(bodyAge: Int, age: Int?): Int = when {
        age == null -> R.color.no_value_text_color
        bodyAge <= age -> R.color.body_composition_normal_color
        else -> R.color.body_composition_high_color
    }
}
