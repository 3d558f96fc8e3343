/*
 * Waits for an optional delay and then scans for the thermometer, matching both its stored address
 * and the thermometer service UUID. Scan errors are logged and every response is logged. Only
 * DeviceScanResult items reach ThermometerDeviceFinder.
 */
package unnamed

import android.bluetooth.le.ScanFilter
import android.os.ParcelUuid
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.onEach

private suspend fun MeasurementsViewModel.thermometerScan(delay: Long) {
    // A zero or negative delay starts scanning at once.
    if (delay > 0) {
        delay(delay)
    }
    val scanFilter = ScanFilter.Builder()
        .setDeviceAddress(htpMeasurementsManager.address)
        .setServiceUuid(ParcelUuid(BleServiceUuid.THERMOMETER.uuid))
        .build()
    // catch handles only errors thrown upstream of it, meaning the scan itself; errors raised in
    // the logger or the finder reach the caller. collect suspends until the scan flow ends.
    oximeterScanState.scan(listOf(scanFilter))
        .catch(ThermometerConnectErrorLogger())
        .onEach(ThermometerScanResponseLogger(this))
        .filterIsInstance<DeviceScanResult>()
        .collect(ThermometerDeviceFinder(this))
}
