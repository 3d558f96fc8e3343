/*
 * Maps a profile's unit number to the scale SDK's unit code. The two differ only for stones, which
 * are 2 in the profile and 3 in the SDK, so from(2).configValue() is 3.
 */
package unnamed

/**
 * The weight unit a profile chose (0 kg, 1 lb, 2 stones) as the scale shows it; configValue is the
 * scale SDK's code for it (0 kg, 1 lb, 3 st).
 */
enum class ScaleSettings(private val profileValue: Int, private val sdkValue: Int) {
    Kilograms(0, 0),
    Pounds(1, 1),
    Stones(2, 3);

    fun configValue(): Int = sdkValue

    companion object {
        /** Any other value shows kilograms. */
        @JvmStatic
        fun from(value: Int): ScaleSettings = values().firstOrNull { it.profileValue == value } ?: Kilograms
    }
}
