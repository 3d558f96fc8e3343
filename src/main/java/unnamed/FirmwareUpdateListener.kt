package unnamed

/**
 * Implemented by the host activity and called when the user taps cancel.
 */
interface FirmwareUpdateListener {

    fun onCancelRequested()

}
