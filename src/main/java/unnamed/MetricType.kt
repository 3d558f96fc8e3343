/*
 * A closed set of singleton markers, so a when over MetricType can be exhaustive.
 */
package unnamed

/**
 * The metric a weight chart or tile shows: the weight, the BMI, the body fat or the body water.
 */
sealed class MetricType {
    object Bmi : MetricType()
    object BodyFat : MetricType()
    object BodyWater : MetricType()
    object Weight : MetricType()
}
