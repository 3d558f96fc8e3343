package com.ixtatia.android.io.network.response

import com.google.gson.annotations.SerializedName
import unnamed.RemoteMedication

/**
 * One page of the user's medications and how many there are in all.
 */
data class UserMedicationsResponse(@SerializedName("records") val medications: List<RemoteMedication>, val totalCount: Int)
