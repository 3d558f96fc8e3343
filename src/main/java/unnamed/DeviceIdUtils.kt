/*
 * Uses the Google Fit device uid unchanged as the stored device id.
 */
package unnamed

object DeviceIdUtils {
    /** The device id stored with a measurement read from Google Fit: the Fit device's uid. */
    fun toDeviceId(uid: String): String = uid
}
