package unnamed

/**
 * The cloud API's answer to an accepted invitation: the invitation and its new status.
 */
data class AcceptInvitationResponse(
    val invitationCode: String?,
    val status: String?
)
