/*
 * A relative Uri with no scheme or host, parsed once when the object is first used.
 */
package unnamed

import android.net.Uri

/** The cloud API endpoint of the changes of the user's blood pressure and weight measurements since a date. */
object MeasurementChangesContract {
    @JvmField
    val URI: Uri = Uri.parse("user/measurements/changes")
}
