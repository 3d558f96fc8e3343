/*
 * Turns the DFU library's callbacks into FirmwareUpdateState values on a shared flow, which the
 * screen collects through updates().
 */
package unnamed

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import no.nordicsemi.android.dfu.DfuProgressListenerAdapter

/** Hands on the DFU service's progress as the update screen's states. */
class FirmwareUpdateProgressListener : DfuProgressListenerAdapter() {

    /**
     * No replay and a buffer of 16 that drops the oldest. tryEmit never suspends or fails, a
     * collector that falls behind loses the oldest states, and states emitted with no collector
     * are lost.
     */
    private val states = MutableSharedFlow<FirmwareUpdateState>(extraBufferCapacity = 16, onBufferOverflow = BufferOverflow.DROP_OLDEST)

    fun updates(): Flow<FirmwareUpdateState> = states

    override fun onDfuProcessStarting(deviceAddress: String) {
        states.tryEmit(FirmwareUpdateState.Starting)
    }

    override fun onProgressChanged(deviceAddress: String, percent: Int, speed: Float, avgSpeed: Float, currentPart: Int, partsTotal: Int) {
        states.tryEmit(FirmwareUpdateState.Progress(percent, currentPart, partsTotal))
    }

    override fun onDfuCompleted(deviceAddress: String) {
        states.tryEmit(FirmwareUpdateState.Completed)
    }

    override fun onDfuAborted(deviceAddress: String) {
        // An aborted update shows as the buttons with exit on and not busy, not as an error.
        states.tryEmit(FirmwareUpdateState.Buttons(exit = true, busy = false))
    }

    override fun onDeviceDisconnected(deviceAddress: String) {
        states.tryEmit(FirmwareUpdateState.Disconnected)
    }

    override fun onError(deviceAddress: String, error: Int, errorType: Int, message: String?) {
        states.tryEmit(FirmwareUpdateState.Error(error, errorType, message))
    }
}
