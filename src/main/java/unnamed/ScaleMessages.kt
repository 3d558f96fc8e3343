/*
 * Turns the scale SDK's numeric codes into readable text for logs and screens. Each function falls
 * back to text holding the raw number, so an unknown code never fails.
 */
package unnamed

import com.qn.device.constant.CheckStatus

/** Words for the scale SDK's error codes, scale events and scale states, for the log and the screens. */
object ScaleMessages {
    /** The SDK's message for its code, or the code itself when the SDK has none. */
    @JvmStatic
    fun errorMessage(code: Int): String =
        CheckStatus.values().firstOrNull { it.code == code }?.message ?: "Scale error $code"

    /**
     * Codes 8 and 9 have no name here and come out as "event 8" and "event 9".
     */
    @JvmStatic
    fun eventName(event: Int): String = when (event) {
        1 -> "Wi-Fi set-up started"
        2 -> "Wi-Fi joined"
        3 -> "Wi-Fi failed"
        4 -> "user registered"
        5 -> "user registration refused"
        6 -> "user let in"
        7 -> "user not let in"
        10 -> "user settings synced"
        11 -> "user settings not synced"
        else -> "event $event"
    }

    @JvmStatic
    fun stateName(state: Int): String = when (state) {
        6 -> "weighing"
        9 -> "measurement done"
        10 -> "joining Wi-Fi"
        11 -> "Wi-Fi joined"
        12 -> "Wi-Fi failed"
        else -> "state $state"
    }
}
