/*
 * Keeps a one-shot report per set-up. setConfiguration opens a report. Each scale event then
 * updates the shared OnboardingState, and the first time that state reads failed or complete, the
 * matching broadcast is sent. Later events are dropped until setConfiguration is called again.
 */
package unnamed

import com.ixtatia.android.qbx.QBXServiceBroadcastManager

/**
 * Follows the scale's events while it is set up (QBXService in onboarding mode) and tells the
 * screens once: set-up completed when the scale took the user and, if a network was given, joined
 * the Wi-Fi; set-up failed when the scale refused the user or could not join the network. The
 * user settings' sync result that follows (11 when the scale's weight write-back is off) is no
 * refusal.
 */
class OnboardingEventHandler(
    private val state: OnboardingState,
    private val broadcastManager: QBXServiceBroadcastManager,
) {
    /**
     * Starts true, so events that arrive before any setConfiguration are ignored.
     */
    private var reported = true

    fun setConfiguration(configuration: QnConfiguration) {
        // A missing deviceConfig counts as not valid, the same as an invalid one.
        state.start(configuration.deviceConfig?.isValid == true)
        reported = false
    }

    fun onScaleEvent(event: Int) {
        if (reported) return
        when (event) {
            EVENT_USER_REGISTERED, EVENT_USER_LET_IN, EVENT_USER_SYNCED -> state.userAccepted()
            EVENT_WIFI_JOINED -> state.wifiJoined()
            EVENT_WIFI_FAILED, EVENT_USER_REFUSED, EVENT_USER_NOT_LET_IN -> state.fail()
            else -> return
        }
        // Failure is checked first, so an event that leaves the state both failed and complete
        // reports an error.
        if (state.failed) {
            reported = true
            broadcastManager.sendOnboardingError()
        } else if (state.isComplete) {
            reported = true
            broadcastManager.sendOnboardingCompleted()
        }
    }

    companion object {
        const val EVENT_WIFI_JOINED = 2
        const val EVENT_WIFI_FAILED = 3
        const val EVENT_USER_REGISTERED = 4
        const val EVENT_USER_REFUSED = 5
        /** A known user let in with the code the scale gave it (the SDK's visit result). */
        const val EVENT_USER_LET_IN = 6
        const val EVENT_USER_NOT_LET_IN = 7
        const val EVENT_USER_SYNCED = 10
    }
}
