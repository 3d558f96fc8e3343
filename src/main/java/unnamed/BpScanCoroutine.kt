/*
 * Runs one blood-pressure scan: after an optional wait it scans with a filter on the stored device
 * address and service UUID. Each scan item goes to the result handler, and scanning stops at the
 * first device-found event the found handler accepts.
 */
package unnamed

import android.bluetooth.le.ScanFilter
import android.os.ParcelUuid
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.onEach

private suspend fun QmdMeasurementsViewModel.bpScanCoroutine(delay: Long) {

        if (delay > 0)
            delay(delay)

        val scanFilter = ScanFilter.Builder()
            .setDeviceAddress(bpSettingsStorage.deviceAddress)
            .setServiceUuid(ParcelUuid(BleBpDataProvider.bpServiceUuid))
            .build()

        bpMeasurementResult.postValue(LoadingState)
        FilteredFlow(
            bpScanState.scan(listOf(scanFilter)).catch {
                bpScanErrorCoroutine(it)
            }
                .onEach {
                    bpScanResultCoroutine(it)
                }
        ).firstOrNull {
            bpDeviceFoundCoroutine(it)
        }

}
