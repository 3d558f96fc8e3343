package com.ixtatia.android.io.network.request

/**
 * A device association as the API sends and takes it; the server knows it by its serial number.
 */
data class DeviceAssociationRemote(val deviceId: String?,
                                   val serialNumber: String?,
                                   val qbxUserId: String?,
                                   val qbxUserIndex: Int?,
                                   val qbxUserSecret: Int?,
                                   val measureFat: Boolean?,
                                   val displayFat: Boolean?,
                                   val qbxMode: String?)

/**
 * The user's device associations on the server.
 */
data class DeviceAssociationsResponse(val records: List<DeviceAssociationRemote>)
