/*
 * isSuccess is true only for the exact status "success"; null or other text gives false.
 */
package com.ixtatia.android.io.network.response

/**
 * The status of an API answer envelope, for calls that need no more than whether it succeeded.
 */
data class StatusResponse(val status: String?) {
    val isSuccess: Boolean
        get() = status == "success"
}
