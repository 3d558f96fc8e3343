/*
 * Finishes a glucose reading. When isBp is set it posts and saves the newest collected
 * measurement, or posts EmptyState if the map is empty; otherwise it posts IdleState. Scanning
 * stops in every case.
 */
package unnamed

import java.util.concurrent.ConcurrentHashMap
import kotlin.jvm.internal.Ref

private suspend fun QmdMeasurementsViewModel.glucoseFallbackCoroutine(
    isBp: Ref.BooleanRef,
    measurements: ConcurrentHashMap<Int, GlucoseMeasurement>
) {
    if (isBp.element) {
        // Newest means the largest timestamp; among equal timestamps, maxByOrNull keeps the first
        // one encountered.
        measurements.entries
            .maxByOrNull { it.value.timestamp }
            .also { maxObjEntry ->
                if (maxObjEntry == null)
                    glucoseStatus.postValue(EmptyState)
                else {
                    glucoseStatus.postValue(GlucoseLoaded(maxObjEntry.value))
                    // The flag is true only when the measurement is neither high nor low.
                    val isNormalBloodPressureOnOff =
                        glucoseMeterManager.isHigh(maxObjEntry.value).not() &&
                                glucoseMeterManager.isLow(maxObjEntry.value).not()
                    saveGlucoseMeasurement(maxObjEntry.value, isNormalBloodPressureOnOff)
                }
            }
    } else {
        glucoseStatus.postValue(IdleState)
    }
    glucoseMeterManager.stopScan()
}
