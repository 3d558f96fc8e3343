package unnamed

/**
 * The user's note on a measurement (the user_annotations row taken on the measurement's date);
 * every value is null when the measurement has none.
 */
data class MeasurementAnnotation(
    val _id: Long? = null,
    val userId: Long? = null,
    val note: String? = null,
    val category: String? = null,
    val date: Long? = null,
    val photoUri: String? = null,
    val photoThumbnailUri: String? = null,
)
