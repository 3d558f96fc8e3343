/*
 * Drives the base set-up through local broadcasts: configure asks for the serial and for
 * configuration mode, the receiver answers configuration mode with sendNetwork, the written-config
 * broadcast leads to configured, and any error or disconnect leads to failed. showProgress
 * switches the progress bar and the retry button, and retry simply starts configure again.
 */
package unnamed

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.ixtatia.android.R
import com.ixtatia.android.baseble.DranevikBaseManager
import com.ixtatia.android.mvp.MvpApplication
import com.ixtatia.android.provider.DataHelper
import com.ixtatia.android.provider.DeviceAssociationsTable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject

/**
 * The Wi-Fi base's set-up step that gives the base its Wi-Fi network: the base is put in
 * configuration mode, the network chosen before (the host's OnboardingStep.Listener) is written to
 * it, and the base is left again; the user's association with the base (its serial and address, no
 * device id: a Bluetooth base) is kept and the host is told the set-up is complete. An error offers a retry.
 */
class ConfiguringFragment : OnboardingBaseFragment() {

    /**
     * Created on first use, which is the configure call in onViewCreated.
     */
    private val manager by lazy { DranevikBaseManager(requireContext()) }
    private val broadcastManager by lazy { LocalBroadcastManager.getInstance(requireContext()) }
    /**
     * Null until the base broadcasts its serial; if it never does, the association is stored
     * without one.
     */
    private var serialNumber: String? = null

    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            when (intent.action) {
                ACTION_CONFIGURATION_MODE -> sendNetwork()
                ACTION_WIFI_CONFIG_WRITTEN -> configured()
                ACTION_SERIAL -> serialNumber = intent.getStringExtra(DranevikBaseManager.EXTRA_DATA)
                // Errors and disconnects at any step show the failure message with retry.
                DranevikBaseManager.ACTION_ERROR, DranevikBaseManager.ACTION_CONNECTION_ERROR, DranevikBaseManager.ACTION_DISCONNECTED -> failed()
            }
        }
    }

    override fun getLayoutId(): Int = R.layout.qb_onboarding_step_fragment

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        contentView.requireViewById<TextView>(R.id.step_title).setText(R.string.configuring_title)
        // The step's next button serves as the retry button.
        contentView.requireViewById<Button>(R.id.btn_next).apply {
            setText(R.string.retry)
            setOnClickListener { configure() }
        }
        // Registered before configure runs, so the answers to its requests are not missed.
        broadcastManager.registerReceiver(receiver, IntentFilter().apply {
            addAction(ACTION_CONFIGURATION_MODE)
            addAction(ACTION_WIFI_CONFIG_WRITTEN)
            addAction(ACTION_SERIAL)
            addAction(DranevikBaseManager.ACTION_ERROR)
            addAction(DranevikBaseManager.ACTION_CONNECTION_ERROR)
            addAction(DranevikBaseManager.ACTION_DISCONNECTED)
        })
        configure()
    }

    override fun onDestroyView() {
        // Paired with the registration in onViewCreated, so each view has one registration.
        broadcastManager.unregisterReceiver(receiver)
        super.onDestroyView()
    }

    private fun configure() {
        showProgress(true, R.string.configuring_message)
        // The base answers in turn, so the serial (ACTION_SERIAL) comes before the network is written and stored.
        manager.readSerialNumber()
        manager.enableConfigurationMode()
    }

    private fun sendNetwork() {
        // The host must implement OnboardingStep.Listener and have a network chosen; otherwise the
        // step fails.
        val step = parentFragment as? OnboardingStep.Listener
        val network = step?.getWifiNetwork() ?: return failed()
        // Sent as a JSON object with ssid and password keys, and a missing password is sent as an
        // empty string.
        manager.sendWifiConfig(JSONObject().put("ssid", network.ssid).put("password", step.getWifiPassword().orEmpty()))
    }

    private fun configured() {
        // Configuration mode is left before the association is stored.
        manager.disableConfigurationMode()
        val context = requireContext().applicationContext
        // With no current user, -1 is used as the user id.
        val userId = MvpApplication.get(context).currentUserId ?: -1L
        // Tied to the view's lifecycle, so if the view is destroyed first, the host is not told
        // the set-up is complete.
        viewLifecycleOwner.lifecycleScope.launch {
            withContext(Dispatchers.IO) {
                val address = DataHelper.DeviceAddressHelper.getDeviceAddress(context, userId)
                // The device id is null, and the serial is the one heard earlier.
                DeviceAssociationsTable.addDeviceAssociation(context, userId, null, serialNumber, address)
            }
            (parentFragment as? OnboardingStep.Listener)?.onOnboardingComplete()
        }
    }

    private fun failed() {
        // Hides the progress and shows the retry button with the failure message.
        showProgress(false, R.string.configuring_failed)
    }

    private fun showProgress(working: Boolean, message: Int) {
        contentView.requireViewById<TextView>(R.id.step_message).setText(message)
        contentView.requireViewById<ProgressBar>(R.id.step_progress).visibility = if (working) View.VISIBLE else View.GONE
        // INVISIBLE keeps the button's space while it is hidden, unlike GONE on the progress bar.
        contentView.requireViewById<View>(R.id.btn_next).visibility = if (working) View.INVISIBLE else View.VISIBLE
    }

    companion object {
        /**
         * These action strings must match what the base manager broadcasts, or the receiver never
         * hears them.
         */
        private const val ACTION_CONFIGURATION_MODE = "com.dranevik.base.CONFIGURATION_MODE"
        private const val ACTION_WIFI_CONFIG_WRITTEN = "com.dranevik.base.QB_WIFI_CONFIG_WRITTEN"
        private const val ACTION_SERIAL = "com.dranevik.base.DEVICE_SERIAL"

        @JvmStatic
        fun newInstance(): ConfiguringFragment = ConfiguringFragment()
    }
}
