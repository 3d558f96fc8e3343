package com.ixtatia.android.io.network.request

/**
 * Request body accepting the invitation of [invitationCode] with the patient's details: birth date
 * in milliseconds, height in [heightUnit] (0 cm, 1 feet), gender 0 male or 1 female.
 */
data class AcceptInvitationRequest(
    val invitationCode: String,
    val firstName: String,
    val lastName: String,
    val phoneNumber: String?,
    val country: String?,
    val birthDate: Long,
    val height: Double,
    val heightUnit: String,
    val gender: String
)
