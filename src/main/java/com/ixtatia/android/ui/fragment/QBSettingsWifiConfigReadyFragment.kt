/*
 * An onboarding screen whose layout comes from getLayoutId. Its title is formatted with the device
 * SSID that newInstance stores under the "device" key.
 */
package com.ixtatia.android.ui.fragment

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import unnamed.OnboardingBaseFragment
import com.ixtatia.android.R

class QBSettingsWifiConfigReadyFragment : OnboardingBaseFragment() {
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // With no arguments the title keeps its inflated text, and a missing "device" entry
        // formats the string with an empty name. requireViewById throws if the layout has no view
        // with that ID.
        arguments?.let { args ->
            requireView().requireViewById<TextView>(R.id.title).text =
                getString(R.string.qb_onboarding_validate_wif_config_completed, args.getString("device", ""))
        }
    }

    override fun getLayoutId() = R.layout.qb_wifi_settings_ready_fragment

    companion object {
        fun newInstance(deviceSsid: String): Fragment =
            QBSettingsWifiConfigReadyFragment().apply {
                arguments = Bundle().apply {
                    putString("device", deviceSsid)
                }
            }
    }
}
