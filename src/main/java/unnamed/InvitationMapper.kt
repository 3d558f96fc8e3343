/*
 * Collects the registration form's own field checks into one validation result.
 */
package unnamed

/**
 * Validates the invitation form, field by field.
 */
class InvitationMapper {

    fun mapInvitation(invitationDataHolder: RegistrationForm): FormValidationResult {
        // The arguments are positional, so their order must match FormValidationResult's
        // constructor: first name, last name, phone, gender, birth date, height result, then
        // overall validity.
        return FormValidationResult(
                invitationDataHolder.isFirstNameValid(),
                invitationDataHolder.isLastNameValid(),
                invitationDataHolder.isPhoneValid(),
                invitationDataHolder.hasGender(),
                invitationDataHolder.hasBirthDate(),
                invitationDataHolder.heightResult(),
                invitationDataHolder.isValid()
        )
    }
}
