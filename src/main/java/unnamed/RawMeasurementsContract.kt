/*
 * Builds a relative path from a remote id: 42 gives user/measurements/bp/42/raw_data.
 */
package unnamed

import android.net.Uri

/** The cloud API endpoint of the raw cuff data of one stored blood pressure measurement. */
object RawMeasurementsContract {
    @JvmStatic
    fun uriFor(remoteId: Long): Uri = Uri.parse("user/measurements/bp/$remoteId/raw_data")
}
