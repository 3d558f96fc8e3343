/*
 * Has no sync of its own: requestSync passes the context and user id unchanged to
 * BloodPressureDataSource.requestSync and returns whatever that returns.
 */
package com.ixtatia.android.provider

import android.content.Context
import unnamed.BloodPressureDataSource

/** Weight measurements sync in the same request as blood pressure. */
object WeightDataSource {
    @JvmStatic
    fun requestSync(context: Context, userId: Long) = BloodPressureDataSource.requestSync(context, userId)
}
