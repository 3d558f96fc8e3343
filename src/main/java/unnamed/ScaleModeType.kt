/*
 * value is just the constant's name, so renaming a constant stops fromValue from matching values
 * stored before, and the match is case-sensitive.
 */
package unnamed

/**
 * The mode a Wi-Fi scale weighs a user in. [value] is what the device association stores in its
 * qbx_mode column and reads back with [fromValue].
 */
enum class ScaleModeType {
    Normal,
    WeightOnly,
    HiddenWeight,
    Pregnancy,
    Athlete;

    val value: String
        get() = name

    companion object {
        /** Null for a null or unknown value. */
        @JvmStatic
        fun fromValue(value: String?): ScaleModeType? = values().firstOrNull { it.value == value }
    }
}
