/*
 * getInvitations returns an unexecuted Call of the raw body. accept and reject are suspend calls
 * returning Response, so an HTTP error status comes back inside the Response instead of being
 * thrown.
 */
package com.ixtatia.android.io.network.services

import com.ixtatia.android.io.network.request.AcceptInvitationRequest
import com.ixtatia.android.io.network.request.RejectInvitationRequest
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import unnamed.AcceptInvitationResponse

/**
 * The cloud API's care provider invitations to share one's data: the ones the user has not answered
 * yet (a list of Invitation), accepting one with the patient's details, or turning it down.
 */
interface DranevikMDInvitationService {

    @GET("user/invitations")
    fun getInvitations(): Call<ResponseBody>

    /**
     * The parsed AcceptInvitationResponse is in body() only for a successful status; otherwise
     * errorBody() holds the answer.
     */
    @POST("user/invitations/accept")
    suspend fun accept(@Body request: AcceptInvitationRequest): Response<AcceptInvitationResponse>

    /**
     * The caller checks isSuccessful() on the Response to learn whether the refusal went through.
     */
    @POST("user/invitations/reject")
    suspend fun reject(@Body request: RejectInvitationRequest): Response<ResponseBody>
}
