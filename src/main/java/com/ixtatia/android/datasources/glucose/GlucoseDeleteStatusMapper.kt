package com.ixtatia.android.datasources.glucose

import com.ixtatia.android.io.network.response.ResponseWrapper
import com.google.android.gms.common.api.Status

internal object GlucoseDeleteStatusMapper: (Status) -> ResponseWrapper<Boolean> {
    override fun invoke(status: Status): ResponseWrapper<Boolean> {
        // Success only when neither c1 nor m1 holds; the Boolean payload is then y1, so a Success
        // can still carry false.
        return if (!status.c1() && !status.m1()) {
            ResponseWrapper.Success(status.y1())
        } else {
            ResponseWrapper.GenericError(Exception(status.toString()))
        }
    }
}
