package unnamed

/**
 * Implemented by the host of the base's steps: the user tapped cancel, or stepped off the base.
 */
interface FirmwareUpdateListener {

    fun onCancelRequested()

    /** The user stepped off the base, as the step-off screen asked. */
    fun onSwitchDone() {}

}
