/*
 * Declares only the nested Listener that set-up steps talk to. Steps push results to the host (the
 * mode, the chosen network, completion) and read the chosen network and password back through the
 * getters. The host therefore holds that choice between steps.
 */
package unnamed

import com.ixtatia.android.baseble.DranevikBaseDevice
import java.util.HashMap

/** A step of the scale's set-up and what it tells its host. */
interface OnboardingStep {

    interface Listener {
        /** The mode step is done (with the mode's settings). */
        fun onModeConfigured(baseMode: DranevikBaseDevice.BaseMode?, wifiInfo: HashMap<String, Any>?)

        /** The network the scale is to join and its password. */
        fun onWifiSelected(wifiNetwork: WifiNetworkInfo, wifiPassword: String)

        fun getWifiNetwork(): WifiNetworkInfo?

        fun getWifiPassword(): String?

        /** The scale took the set-up (its Wi-Fi, its user). */
        fun onOnboardingComplete()
    }
}
