/*
 * Holds a profile's height and weight unit codes, both 0 by default; JvmOverloads lets Java
 * callers leave either one out.
 */
package unnamed

data class ProfileUnits @JvmOverloads constructor(
        @Profile.Companion.HeightUnit
        val heightUnit: Int = 0,
        @Profile.Companion.WeightUnit
        val weightUnit: Int = 0) {
    @Profile.Companion.HeightUnit
    fun getHeightUnitCode(): Int = heightUnit

    @Profile.Companion.WeightUnit
    fun getWeightUnitCode(): Int = weightUnit
}
