/*
 * Callers branch on the subtype with a when. Nothing lets both error cases stand for any
 * ResponseWrapper<T>, because T is covariant.
 */
package com.ixtatia.android.io.network.response

/**
 * Result of a suspended API call: its data, a failure with no server answer, or the server's errors.
 */
sealed class ResponseWrapper<out T> {

    data class Success<out T>(val data: T) : ResponseWrapper<T>()

    data class GenericError(val throwable: Throwable) : ResponseWrapper<Nothing>()

    data class ServiceError(val data: List<BaseError>, val throwable: Throwable) : ResponseWrapper<Nothing>()
}
