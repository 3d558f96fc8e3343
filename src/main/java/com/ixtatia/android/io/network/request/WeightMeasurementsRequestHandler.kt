/*
 * Both calls hand the shared weight path to BPMeasurementsRequestHandler's generic save and
 * delete. Weight uploads and removals therefore use the same request building, parsing and error
 * handling as blood pressure.
 */
package com.ixtatia.android.io.network.request

import android.content.Context
import android.net.Uri
import com.google.gson.JsonElement
import com.ixtatia.android.datamodel.WeightMeasurement
import com.ixtatia.android.io.network.response.BaseError
import com.ixtatia.android.io.network.response.BaseResponse

/**
 * The cloud API calls of one weight measurement: its upload, and the removal of the measurements
 * taken between two times. MeasurementsRequestHandler runs them while it syncs.
 */
object WeightMeasurementsRequestHandler {

    /**
     * Parsed once into a Uri and reused by both calls.
     */
    private val URI = Uri.parse("user/measurements/weight")

    @JvmStatic
    fun requestSaveMeasurements(context: Context, token: String?, measurement: WeightMeasurement)
            : BaseResponse<BPMeasurementsRequestHandler.SavedMeasurement, MutableList<BaseError>> =
        BPMeasurementsRequestHandler.saveMeasurement(context, token, URI, measurement)

    /**
     * startDate and endDate are passed on unchanged; the shared handler decides how the range is
     * sent.
     */
    @JvmStatic
    fun requestDeleteMeasurements(context: Context, token: String?, startDate: Long, endDate: Long)
            : BaseResponse<JsonElement, MutableList<BaseError>> =
        BPMeasurementsRequestHandler.deleteMeasurements(context, token, URI, startDate, endDate)
}
