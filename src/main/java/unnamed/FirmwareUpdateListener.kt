package unnamed

/**
 * Implemented by the host of the base's steps: the user tapped cancel, stepped off the base, or
 * closed a finished update.
 */
interface FirmwareUpdateListener {

    fun onCancelRequested()

    /** The user stepped off the base, as the step-off screen asked. */
    fun onSwitchDone() {}

    /** The update is done and the user tapped Done. */
    fun refresh() {}

}
