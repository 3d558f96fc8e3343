/*
 * Holds one invitation code as an immutable value with data-class equality.
 */
package com.ixtatia.android.io.network.request

data class RejectInvitationRequest(val invitationCode: String)
