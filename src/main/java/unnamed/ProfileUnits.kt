package unnamed

/**
 * Both units default to 0 and are checked only by the annotations.
 */
data class ProfileUnits @JvmOverloads constructor(
        @ProfileEntity.Companion.HeightUnit
        val heightUnit: Int = 0,
        @ProfileEntity.Companion.WeightUnit
        val weightUnit: Int = 0) {
    @ProfileEntity.Companion.HeightUnit
    fun getHeightUnitCode(): Int = heightUnit

    @ProfileEntity.Companion.WeightUnit
    fun getWeightUnitCode(): Int = weightUnit
}
