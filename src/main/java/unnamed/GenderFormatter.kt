/*
 * Converts gender between an int code and text; any unrecognised input maps to female.
 */
package unnamed

/**
 * The profile's gender (0 male, 1 female) as the scale SDK spells it ("male", "female") and back.
 */
object GenderFormatter {
    @JvmStatic
    fun format(gender: Int): String = if (gender == 0) "male" else "female"

    @JvmStatic
    fun fromGender(gender: String?): Int = if (gender == "male") 0 else 1
}
