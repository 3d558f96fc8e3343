/*
 * Ends a glucose reading. On success it posts the newest stored measurement and sends it, flagged
 * normal when it is neither high nor low. If nothing was stored, it posts an invalid transfer;
 * otherwise it posts a connection error.
 */
package com.ixtatia.android.ui.thermometer

import com.ixtatia.android.ble.ConnectionError
import com.ixtatia.android.ble.InvalidDataTransfer
import com.ixtatia.android.ble.SuccessfulDataTransfer
import unnamed.GlucoseMeasurement
import java.util.concurrent.ConcurrentHashMap
import kotlin.jvm.internal.Ref

internal fun QMDMeasurementsViewModel.finishGlucoseReading(
    finishedSuccessfully: Ref.BooleanRef,
    results: ConcurrentHashMap<Long?, GlucoseMeasurement>,
    it: Throwable?
) {

    if (finishedSuccessfully.element) {
        // The newest entry is chosen by measureDate, not by map key.
        results.entries.maxByOrNull { it.value.measureDate }?.let { bgmData ->
            glucoseLiveData.postValue(SuccessfulDataTransfer(bgmData.value))
            val isInNormalRange = !glucoseProvider.isHigh(bgmData.value) &&
                    !glucoseProvider.isLow(bgmData.value)
            sendGlucoseMeasurement(bgmData.value, isInNormalRange)
        } ?: glucoseLiveData.postValue(InvalidDataTransfer)
    } else {
        glucoseLiveData.postValue(ConnectionError)
    }
    // Runs on every path, so the device is always stopped and disconnected.
    glucoseProvider.stopAndDisconnect()
}
