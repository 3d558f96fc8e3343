package com.ixtatia.android.datasources.glucose

import com.ixtatia.android.io.network.response.ResponseWrapper
import com.google.android.gms.common.api.Status

internal object GlucoseDeleteStatusMapper: (Status) -> ResponseWrapper<Boolean> {
    override fun invoke(status: Status): ResponseWrapper<Boolean> {
        // Success only when neither isCanceled nor isInterrupted holds; the Boolean payload is then isSuccess, so a Success
        // can still carry false.
        return if (!status.isCanceled && !status.isInterrupted) {
            ResponseWrapper.Success(status.isSuccess)
        } else {
            ResponseWrapper.GenericError(Exception(status.toString()))
        }
    }
}
