/*
 * Builds one operation for a user's measurement, or null when there is nothing to apply.
 */
package com.ixtatia.android.provider.changes.operations

import android.content.ContentProviderOperation

interface MeasurementChangesOperationProvider<T> {
    fun buildOperation(userId: Long, measurement: T): ContentProviderOperation?
}
