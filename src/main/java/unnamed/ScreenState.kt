/*
 * Closed set of singleton states a screen can be in, for exhaustive when checks.
 */
package unnamed

sealed class ScreenState {
    object Idle : ScreenState()
    object Loading : ScreenState()
    object Empty : ScreenState()
    object Success : ScreenState()
    object Error : ScreenState()
    object Cancelled : ScreenState()
}
