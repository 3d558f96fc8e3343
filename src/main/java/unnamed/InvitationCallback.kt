/*
 * Hosts implement onAccepted; the interface holds no state.
 */
package unnamed

/**
 * The host of the invitation flow: told when the patient has accepted the invitation.
 */
interface InvitationCallback {
    fun onAccepted()
}
