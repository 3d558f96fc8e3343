/*
 * Handles a found glucose meter by cancelling the pending scan timeout so that it cannot post
 * TimeoutState, stopping the scan and connecting; it always returns true.
 */
package unnamed

import android.bluetooth.BluetoothDevice

internal suspend fun QmdMeasurementsViewModel.glucometerDeviceFoundCoroutine(result: DeviceFoundEvent) : Boolean {
    Logger.log("GLUCOSE device found. Connecting")
    glucoseScanTimeoutJob?.cancel("Cancelling timeout, device found")
    glucoseScanner.stopScan()
    val device: BluetoothDevice = result.result.device
    connectGlucoseMeter(device)
    return true
}
