/*
 * Implements BatchOperationFactory for Long values but always returns null, so it builds no
 * operation.
 */
package unnamed

import android.content.ContentProviderOperation
import android.content.Context

class ContentOperationFactory : BatchOperationFactory<Long> {
    override fun createOperation(context: Context, userId: Long, value: Long): ContentProviderOperation? {
        return null
    }
}
