package unnamed

/**
 * What the body-composition ranges of a measurement depend on: the user's gender (0 male,
 * 1 female), age in years, the measured weight (kg) and the height (cm); each may be unknown.
 */
data class MeasurementContext(
    val gender: Int? = null,
    val age: Int? = null,
    val weight: Double? = null,
    val height: Float? = null,
)
