/*
 * Collects the Wi-Fi name and password the scale should use. onViewCreated prefills the name with
 * the phone's current network and wires the skip and next buttons. Each time the screen returns,
 * onResume adds or removes the enable-Wi-Fi child to match the phone's Wi-Fi state. Next checks
 * its conditions in order, Wi-Fi on when the check applies and then a non-blank name, and only
 * after both pass hands the values to the parent fragment. The check flag and the skip button's
 * visibility both come from the arguments bundle.
 */
package com.ixtatia.android.ui.fragment

import android.content.Context
import android.net.wifi.WifiManager
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.ixtatia.android.R
import com.ixtatia.android.qbx.ui.QBXWifiConnectFragment
import unnamed.EnableWifiFragment
import unnamed.OnboardingBaseFragment
import unnamed.OnboardingStep
import unnamed.WifiNetworkInfo

/**
 * The scale set-up's Wi-Fi step: the network the scale is to join (the phone's own at first) and
 * its password, which go to the set-up's host (OnboardingStep.Listener). With the Wi-Fi check the
 * phone's Wi-Fi must be on first (EnableWifiFragment shows until it is); without it (the base X)
 * the Wi-Fi may be skipped.
 */
class QBSelectWifiStateOnboardingFragment : OnboardingBaseFragment() {

    /**
     * Missing arguments or a missing key read as false, and then the skip button is shown.
     */
    private val wifiCheckNeeded: Boolean
        get() = arguments?.getBoolean(EXTRA_WIFI_CHECK_NEEDED, false) ?: false

    /**
     * Fetched through the application context on every read; it is null if the service is not a
     * WifiManager.
     */
    private val wifiManager: WifiManager?
        get() = requireContext().applicationContext.getSystemService(Context.WIFI_SERVICE) as? WifiManager

    override fun getLayoutId(): Int = R.layout.qb_select_wifi_fragment

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        phoneNetwork()?.let { contentView.requireViewById<EditText>(R.id.wifi_ssid).setText(it) }
        contentView.requireViewById<View>(R.id.btn_skip).apply {
            visibility = if (wifiCheckNeeded) View.GONE else View.VISIBLE
            // If the parent fragment is not the retry listener, the tap does nothing.
            setOnClickListener { (parentFragment as? QBXWifiConnectFragment.OnRetryQbxSetupListener)?.onSkipWifi() }
        }
        contentView.requireViewById<View>(R.id.btn_next).setOnClickListener { onNextClicked() }
    }

    override fun onResume() {
        super.onResume()
        // With a null manager the comparison is false, so the enable-Wi-Fi screen is not shown.
        val wifiOff = wifiCheckNeeded && wifiManager?.isWifiEnabled == false
        // The child that is already shown decides between adding and removing, so repeated resumes
        // never stack a second copy.
        val shown = childFragmentManager.findFragmentById(R.id.enable_wifi_container)
        if (wifiOff && shown == null) {
            childFragmentManager.beginTransaction().replace(R.id.enable_wifi_container, EnableWifiFragment.create()).commit()
        } else if (!wifiOff && shown != null) {
            childFragmentManager.beginTransaction().remove(shown).commit()
        }
    }

    private fun onNextClicked() {
        // The name is trimmed, so a name of only spaces counts as empty; the password is taken
        // exactly as typed.
        val ssid = contentView.requireViewById<EditText>(R.id.wifi_ssid).text.toString().trim()
        val password = contentView.requireViewById<EditText>(R.id.wifi_password).text.toString()
        val message = contentView.requireViewById<TextView>(R.id.select_wifi_title)
        when {
            // Example: with the check on and Wi-Fi off, the title switches to the enable-Wi-Fi
            // text and nothing is sent, even if a name is filled in.
            wifiCheckNeeded && wifiManager?.isWifiEnabled == false -> message.setText(R.string.enable_wifi_title)
            ssid.isEmpty() -> contentView.requireViewById<EditText>(R.id.wifi_ssid).error = getString(R.string.select_wifi_title)
            else -> (parentFragment as? OnboardingStep.Listener)?.onWifiSelected(WifiNetworkInfo(ssid), password)
        }
    }

    /** The network the phone is on, without the quotes Android puts around it, or null. */
    @Suppress("DEPRECATION")
    private fun phoneNetwork(): String? =
        wifiManager?.connectionInfo?.ssid?.trim('"')?.takeIf { it.isNotBlank() && it != "<unknown ssid>" }

    companion object {
        const val EXTRA_WIFI_CHECK_NEEDED = "EXTRA_WIFI_CHECK_NEEDED"
        const val EXTRA_FROM_SETTINGS = "EXTRA_FROM_SETTINGS"

        @JvmStatic
        fun newInstance(args: Bundle?): QBSelectWifiStateOnboardingFragment =
            QBSelectWifiStateOnboardingFragment().apply { arguments = args }
    }
}
