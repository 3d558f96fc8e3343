/*
 * All three calls share one path and return an unexecuted Call of the raw body; removal picks the
 * association by serial number in the query.
 */
package com.ixtatia.android.io.network.services

import com.ixtatia.android.io.network.request.DeviceAssociationRemote
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * The cloud API's device association endpoints: the user's associations, saving one (by its
 * serial number) and removing one.
 */
interface DeviceAssociationsService {

    @GET("user/device_associations")
    fun getDeviceAssociations(): Call<ResponseBody>

    /**
     * The association is sent as the request body through the configured converter.
     */
    @POST("user/device_associations")
    fun saveDeviceAssociation(@Body association: DeviceAssociationRemote): Call<ResponseBody>

    /**
     * A null serialNumber is left out of the query, so the DELETE goes to the bare path.
     */
    @DELETE("user/device_associations")
    fun deleteDeviceAssociation(@Query("serialNumber") serialNumber: String?): Call<ResponseBody>
}
