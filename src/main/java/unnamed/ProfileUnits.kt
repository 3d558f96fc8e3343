package unnamed

/**
 * Both units default to 0 and are checked only by the annotations.
 */
data class ProfileUnits @JvmOverloads constructor(
        @UserProfile.Companion.HeightUnit
        val heightUnit: Int = 0,
        @UserProfile.Companion.WeightUnit
        val weightUnit: Int = 0) {
    @UserProfile.Companion.HeightUnit
    fun getHeightUnitCode(): Int = heightUnit

    @UserProfile.Companion.WeightUnit
    fun getWeightUnitCode(): Int = weightUnit
}
