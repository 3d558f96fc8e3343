package unnamed

/**
 * Sealed, so a when over markers needs to cover only the two measurement kinds below.
 */
sealed class ChartMarkerData<T> (
    val key: String?,
    val label: String?,
    val value: T?,
    val defaultValue: T?,
    val timestamp: Long?,
    val editable: Boolean
) {
    class DefaultMeasurement (
        key: String? = null,
        label: String? = null,
        value: SaturationMinMax? = null,
        defaultValue: SaturationMinMax? = null,
        timestamp: Long? = null,
        editable: Boolean = false
        ) : ChartMarkerData<SaturationMinMax>(key, label, value, defaultValue, timestamp, editable)

    /**
     * unit is the only argument without a default, so every unit measurement must supply one.
     */
    class UnitMeasurement (
        key: String? = null,
        label: String? = null,
        value: Float? = null,
        defaultValue: Float? = null,
        timestamp: Long? = null,
        editable: Boolean = false,
        val decimals: Int? = null,
        val unit: MeasureRange
    ) : ChartMarkerData<Float>(key, label, value, defaultValue, timestamp, editable)
}
