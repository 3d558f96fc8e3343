/*
 * isValid is a stored field, not derived from the others, so the code that builds a result must
 * keep it consistent with them.
 */
package unnamed

/**
 * Which fields of the invitation form pass; isValid when all of them do.
 */
data class FormValidationResult(
    val firstNameValid: Boolean,
    val lastNameValid: Boolean,
    val phoneValid: Boolean,
    val genderValid: Boolean,
    val dobValid: Boolean,
    val heightResult: HeightValidationResult,
    val isValid: Boolean
)

/** Whether the height passes, and if not why. */
data class HeightValidationResult(val isValid: Boolean, val error: HeightValidationError?)

enum class HeightValidationError { Required, TooLow, TooHigh }
