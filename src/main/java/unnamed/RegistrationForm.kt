package unnamed

class RegistrationForm(val invitationCode: String) {

    var name: String? = null
    var age: Int? = null
    var city: String? = null
    var phoneNumber: String? = null
    var email: String? = null
    var birthDate: Long? = null
    var height: Double? = null
    var weight: Int? = null
    var password: String? = null

    /**
     * Inclusive range: 3 to 80 characters pass. Surrounding spaces count toward length, so "  a "
     * passes with length 4.
     */
    private val lengthValidator = 3..80

    /**
     * Phone number and password are not checked here.
     */
    fun isValid(): Boolean {
        return isNameValid() &&
               isCityValid() &&
               isEmailValid() &&
               hasBirthDate() &&
               hasHeightAndWeight() &&
               hasAge()
    }

    fun hasBirthDate(): Boolean {
        return birthDate != null
    }

    fun isNameValid(): Boolean {
        return name != null && !name!!.isBlank() && name!!.length in lengthValidator
    }

    fun hasAge(): Boolean {
        return age != null
    }

    fun hasHeightAndWeight(): Boolean {
        return height != null && weight != null
    }

    fun isCityValid(): Boolean {
        return city != null && !city!!.isBlank() && city!!.length in lengthValidator
    }

    // An empty e-mail is allowed; a filled one has to match the pattern.
    fun isEmailValid(): Boolean {
        // The ?: "" only satisfies the type, since the blank check already covers null.
        return email.isNullOrBlank() || ActivityStringFormatter.Patterns.EMAIL.matcher(email ?: "").matches()
    }
}
