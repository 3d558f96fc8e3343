/*
 * Onboarding screen whose button asks for Wi-Fi to be turned on. On Android Q and later it opens
 * the system Wi-Fi settings panel for the user to switch it on. On earlier versions it sets
 * WifiManager.isWifiEnabled directly.
 */
package unnamed

import android.content.Intent
import android.net.wifi.WifiManager
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.widget.Button
import androidx.core.content.getSystemService
import com.ixtatia.android.R

class EnableWifiFragment : OnboardingBaseFragment() {

    private var turnOnWifiButton: Button? = null
    /**
     * The manager is resolved from the application context on first use, so the fragment must be
     * attached by then; if it is null, enableWifi does nothing before Q.
     */
    private val wifiManagerLazy: Lazy<WifiManager?> = lazy { requireContext().applicationContext.getSystemService<WifiManager>() }

    private fun enableWifi() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            startActivity(Intent(Settings.Panel.ACTION_WIFI))
        } else {
            wifiManager?.isWifiEnabled = true
        }
    }

    private val wifiManager get() = wifiManagerLazy.value

    override fun getLayoutId(): Int = R.layout.fragment_enable_wifi

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        turnOnWifiButton = requireView().findViewById(R.id.base_onboarding_turn_on_wifi)
        turnOnWifiButton?.setOnClickListener { enableWifi() }
    }

    companion object Factory {
        fun create(): EnableWifiFragment {
            return EnableWifiFragment()
        }
    }
}
