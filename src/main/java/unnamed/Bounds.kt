/*
 * Solves BMI = kg / m² for the weight.
 */
package unnamed

/** Weights from BMI values: the weight (kg) that has the BMI at the height (cm). */
object Bounds {
    @JvmStatic
    fun bound(bmi: Double, heightCm: Double): Double {
        val meters = heightCm / 100.0
        // E.g. BMI 25 at 180 cm: 25 × 1.8 × 1.8 = 81 kg.
        return bmi * meters * meters
    }
}
