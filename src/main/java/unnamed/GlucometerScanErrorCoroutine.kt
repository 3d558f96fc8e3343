/*
 * Logs a glucose scan exception as an error; it neither rethrows nor changes any status.
 */
package unnamed

internal suspend fun glucometerScanErrorCoroutine(it: Throwable) {
    Logger.error(it, "Exception when scanning for the glucose meter")
}
