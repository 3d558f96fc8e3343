/*
 * Logs each connection state change for the glucose device and takes no other action.
 */
package unnamed

private suspend fun glucoseConnectionUpdateCoroutine(
    it: OnConnectionStateChange
) {
    Logger.log("GLUCOSE connection update $it")
}
