/*
 * A single pure function; nothing is stored between calls.
 */
package unnamed

/**
 * The basal metabolic rate (kcal a day) by the Mifflin-St Jeor equation: 10 × weight (kg) +
 * 6.25 × height (cm) − 5 × age (years), plus 5 for a man or minus 161 for a woman.
 */
object BmcCalculator {
    /**
     * E.g. 180 cm, 80 kg, 30 years, male: 800 + 1125 − 150 + 5 = 1780.
     */
    @JvmStatic
    fun calculateBmr(heightCm: Float, weightKg: Float, age: Int, isMale: Boolean): Double =
        10.0 * weightKg + 6.25 * heightCm - 5.0 * age + if (isMale) 5.0 else -161.0
}
