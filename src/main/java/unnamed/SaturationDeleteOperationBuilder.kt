/*
 * Builds a content-provider delete that removes sync-status rows for one saturation measurement.
 * It adapts the batch factory's Any payload by treating it as a Number.
 */
package unnamed

import android.content.ContentProviderOperation
import android.content.Context
import com.ixtatia.android.provider.SaturationContentHelper

class SaturationDeleteOperationBuilder : BatchOperationFactory<Any> {

    override fun createOperation(context: Context, id: Long, payload: Any): ContentProviderOperation {
        // A payload that is not a Number throws ClassCastException, and a fractional Number is
        // truncated by toLong.
        return buildDeleteOperation(context, id, (payload as Number).toLong())
    }

    fun buildDeleteOperation(
        context: Context,
        measurementId: Long,
        saturationMeasurementId: Long
    ): ContentProviderOperation {
        // The URI is built from measurementId, while the selection filters
        // saturation_measurement_id by the second id.
        return ContentProviderOperation.newDelete(
            SaturationContentHelper.syncStatusUri(measurementId)
        ).withSelection(
            "saturation_measurement_id =?",
            arrayOf(saturationMeasurementId.toString())
        ).build()
    }
}
