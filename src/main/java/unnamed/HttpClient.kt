/*
 * One lazily created OkHttp client serves every call. execute blocks until the answer arrives, so
 * it must not run on the main thread.
 */
package unnamed

import android.content.Context
import com.ixtatia.android.io.network.ApiSettings
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import java.io.IOException

/**
 * Runs an HttpRequest against the cloud API and gives its answer; a call that does not reach the
 * server answers as unsuccessful with no body.
 */
object HttpClient {

    class Response(val isSuccessful: Boolean, val responseBody: String?)

    private val client by lazy { OkHttpClient() }

    @JvmStatic
    fun execute(context: Context, request: HttpRequest): Response {
        // A relative path resolves against the base URL and a full URL replaces it; a reference
        // that cannot be resolved fails on the !! with an exception.
        val url = ApiSettings.baseUrl(context).toHttpUrl().resolve(request.uri.toString())!!.newBuilder()
        request.params.forEach { url.addQueryParameter(it.name, it.value) }
        // OkHttp requires a body for POST and PUT, so an empty body is sent when none is given;
        // other methods get no body.
        val body = request.body?.toRequestBody(request.contentType?.toMediaTypeOrNull())
            ?: if (request.method == "POST" || request.method == "PUT") ByteArray(0).toRequestBody() else null
        val builder = Request.Builder().url(url.build()).method(request.method, body)
        request.token?.let { builder.header("Authorization", "Bearer $it") }
        return try {
            // use closes the response. An HTTP error status still returns its body, with
            // isSuccessful false, and only IOException is caught.
            client.newCall(builder.build()).execute().use { Response(it.isSuccessful, it.body?.string()) }
        } catch (e: IOException) {
            Logger.e(e, "Request %s %s failed", request.method, request.uri)
            Response(false, null)
        }
    }
}
