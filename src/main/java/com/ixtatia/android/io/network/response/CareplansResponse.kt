package com.ixtatia.android.io.network.response

import com.google.gson.annotations.SerializedName
import unnamed.CarePlan

/**
 * The user's care plans as the server lists them.
 */
internal data class CareplansResponse(@SerializedName("records") val careplans: List<CarePlan>)
