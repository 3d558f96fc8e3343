/*
 * Maps a Play services Status to a response wrapper: a call that was neither canceled nor
 * interrupted becomes Success holding whether it succeeded, and any other call becomes
 * GenericError carrying the status text.
 */
package com.ixtatia.android.datasources.temperature

import com.google.android.gms.common.api.Status
import com.ixtatia.android.io.network.response.ResponseWrapper

internal object TemperatureStatusMapper: (Status) -> ResponseWrapper<Boolean> {
    override fun invoke(status: Status): ResponseWrapper<Boolean> {
        return if (!status.isCanceled && !status.isInterrupted) {
            ResponseWrapper.Success(status.isSuccess)
        } else {
            ResponseWrapper.GenericError(Exception(status.toString()))
        }
    }
}
