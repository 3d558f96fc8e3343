/*
 * Shows a completion screen whose title is filled with the device SSID given to newInstance, and
 * on creation initialises and starts a DranevikBaseManager.
 */
package unnamed

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.ixtatia.android.R
import com.ixtatia.android.baseble.DranevikBaseManager

class BleOnboardingFragment : OnboardingBaseFragment() {

    override fun getLayoutId(): Int =
        R.layout.qb_wifi_settings_ready_fragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A new manager is built on every onCreate, including recreation, and no reference to it
        // is kept.
        DranevikBaseManager(requireContext()).apply {
            initialize()
            start()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().requireViewById<TextView>(R.id.title).text =
            getString(
                R.string.qb_onboarding_validate_wif_config_completed,
                arguments?.getString(KEY_DEVICE, "") ?: ""
            )
    }

    companion object {

        private const val KEY_DEVICE = "device"

        /**
         * The SSID goes into the arguments bundle so it survives recreation; a missing value shows
         * as an empty string.
         */
        @JvmStatic
        fun newInstance(deviceSsid: String): Fragment =
            BleOnboardingFragment().apply {
                arguments = bundleOf(KEY_DEVICE to deviceSsid)
            }
    }
}
