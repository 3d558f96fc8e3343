/*
 * Three flags describe one scale set-up: start resets them, userAccepted, wifiJoined and fail each
 * set one, and isComplete combines them.
 */
package unnamed

/**
 * What setting up a scale still waits for: the scale taking the user (registering a new one or
 * storing the settings of a known one) and, when a network was given, joining the Wi-Fi.
 */
class OnboardingState {
    var userDone: Boolean = false
        private set
    /**
     * Defaults to true, so an instance that is never started does not wait for Wi-Fi; start(false)
     * keeps it true as well.
     */
    var wifiDone: Boolean = true
        private set
    var failed: Boolean = false
        private set

    /** A new set-up: Wi-Fi is waited for only when the configuration names a network. */
    fun start(expectsWifi: Boolean) {
        userDone = false
        wifiDone = !expectsWifi
        failed = false
    }

    fun userAccepted() {
        userDone = true
    }

    fun wifiJoined() {
        wifiDone = true
    }

    /**
     * Failure stays set until the next start, so isComplete stays false even if both other events
     * arrive afterwards.
     */
    fun fail() {
        failed = true
    }

    val isComplete: Boolean
        get() = !failed && userDone && wifiDone
}
