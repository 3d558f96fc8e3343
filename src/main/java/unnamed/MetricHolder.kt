/*
 * A closed family of body composition values. Each has its own number type: Float for BMI, Double
 * for body fat, body age and visceral fat, Int for metabolic age. Each also carries a comparison
 * result; body fat and body age add the scale code, and body age the region code.
 */
package unnamed

/**
 * One body composition value of the last weight measurement with how it compares with the
 * measurement before; a null value is one the measurement does not carry.
 */
sealed class MetricHolder<T : Number> {
    abstract val value: T?
    abstract val comparison: ComparisonResult

    data class Bmi(override val value: Float?, override val comparison: ComparisonResult) : MetricHolder<Float>()

    data class BodyFat(override val value: Double?, override val comparison: ComparisonResult, val scaleCode: ScaleCode?) :
        MetricHolder<Double>()

    data class BodyAge(override val value: Double?, val regionCode: Int, override val comparison: ComparisonResult,
                       val scaleCode: ScaleCode?) : MetricHolder<Double>()

    data class MetabolicAge(override val value: Int?, override val comparison: ComparisonResult) : MetricHolder<Int>()

    data class VisceralFat(override val value: Double?, override val comparison: ComparisonResult) : MetricHolder<Double>()
}
