/*
 * Fetches the user's pending invitations and sends one local broadcast, which carries the first
 * invitation when there is one. A failed fetch sends no broadcast and returns the error code.
 */
package com.ixtatia.android.io.network.request

import android.content.Context
import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.work.Data
import com.ixtatia.android.datamodel.Invitation
import com.ixtatia.android.io.network.JSONParser
import com.ixtatia.android.io.network.services.DranevikMDInvitationService
import unnamed.DoctorInvitationNotifications
import unnamed.SimpleDoctorInvitation

/**
 * Asks the cloud for the care providers' invitations the user has not answered yet, and tells the
 * screens (the home page's invitation card) of the first one, or of none, with the
 * DoctorInvitationNotifications broadcast.
 */
class InvitationsRequestHandler(private val invitationService: DranevikMDInvitationService) : RequestHandler() {

    override fun processData(context: Context, data: Data, userId: Long, token: String?): ProcessResult {
        val response = JSONParser.parseCall<Array<Invitation>>(invitationService.getInvitations(), Array<Invitation>::class.java)
        if (!response.isSuccessful) {
            return getErrorCode(response.error)
        }
        // The intent is sent even when the list is null or empty. Receivers then find no
        // invitation extra, and that absence is how they learn there is none.
        val intent = Intent(DoctorInvitationNotifications.ACTION_DOCTOR_INVITATION)
        // Only the first invitation in the array is passed on; the others are not reported.
        response.data?.firstOrNull()?.let {
            intent.putExtra(DoctorInvitationNotifications.EXTRA_DOCTOR_INVITATION, SimpleDoctorInvitation(it.doctorFirstName,
                it.doctorLastName, it.clinicName, it.isDoctor, it.acceptanceUrl, it.invitationCode, false))
        }
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
        return ProcessResult.SUCCESS
    }
}
