/*
 * Read-only access to what the scale's set-up collected: the chosen base mode, that mode's
 * optional Boolean setting, and whether the Wi-Fi step was skipped.
 */
package unnamed

import com.ixtatia.android.baseble.DranevikBaseDevice

/** What the scale's set-up has collected, for its Wi-Fi step: the mode, its settings, whether Wi-Fi was skipped. */
interface QBOnboardingDataProvider {
    fun getBaseMode(): DranevikBaseDevice.BaseMode?

    /** The mode's setting (pregnancy: hide the weight), or null when the mode has none. */
    fun getModeSettings(): Boolean?

    fun isWifiSetupSkipped(): Boolean
}
