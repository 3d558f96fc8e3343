/*
 * Waits 15000 ms and then sets TimeoutState; cancelling during the delay prevents the state
 * change.
 */
package unnamed

import kotlinx.coroutines.delay

internal suspend fun QmdMeasurementsViewModel.glucometerScanTimeoutCoroutine() {
    delay(15000)
    glucoseStatus.setValue(TimeoutState)
}
