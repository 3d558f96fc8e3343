package unnamed

import android.util.Patterns

/**
 * What the patient fills in to accept a care provider's invitation: names, phone, country, gender,
 * birth date and height (in heightUnit: 0 cm, 1 feet).
 */
class RegistrationForm(val invitationCode: String) {

    var firstName: String? = null
    var lastName: String? = null
    var phoneNumber: String? = null
    var country: String? = null
    var countryCode: String? = null
    var gender: Int? = null
    var birthDate: Long? = null
    var height: Double? = null
    var heightUnit: Int? = null

    /**
     * Inclusive range: 3 to 80 characters pass. Surrounding spaces count toward length, so "  a "
     * passes with length 4.
     */
    private val lengthValidator = 3..80

    /**
     * The country is not checked here.
     */
    fun isValid(): Boolean {
        return isFirstNameValid() &&
               isLastNameValid() &&
               isPhoneValid() &&
               hasBirthDate() &&
               hasGender() &&
               heightResult().isValid
    }

    fun hasBirthDate(): Boolean {
        return birthDate != null
    }

    fun isFirstNameValid(): Boolean = isNameValid(firstName)

    fun isLastNameValid(): Boolean = isNameValid(lastName)

    private fun isNameValid(name: String?): Boolean {
        return name != null && !name.isBlank() && name.length in lengthValidator
    }

    fun hasGender(): Boolean {
        return gender != null
    }

    // An empty phone number is allowed; a filled one has to match the pattern.
    fun isPhoneValid(): Boolean {
        return phoneNumber.isNullOrBlank() || Patterns.PHONE.matcher(phoneNumber ?: "").matches()
    }

    /** A height is needed, from 50 to 250 cm (in feet, the same range converted). */
    fun heightResult(): HeightValidationResult {
        val value = height ?: return HeightValidationResult(false, HeightValidationError.Required)
        val cm = if (heightUnit == 1) WeightUnits.convertHeight(1, 0, value.toFloat()).toDouble() else value
        return when {
            cm < MIN_HEIGHT_CM -> HeightValidationResult(false, HeightValidationError.TooLow)
            cm > MAX_HEIGHT_CM -> HeightValidationResult(false, HeightValidationError.TooHigh)
            else -> HeightValidationResult(true, null)
        }
    }

    companion object {
        private const val MIN_HEIGHT_CM = 50.0
        private const val MAX_HEIGHT_CM = 250.0
    }
}
