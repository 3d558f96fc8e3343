/*
 * getAnnotationTemplates returns an unexecuted Retrofit Call of the raw body, which the caller
 * runs and parses itself.
 */
package com.ixtatia.android.io.network.services

import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.GET

/**
 * The cloud API's note template endpoints: the user's templates, each a name, a category and its
 * items.
 */
interface AnnotationTemplatesService {

    @GET("user/annotation_templates")
    fun getAnnotationTemplates(): Call<ResponseBody>
}
