/*
 * id falls back to "" when data or its id is null; isSuccess needs status exactly "success".
 */
package com.ixtatia.android.io.network.response

/**
 * The API's answer to a stored record: the record with the id the server gave it.
 */
data class SaveRecordResponse(val status: String?, val data: Record?) {

    data class Record(val id: String?)

    val id: String
        get() = data?.id.orEmpty()

    val isSuccess: Boolean
        get() = status == "success"
}
