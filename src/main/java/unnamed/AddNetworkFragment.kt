/*
 * Reuses the Wi-Fi selection layout to take a network name and password typed by the user. On
 * next, it hands a non-empty name and the password to the parent fragment, if that parent
 * implements the set-up listener.
 */
package unnamed

import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.ixtatia.android.R

/**
 * The scale set-up's step for a network that is not listed (a hidden one): its name and password,
 * which go to the set-up's host (OnboardingStep.Listener).
 */
class AddNetworkFragment : OnboardingBaseFragment() {

    /**
     * Same layout as the Wi-Fi list step. onViewCreated retitles it and hides its skip button.
     */
    override fun getLayoutId(): Int = R.layout.qb_select_wifi_fragment

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        contentView.requireViewById<TextView>(R.id.select_wifi_title).setText(R.string.add_network_title)
        contentView.requireViewById<View>(R.id.btn_skip).visibility = View.GONE
        contentView.requireViewById<View>(R.id.btn_next).setOnClickListener {
            // The name is trimmed, so "  home " becomes "home". The password is taken exactly as
            // typed.
            val ssid = contentView.requireViewById<EditText>(R.id.wifi_ssid).text.toString().trim()
            val password = contentView.requireViewById<EditText>(R.id.wifi_password).text.toString()
            // A blank name does nothing and shows no message. A parent that is not a Listener, or
            // no parent at all, also makes the click do nothing.
            if (ssid.isNotEmpty()) {
                (parentFragment as? OnboardingStep.Listener)?.onWifiSelected(WifiNetworkInfo(ssid), password)
            }
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(args: Bundle?): AddNetworkFragment = AddNetworkFragment().apply { arguments = args }
    }
}
