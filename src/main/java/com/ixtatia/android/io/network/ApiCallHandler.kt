/*
 * Runs a suspending network call and turns its outcome into a ResponseWrapper instead of letting
 * exceptions escape. Success wraps the result; I/O failures and other throwables become
 * GenericError. HTTP errors are parsed as a JSON list of BaseError and reported as ServiceError,
 * falling back to GenericError if the body is absent or cannot be parsed.
 */
package com.ixtatia.android.io.network

import com.ixtatia.android.io.network.response.BaseError
import com.ixtatia.android.io.network.response.ResponseWrapper
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.io.IOException
import retrofit2.HttpException
import timber.log.Timber

class ApiCallHandler(
    private val gson: Gson
) {

    /**
     * The order of the catch blocks matters, since the final Throwable branch would otherwise
     * absorb HttpException before its body is parsed.
     */
    suspend fun <T> safeApiCall(call: suspend () -> T): ResponseWrapper<T> {
        return try {
            ResponseWrapper.Success(call.invoke())
        } catch (e: IOException) {
            ResponseWrapper.GenericError(e)
        } catch (ex: HttpException) {
            convertErrorBody(ex)
        } catch (ex: Throwable) {
            ResponseWrapper.GenericError(ex)
        }
    }

    private fun <T> convertErrorBody(e: HttpException): ResponseWrapper<T> {
        val response = e.response()
        val errorBody = response?.errorBody()
        return if (response == null || errorBody == null) {
            ResponseWrapper.GenericError(e)
        } else {
            try {
                // The TypeToken keeps the generic list type, which plain class literals would lose
                // through erasure.
                val errorType = object : TypeToken<List<BaseError?>?>() {}.type
                val errorBodyInfo = errorBody.source().readUtf8()
                val listErrors: List<BaseError> = gson.fromJson(errorBodyInfo, errorType)
                ResponseWrapper.ServiceError(listErrors, e)
            } catch (ex: Throwable) {
                Timber.e("Exception when parsing error body from network response $ex")
                // The original HttpException is wrapped rather than the parse failure, so callers
                // still see the HTTP error.
                ResponseWrapper.GenericError(e)
            }
        }
    }

}
