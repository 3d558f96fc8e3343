/*
 * Abstract base that takes the context and user id from the measurement wrappers.
 */
package com.ixtatia.android.provider.livedata.wrapper

import android.content.Context

abstract class BaseLiveDataWrapper(context: Context, userId: Long) {
    private val context = context
    private val userId = userId
}
