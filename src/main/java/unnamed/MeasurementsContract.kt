/*
 * Holds the relative path that addresses the measurements resource.
 */
package unnamed

import android.net.Uri

/** The cloud API endpoint of the user's blood pressure and weight measurements. */
object MeasurementsContract {
    @JvmField
    val URI: Uri = Uri.parse("user/measurements")
}
