/*
 * Checks how API answers are read, in plain JUnit with no Robolectric.
 * ApiResponses.parseSubscriptionStatus turns a status/data/errors envelope into a result.
 * RequestHandler.getErrorCode maps the error keys in that result to ProcessResult values.
 * ApiCallHandler.safeApiCall turns a call's return or exception into a ResponseWrapper variant.
 */
package com.ixtatia.android.io.network

import com.ixtatia.android.io.network.request.RequestHandler
import com.ixtatia.android.io.network.response.BaseError
import com.ixtatia.android.io.network.response.ResponseWrapper
import com.ixtatia.android.io.network.response.SubscriptionStatusResponse
import com.google.gson.Gson
import java.io.IOException
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import retrofit2.HttpException
import retrofit2.Response
import unnamed.ApiResponses

/** How the app reads the API's answers: envelopes, error bodies and error codes. */
class ApiAnswersTest {

    /**
     * An anonymous RequestHandler whose processData just returns SUCCESS; it is there only so that
     * code can reach getErrorCode.
     */
    private val handler = object : RequestHandler() {
        override fun processData(context: android.content.Context?, params: androidx.work.Data?, error_code: Long, errors: String?) =
            ProcessResult.SUCCESS
        fun code(errors: List<BaseError>) = getErrorCode(errors)
    }

    @Test
    fun envelopeGivesDataOrErrors() {
        val ok = ApiResponses.parseSubscriptionStatus("""{"status":"success","data":{"active":true}}""")
        assertTrue(ok.isSuccessful)
        assertEquals(SubscriptionStatusResponse(true), ok.data)

        val refused = ApiResponses.parseSubscriptionStatus(
            """{"status":"error","errors":[{"messageKey":"auth.invalid.token","defaultMessageText":"x"}]}""")
        assertFalse(refused.isSuccessful)
        assertEquals(RequestHandler.ProcessResult.INVALID_TOKEN, handler.code(refused.error))

        // Input that is not JSON does not throw. It yields exactly one error with
        // UNKNOWN_ERROR_KEY, and that key maps to UNKNOWN_ERROR.
        val garbled = ApiResponses.parseSubscriptionStatus("<html>")
        assertFalse(garbled.isSuccessful)
        assertEquals(BaseError.UNKNOWN_ERROR_KEY, garbled.error.single().messageKey)
        assertEquals(RequestHandler.ProcessResult.UNKNOWN_ERROR, handler.code(garbled.error))
    }

    @Test
    fun failedCallsBecomeErrorResults() = runBlocking {
        val calls = ApiCallHandler(Gson())
        // Builds a 409 HttpException whose error body is the given text, sent as JSON.
        fun httpError(body: String) = HttpException(Response.error<Any>(409, body.toResponseBody("application/json".toMediaType())))

        // A JSON array in the error body becomes a ServiceError carrying the parsed keys.
        val service = calls.safeApiCall<Any> { throw httpError("""[{"messageKey":"hysnch.measurement.exists"}]""") }
        assertEquals("hysnch.measurement.exists", (service as ResponseWrapper.ServiceError).data.single().messageKey)

        // An unreadable error body becomes a GenericError, as a network IOException does, while a
        // normal return is wrapped as Success.
        assertTrue(calls.safeApiCall<Any> { throw httpError("not json") } is ResponseWrapper.GenericError)
        assertTrue(calls.safeApiCall<Any> { throw IOException("offline") } is ResponseWrapper.GenericError)
        assertEquals(ResponseWrapper.Success(3), calls.safeApiCall { 3 })
    }
}
