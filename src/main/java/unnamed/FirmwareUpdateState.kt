/*
 * Sealed, so a when expression over it must cover every case. The objects are states without data,
 * and the data classes carry the address, the versions, the progress or the error.
 */
package unnamed

/**
 * What the cuff's firmware update screen shows: looking for the cuff, connected, its version (up
 * to date, or a newer one available), the update starting, its progress, completion or error,
 * the link lost, and the buttons (busy: paused; exit: aborted).
 */
sealed class FirmwareUpdateState {
    object Scanning : FirmwareUpdateState()
    data class Connected(val address: String) : FirmwareUpdateState()
    object Disconnected : FirmwareUpdateState()
    data class Available(
        val address: String,
        val newVersion: FirmwareFileStore.FirmwareVersion,
        val currentVersion: FirmwareFileStore.FirmwareVersion?
    ) : FirmwareUpdateState()
    data class UpToDate(val address: String, val version: FirmwareFileStore.FirmwareVersion?) : FirmwareUpdateState()
    object Starting : FirmwareUpdateState()
    /**
     * current and total count the package's parts as the DFU service reports them, separately from
     * percent.
     */
    data class Progress(val percent: Int, val current: Int, val total: Int) : FirmwareUpdateState()
    object Completed : FirmwareUpdateState()
    /**
     * code and subCode hold the DFU error and its type.
     */
    data class Error(val code: Int, val subCode: Int, val message: String?) : FirmwareUpdateState()
    object Banner : FirmwareUpdateState()
    data class Buttons(val exit: Boolean, val busy: Boolean) : FirmwareUpdateState()
}
