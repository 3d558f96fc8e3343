/*
 * Maps a scan result to a progress percentage for each step; Scanning is the only step, and its
 * value comes from the getProximityPercentage extension.
 */
package unnamed

import android.bluetooth.le.ScanResult
import com.ixtatia.android.ble.getProximityPercentage

enum class ProgressStep {
    Scanning
}

object ScanProgress {

    /**
     * While scanning, the progress is how close the device is, from its signal strength.
     */
    fun toPercent(result: ScanResult, step: ProgressStep): Int = when (step) {
        ProgressStep.Scanning -> result.getProximityPercentage()
    }
}
