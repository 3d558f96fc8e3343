/*
 * Connection states ordered by rank, from Idle at 0 to Measured at 7.
 */
package unnamed

import android.bluetooth.le.ScanResult

sealed class ScanState(internal val rank: Int) {

    object Idle : ScanState(0)
    object Connecting : ScanState(1)
    object Pairing : ScanState(2)
    object Ready : ScanState(3)
    object Disconnected : ScanState(5)
    object Failed : ScanState(6)
    class Scanned(val scanResult: ScanResult) : ScanState(4)
    class Measured(private val measurement: TemperatureMeasurement) : ScanState(7)

    /**
     * True for rank 3 and up, so Scanned, Disconnected, Failed and Measured also count as
     * connected.
     */
    val isConnected: Boolean
        get() = this.rank >= Ready.rank
}
