/*
 * Implements BatchOperationFactory for Long keys and entities by passing createOperation's
 * arguments straight to buildOperation.
 */
package unnamed

import android.content.ContentProviderOperation
import android.content.Context

class ProviderOperationBuilder : BatchOperationFactory<Long> {
    override fun createOperation(context: Context, key: Long, entity: Long): ContentProviderOperation? =
            buildOperation(context, key, entity)

    fun buildOperation(context: Context, key: Long, entity: Long): ContentProviderOperation? {
        return null
    }
}
