/*
 * UI list row for one weight measurement, holding preformatted strings, body composition rows and
 * the locale used for formatting. equals is written by hand to compare every property.
 */
package unnamed

import java.util.Locale

data class WeightListItem(
    val id: Long,
    val weight: Float,
    val formattedWeight: String,
    val formattedBmi: FormattedValueWrapper,
    val formattedMuscle: FormattedValueWrapper,
    val formattedFat: FormattedValueWrapper,
    val measureDate: Long,
    val note: String?,
    val source: Int?,
    val bodyCompositionItems: List<BodyCompositionListItem>,
    val userAnnotationItem: UserAnnotationItem,
    val locale: Locale
) {
    // Weights are compared as primitive floats
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as WeightListItem

        if (id != other.id) return false
        // Non-null Float != uses IEEE comparison, so 0.0f equals -0.0f, and two distinct items
        // with NaN weight are unequal.
        if (weight != other.weight) return false
        if (formattedWeight != other.formattedWeight) return false
        if (formattedBmi != other.formattedBmi) return false
        if (formattedMuscle != other.formattedMuscle) return false
        if (formattedFat != other.formattedFat) return false
        if (measureDate != other.measureDate) return false
        if (note != other.note) return false
        if (source != other.source) return false
        if (bodyCompositionItems != other.bodyCompositionItems) return false
        if (userAnnotationItem != other.userAnnotationItem) return false
        return locale == other.locale
    }
}
