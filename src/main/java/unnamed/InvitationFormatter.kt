/*
 * Builds the name from the invitation's fields, then inserts it into one string resource.
 */
package unnamed

import android.content.Context
import com.ixtatia.android.R

/**
 * The first sentence of a doctor invitation: who invites, with the clinic in brackets.
 */
object InvitationFormatter {
    fun formatInvitation(invitation: SimpleDoctorInvitation, context: Context): String {
        // Example: a blank last name is dropped, so a doctor with a clinic set gives the
        // DoctorName form of the first name, followed by the clinic in brackets.
        var name = listOfNotNull(invitation.doctorFirstName, invitation.doctorLastName)
            .filter { it.isNotBlank() }.joinToString(" ")
        if (invitation.isDoctor) name = context.getString(R.string.DoctorName, name)
        if (!invitation.clinicName.isNullOrBlank()) name += " (${invitation.clinicName})"
        return context.getString(R.string.PatientInvitationBody1, name)
    }
}
