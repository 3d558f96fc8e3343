/*
 * Drives OnboardingWizard from the host's calls. attach builds the wizard, and the wizard's
 * fragment and finish callbacks go through the current view, so after detach they do nothing until
 * the next attach. proceed asks for the Bluetooth permission once, for bases 1 to 3 outside
 * wifiSetup, and otherwise advances the wizard. Wi-Fi credentials and the skip flag are kept
 * apart: connectToWifi stores the credentials and advances, while skipWifiSetup clears them and
 * only records the skip. Bluetooth on/off changes and explicit states are passed straight to the
 * wizard.
 */
package unnamed

import com.ixtatia.android.utils.wizard.DranevikBaseState

/**
 * Runs the scale's set-up for its host (DranevikBaseOnboardingFragment): the steps come from
 * OnboardingWizard and are shown by the host; the base the user chose sets the way through them
 * (1 and 2: the Wi-Fi bases, 3: the base X). A Bluetooth scale needs the Bluetooth permissions
 * before the steps after the scale selection, which the host asks for (Callback); the wizard waits
 * on the Bluetooth screen while Bluetooth is off. wifiSetup: only the Wi-Fi set-up of a base X
 * that is set up already (from the settings).
 */
class QBXWifiPresenter(private val wifiSetup: Boolean, private val callback: Callback) {

    /** What the presenter asks of its host. */
    interface Callback {
        /** Asks for the Bluetooth permissions; the host calls proceed() once they are granted. */
        fun requestPermissions()

        /** Whether the scale took the set-up. */
        fun isDone(): Boolean
    }

    /**
     * Null between detach and the next attach; the wizard's callbacks read it on every call, so
     * they do nothing while it is null.
     */
    private var view: DranevikBaseOnboardingView? = null
    /**
     * Null until attach; every call below goes through ?., so calls made before attach are
     * ignored.
     */
    private var wizard: OnboardingWizard? = null
    /**
     * Set once and never cleared, so the permission request happens at most once per presenter.
     */
    private var permissionsAsked = false
    /**
     * Set by skipWifiSetup and cleared by connectToWifi, so the later of the two calls wins.
     */
    private var wifiSkipped = false

    /** Shows the first step in the view. */
    fun attach(view: DranevikBaseOnboardingView) {
        this.view = view
        // Each attach builds a new wizard from wifiSetup, which replaces any earlier wizard along
        // with its progress.
        wizard = OnboardingWizard(wifiSetup) { fragment ->
            this.view?.showFragment(fragment)
        }.also { it.setView(WizardListener { this.view?.finishWithResult() }) }
    }

    fun detach() {
        view = null
    }

    /** The base chosen (1, 2 or 3), 3 when only the base X's Wi-Fi is set up, 0 before a choice. */
    fun getBaseType(): Int = wizard?.mode ?: 0

    fun selectBase(baseType: Int) {
        wizard?.setMode(baseType)
    }

    /** Goes on to the next step. */
    fun proceed() {
        val type = getBaseType()
        // Example: the first proceed with base 2 outside wifiSetup asks for the permissions and
        // returns; the host's proceed after the grant finds permissionsAsked set and advances.
        // With base 0, or in wifiSetup, the wizard advances at once.
        if (!permissionsAsked && !wifiSetup && (type == 1 || type == 2 || type == 3)) {
            // Set before the request, so the proceed the host calls back with does not ask again.
            permissionsAsked = true
            callback.requestPermissions()
            return
        }
        wizard?.advance()
    }

    /** Shows this step. */
    fun sendState(state: DranevikBaseState) {
        wizard?.setState(state)
    }

    /** Bluetooth is on again: the wizard goes back to where it was. */
    fun startScanning() {
        wizard?.onBluetoothEnabled()
    }

    /** Bluetooth went off: the wizard shows the Bluetooth screen. */
    fun stopScanning() {
        wizard?.onBluetoothDisabled()
    }

    /** The scale is to join this network. */
    fun connectToWifi(ssid: String, password: String) {
        // A later connect undoes an earlier skip.
        wifiSkipped = false
        wizard?.setWifiCredentials(ssid, password)
        wizard?.advance()
    }

    fun skipWifiSetup() {
        // Does not advance; the next step still needs a proceed.
        wifiSkipped = true
        wizard?.clearWifiCredentials()
    }

    fun isWifiSetupSkipped(): Boolean = wifiSkipped

    /** The scale took the set-up: on to the step after it. */
    fun complete() {
        // When the scale has not taken the set-up, the wizard stays on its current step.
        if (callback.isDone()) {
            wizard?.advance()
        }
    }
}
