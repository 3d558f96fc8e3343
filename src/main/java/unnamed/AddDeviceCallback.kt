/*
 * Lets the add-device page hand the user's request to its host.
 */
package unnamed

/** The host of the add-device page, told when the user asks to add a device. */
interface AddDeviceCallback {
    fun onAddDeviceRequested()
}
