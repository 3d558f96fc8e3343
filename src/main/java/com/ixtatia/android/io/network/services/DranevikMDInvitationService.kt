package com.ixtatia.android.io.network.services

import com.ixtatia.android.io.network.request.AcceptInvitationRequest
import com.ixtatia.android.io.network.request.RejectInvitationRequest
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST
import unnamed.AcceptInvitationResponse

/**
 * The cloud API's answers to a care provider's invitation to share one's data: accepting it with
 * the patient's details, or turning it down.
 */
interface DranevikMDInvitationService {

    @POST("user/invitations/accept")
    suspend fun accept(@Body request: AcceptInvitationRequest): Response<AcceptInvitationResponse>

    @POST("user/invitations/reject")
    suspend fun reject(@Body request: RejectInvitationRequest): Response<ResponseBody>
}
