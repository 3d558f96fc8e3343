/*
 * Logs each glucose scan item and posts it unchanged as the current glucose status.
 */
package unnamed

internal suspend fun QmdMeasurementsViewModel.glucometerScanResultCoroutine(it: SealedBaseItem) {
    Logger.log("Scan Result $it")
    glucoseStatus.postValue(it)
}
