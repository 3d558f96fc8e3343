/*
 * Share recipient payload posted per report; ShareRequestHandler sends blank optional texts as
 * null instead of empty strings.
 */
package com.ixtatia.android.io.network.request

data class ShareDetailRemote(val email: String,
                             val name: String,
                             val doctor: Boolean,
                             val note: String?,
                             val doctorPhoneNumber: String?,
                             val clinicName: String?)
