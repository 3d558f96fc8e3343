/*
 * Wraps suspend network calls so callers get a ResponseWrapper instead of an exception.
 * safeApiCall runs the request and sends an HttpException to parseServiceError. That method tries
 * to read the error body as a JSON list of BaseError using the injected Gson. Any other throwable,
 * or an error body that is missing or fails to parse, becomes GenericError carrying the original
 * exception.
 */
package unnamed

import com.ixtatia.android.io.network.response.BaseError
import com.ixtatia.android.io.network.response.ResponseWrapper
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.io.IOException
import retrofit2.HttpException

class ApiCallHandler constructor(
    private val gson: Gson
) {
    private fun <T> parseServiceError(exception: HttpException): ResponseWrapper<T> {
        val rawResponse = exception.response()
        val errorBody = rawResponse?.errorBody()

        if (rawResponse == null || errorBody == null) {
            return ResponseWrapper.GenericError(exception)
        }

        return try {
            val type = object : TypeToken<List<BaseError>>() {}.type
            // The body is read from its source here, so it is consumed by this parse. Any parse
            // failure falls through to the catch below.
            val errors: List<BaseError> = gson.fromJson(errorBody.source().readUtf8(), type)

            ResponseWrapper.ServiceError(errors, exception)
        } catch (e: Throwable) {
            Logger.log(
                "Exception when parsing error body " +
                "from network response $e"
            )
            ResponseWrapper.GenericError(exception)
        }

    }

    suspend fun <T> safeApiCall(request: suspend () -> T): ResponseWrapper<T> =
        try {
            ResponseWrapper.Success(request.invoke())
        } catch (throwable: Throwable) {
            // IOException covers network failures; only HttpException has an error body worth
            // parsing.
            when (throwable) {
                is IOException -> ResponseWrapper.GenericError(throwable)
                is HttpException -> parseServiceError(throwable)
                else -> ResponseWrapper.GenericError(throwable)
            }
        }
}
