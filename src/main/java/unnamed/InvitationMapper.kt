package unnamed

class InvitationMapper {
    private fun checkDistance(distance: Float?, radius: Int?): DistanceValidation {
        return when {
            // A missing value is checked first, then range, then radius; only the first failure is
            // reported.
            distance == null || radius == null -> DistanceValidation(false, DistanceError.Missing)
            !isDistanceInRange(radius, distance) -> DistanceValidation(false, DistanceError.OutOfRange)
            !isDistanceWithinRadius(radius, distance) -> DistanceValidation(false, DistanceError.OutsideRadius)
            else -> DistanceValidation(true, null)
        }
    }

    fun mapInvitation(invitationDataHolder: AcceptInvitationDataHolder): FormValidationResult {
        // The fourth field is always true here.
        return FormValidationResult(
                invitationDataHolder.firstName,
                invitationDataHolder.lastName,
                invitationDataHolder.email,
                true,
                invitationDataHolder.birthDate,
                invitationDataHolder.gender,
                checkDistance(invitationDataHolder.distance?.toFloat(), invitationDataHolder.radius),
                invitationDataHolder.termsAccepted
        )
    }
}
