package com.ixtatia.android.io.network.request

/**
 * A blood glucose measurement as the upload request sends it.
 */
data class BGRequest(val date: Long,
                     val glucose: Double,
                     val timezone: String?,
                     val longitude: Long?,
                     val latitude: Long?,
                     val deviceId: String?,
                     val note: String?,
                     val source: Int,
                     val tag: String?,
                     val measurementId: String?,
                     val mealTime: Int?)
