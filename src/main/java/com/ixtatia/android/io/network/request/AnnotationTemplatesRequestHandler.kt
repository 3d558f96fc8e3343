/*
 * Runs the templates request synchronously through the Retrofit service and reads the answer with
 * JSONParser. On success it replaces the user's stored templates with the returned records. On
 * failure it returns whatever getErrorCode gives for the errors.
 */
package com.ixtatia.android.io.network.request

import android.content.Context

import androidx.work.Data

import com.ixtatia.android.io.network.AsyncReceiverWorker
import com.ixtatia.android.io.network.JSONParser
import com.ixtatia.android.io.network.response.AnnotationTemplatesResponse
import com.ixtatia.android.io.network.response.BaseError
import com.ixtatia.android.io.network.response.BaseResponse
import com.ixtatia.android.io.network.services.AnnotationTemplatesService
import com.ixtatia.android.provider.AnnotationTemplateDao

/**
 * Fetches the user's annotation templates from the server and puts them in place of the stored
 * ones.
 */
class AnnotationTemplatesRequestHandler(private val annotationTemplatesService: AnnotationTemplatesService) : RequestHandler() {

    /**
     * Builds the WorkManager input that makes the worker send this request for the user.
     */
    companion object {
        @JvmStatic
        fun createGetAnnotationTemplatesData(userId: Long): Data {
            // 40 is the request type for annotation templates
            return Data.Builder()
                    .putAll(AsyncReceiverWorker.createInputData(AsyncReceiverWorker.REQUEST_ANNOTATION_TEMPLATES, userId))
                    .build()
        }
    }

    override fun processData(context: Context, data: Data, userId: Long, token: String?): ProcessResult {
        // execute blocks, and its IOException is not caught here.
        val response = annotationTemplatesService.getAnnotationTemplates().execute()
        // A non-2xx status becomes a network error without the body being read.
        val result: BaseResponse<AnnotationTemplatesResponse, List<BaseError>> = if (response.isSuccessful) {
            JSONParser.parseResponse(response.body()?.string(), AnnotationTemplatesResponse::class.java)
        } else {
            BaseResponse<AnnotationTemplatesResponse, List<BaseError>>().apply {
                BaseError.setNetworkErrorResult(this)
            }
        }
        if (!result.isSuccessful) {
            return getErrorCode(result.error)
        }
        // A failed request keeps the stored templates; an empty answer clears them.
        AnnotationTemplateDao.replaceAnnotationTemplates(context, userId, result.data?.records.orEmpty())
        return ProcessResult.SUCCESS
    }
}
