/*
 * Runs one glucose meter scan. After an optional wait it checks that any saved device is
 * available, then starts a timeout job. It then scans with an address and service UUID filter
 * until the found handler accepts a DeviceFoundEvent.
 */
package unnamed

import android.bluetooth.le.ScanFilter
import android.os.ParcelUuid
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

private suspend fun QmdMeasurementsViewModel.glucometerScanCoroutine(delay: Long) {

        if(delay>0)
            kotlinx.coroutines.delay(delay)

        if(glucometerSettingsStorage.deviceAddress!=null) {
            // An unavailable saved device posts GlucoseScanUnavailable and returns before any
            // timeout or scan starts.
            if (!glucoseScanner.isDeviceAvailable(glucometerSettingsStorage.deviceAddress!!)) {
                glucoseStatus.postValue(GlucoseScanUnavailable)
                return
            }
        }

        // The job is stored so that the found handler can cancel it before TimeoutState is posted.
        glucoseScanTimeoutJob = viewModelScope.launch {
            glucometerScanTimeoutCoroutine()
        }

        glucoseStatus.postValue(LoadingState)
        val scanFilter = ScanFilter.Builder()
            .setDeviceAddress(glucometerSettingsStorage.deviceAddress)
            .setServiceUuid(ParcelUuid(GlucometerUuids.serviceUuid))
            .build()
        glucoseStatus.postValue(LoadingState)
        GlucometerResultFlow(glucoseScanner.scan(listOf(scanFilter)).catch {
            glucometerScanErrorCoroutine(it)
        }.onEach {
            glucometerScanResultCoroutine(it)
        }).first {
            glucometerDeviceFoundCoroutine(it)
        }
}
