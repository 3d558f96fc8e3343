/*
 * Single-method interface, so a lambda can build one content provider batch operation per value.
 */
package unnamed

import android.content.ContentProviderOperation
import android.content.Context

fun interface BatchOperationFactory<in T> {
    fun createOperation(context: Context, originalId: Long, value: T): ContentProviderOperation?
}
