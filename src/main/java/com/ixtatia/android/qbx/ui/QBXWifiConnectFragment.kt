/*
 * Runs the scale's Wi-Fi and account set-up screen by reacting to local broadcasts and switching
 * which status text, progress bar and buttons are visible. Three receivers live from onCreate to
 * onDestroy. When the MAC address is read, registerScale either sends credentials at once or
 * registers the serial. The network-info broadcast then sends the credentials, and the association
 * broadcast reports the final result. A fourth receiver, active only while resumed, turns scale
 * and Wi-Fi state broadcasts into messages, error UI and, once onboarding completes, either the
 * account association or the Done button. The parent fragment supplies the retry listener and
 * onboarding data, and the activity may take the settings-finished callback.
 */
package com.ixtatia.android.qbx.ui

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.ixtatia.android.R
import com.ixtatia.android.baseble.DranevikBaseDevice
import com.ixtatia.android.mvp.MvpApplication
import unnamed.ConnectionState
import unnamed.OnboardingBaseFragment
import unnamed.QBXNetworkInfo
import unnamed.QBOnboardingDataProvider
import unnamed.QBXWifiConnectViewModel

/**
 * Both collaborators come from the parent fragment. Without them, retry and skip do nothing,
 * connectWifi sends nothing, and registerScale always takes the updateDeviceSerial branch.
 */
class QBXWifiConnectFragment : OnboardingBaseFragment() {
    /**
     * onRetryQbxSetup is called from the error button, and onSkipWifi from the skip button while
     * it shows the skip_wifi label outside settings.
     */
    interface OnRetryQbxSetupListener {
        fun onRetryQbxSetup()
        fun onSkipWifi()
    }

    /** The host of the Wi-Fi set-up from the settings, told when the scale's Wi-Fi is set up. */
    interface OnWifiSetupFinishedListener {
        fun onWifiSetupFinished()
    }

    /** How the user's scales stand (ConnectionState), as the host found them. */
    private var connectionState: ConnectionState? = null

    fun setConnectionState(state: ConnectionState?) {
        connectionState = state
    }
    /**
     * Read from the arguments on each access; it is null when newInstance was given no password.
     */
    private val wifiPassword: String?
        get() = requireArguments().getString("com.ixtatia.android.arguments.WIFI_PASS", null)

    /**
     * Resolved once on first use, which needs an attached context, and falls back to -1 when the
     * application reports no current user. The value feeds the view model factory and
     * updateDeviceSerial.
     */
    private val userId by lazy { MvpApplication.get(requireContext()).getCurrentUserId() ?: -1L }

    private val isFromSettings: Boolean
        get() = requireArguments().getBoolean("com.ixtatia.android.arguments.FROM_SETTINGS")

    private val wifiName: String?
        get() = requireArguments().getString("com.ixtatia.android.arguments.WIFI_NAME", null)

    /**
     * The factory reads userId, so the first access must come after attach; onCreate is where that
     * first happens.
     */
    private val viewModel by viewModels<QBXWifiConnectViewModel> { QBXWifiConnectViewModel.ViewModelFactory(requireActivity().application, userId) }
    private val broadcastManager by lazy { LocalBroadcastManager.getInstance(requireContext()) }

    private var retryListener: OnRetryQbxSetupListener? = null
    private var onboardingDataProvider: QBOnboardingDataProvider? = null

    /**
     * Both are filled only by the MAC_ADDRESS_READ broadcast and stay null until then. They are
     * passed on as they are to updateDeviceSerial and createOrUpdateAssociation.
     */
    private var serialNumber: String? = null
    private var deviceAddress: String? = null

    /**
     * Every view field stays null until onViewCreated binds it, so each update below goes through
     * ?. and does nothing if a broadcast arrives before the view exists.
     */
    private var wifiProgressBar: ProgressBar? = null

    private var stepOnText: TextView? = null
    private var connectingInProgressText: TextView? = null
    private var connectedText: TextView? = null
    private var connectedToScaleText: TextView? = null
    private var configFailedText: TextView? = null
    private var connectionFailedText: TextView? = null
    private var onboardingCompletedText: TextView? = null
    private var onboardingErrorText: TextView? = null
    private var messagesGroup: Group? = null

    private var wifiFailedText: TextView? = null
    private var wifiFailedButton: Button? = null
    private var skipButton: Button? = null

    companion object {
        @JvmStatic
        @JvmOverloads
        fun newInstance(isFromSettings: Boolean, wifiName: String? = null, wifiPass: String? = null): QBXWifiConnectFragment {
            val fragment =  QBXWifiConnectFragment()
            fragment.arguments = bundleOf(
                "com.ixtatia.android.arguments.WIFI_NAME" to wifiName,
                "com.ixtatia.android.arguments.WIFI_PASS" to wifiPass,
                "com.ixtatia.android.arguments.FROM_SETTINGS" to isFromSettings
            )
            return fragment
        }
    }

    override fun getLayoutId(): Int = R.layout.fragment_scale_wifi_setup

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Only the parent fragment is checked, not the activity; if it implements neither
        // interface, both fields stay null.
        if (parentFragment is OnRetryQbxSetupListener) {
            retryListener = parentFragment as OnRetryQbxSetupListener
        }
        if (parentFragment is QBOnboardingDataProvider) {
            onboardingDataProvider = parentFragment as QBOnboardingDataProvider
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // These receivers stay registered while the fragment is paused, so the MAC address,
        // network info and association result are still handled off screen.
        broadcastManager.registerReceiver(qbxNetworkInfoReceiver, IntentFilter("com.ixtatia.android.Notifications.QBXNetworkInfo"))
        broadcastManager.registerReceiver(deviceAssociationReceiver, IntentFilter("com.ixtatia.android.Notifications.DeviceAssociations"))
        broadcastManager.registerReceiver(macAddressReceiver, IntentFilter("com.dranevik.scale.MAC_ADDRESS_READ"))
        // The view model is asked to disconnect the QBX at creation, before any state receiver is
        // registered.
        viewModel.disconnectQbx()
    }

    override fun onDestroy() {
        broadcastManager.unregisterReceiver(macAddressReceiver)
        broadcastManager.unregisterReceiver(qbxNetworkInfoReceiver)
        broadcastManager.unregisterReceiver(deviceAssociationReceiver)
        super.onDestroy()
    }

    override fun onDetach() {
        retryListener = null
        onboardingDataProvider = null
        super.onDetach()
    }

    override fun onPause() {
        // Paired with the registration in onResume, so state messages are handled only while the
        // screen is resumed; broadcasts sent while paused are not seen.
        broadcastManager.unregisterReceiver(wifiConnectionStateReceiver)
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        val filter = IntentFilter()
        filter.addAction("com.dranevik.scale.CONNECTED")
        filter.addAction("com.dranevik.scale.ERROR")
        filter.addAction("com.dranevik.base.SCALE_STATE_WIFI_CONNECTING")
        filter.addAction("com.dranevik.base.SCALE_STATE_WIFI_CONNECTED")
        filter.addAction("com.dranevik.base.SCALE_STATE_WIFI_FAILED")
        filter.addAction("com.dranevik.scale.SCALE_ONBOARDING_COMPLETED")
        filter.addAction("com.dranevik.scale.SCALE_ONBOARDING_ERROR")
        broadcastManager.registerReceiver(wifiConnectionStateReceiver, filter)
    }

    private val qbxNetworkInfoReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // A false or missing result flag passes null, so the URL, secret key and OTA URL all
            // become empty strings in handleNetworkInfo.
            if ("com.ixtatia.android.Notifications.QBXNetworkInfo" == intent.action) {
                val isSuccess = intent.getBooleanExtra("com.ixtatia.android.extras.QBX_NETWORK_RESULT", false)
                handleNetworkInfo(if (isSuccess) intent.getParcelableExtra("com.ixtatia.android.extras.QBX_NETWORK_INFO") else null)
            }
        }
    }

    private val deviceAssociationReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if ("com.ixtatia.android.Notifications.DeviceAssociations" == intent.action) {
                // A missing RESULT extra counts as failure.
                setAssociationResult(intent.getBooleanExtra("com.ixtatia.android.extras.RESULT", false))
            }
        }
    }

    private val wifiConnectionStateReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Each branch replaces the shown message. The error branches also call showError,
            // which resets the QBX. Actions not listed are ignored.
            when (intent.action) {
                "com.dranevik.base.SCALE_STATE_WIFI_CONNECTING" -> {
                    showMessageView(connectingInProgressText)
                    hideError()
                }
                "com.dranevik.base.SCALE_STATE_WIFI_CONNECTED" -> {
                    showMessageView(connectedText)
                    hideError()
                    hideProgressBar()
                }
                "com.dranevik.scale.CONNECTED" -> {
                    showMessageView(connectedToScaleText)
                    // This is the only state that shows the progress bar; the connected, error and
                    // failure branches hide it.
                    showProgressView()
                    hideError()
                }
                "com.dranevik.scale.ERROR" -> {
                    showMessageView(configFailedText)
                    showError()
                    // The SDK's own words for what it refused, where it gives them.
                    intent.getStringExtra("com.dranevik.scale.SCALE_ERROR")?.let { wifiFailedText?.text = it }
                    hideProgressBar()
                }
                "com.dranevik.base.SCALE_STATE_WIFI_FAILED" -> {
                    showMessageView(connectionFailedText)
                    hideProgressBar()
                    showError()
                }
                "com.dranevik.scale.SCALE_ONBOARDING_COMPLETED" -> proceedAfterConnection()
                "com.dranevik.scale.SCALE_ONBOARDING_ERROR" -> {
                    if (isFromSettings) {
                        // From settings, the failure reuses connectionFailedText, which bindViews
                        // already pointed at the settings variant.
                        showMessageView(connectionFailedText)
                    } else {
                        showMessageView(onboardingErrorText)
                    }
                    showError()
                    hideProgressBar()
                }
            }
        }
    }

    private val macAddressReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            // Either extra may be absent, leaving its field null. Each matching broadcast calls
            // registerScale again.
            if (intent != null && "com.dranevik.scale.MAC_ADDRESS_READ" == intent.action) {
                serialNumber = intent.getStringExtra("com.dranevik.scale.SERIAL_NUMBER")
                deviceAddress = intent.getStringExtra("com.dranevik.scale.DEVICE_ADDRESS")
                registerScale()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindViews(view)
    }

    private fun bindViews(view: View) {
        // The progress bar starts hidden. requireViewById throws if the step-on text is missing,
        // while the other views may be absent and stay null.
        wifiProgressBar = view.findViewById<ProgressBar?>(R.id.scale_wifi_progress)?.also { it.visibility = View.INVISIBLE }
        stepOnText = view.requireViewById<TextView>(R.id.scale_step_on_txt).also { it.visibility = View.VISIBLE }
        connectedToScaleText = view.findViewById(R.id.wifi_connected_to_scale_txt)
        configFailedText = view.findViewById(R.id.wifi_config_failed_txt)
        connectingInProgressText = view.findViewById(R.id.wifi_connecting_in_progress_txt)
        connectedText = view.findViewById(R.id.wifi_connected_txt)
        // The settings or onboarding failure text is chosen once here, so the failure branches
        // need no check of their own.
        connectionFailedText = if (isFromSettings) view.findViewById(R.id.wifi_connection_failed_txt_settings) else view.findViewById(R.id.wifi_connection_failed_txt)
        onboardingCompletedText = view.findViewById(R.id.onboarding_completed_txt)
        onboardingErrorText = view.findViewById(R.id.onboarding_error_txt)
        messagesGroup = view.findViewById(R.id.messages_group)

        wifiFailedButton = view.findViewById<Button?>(R.id.scale_wifi_failed_btn).also { btn ->
            btn?.setOnClickListener { onRetryClick() }
        }
        wifiFailedText = view.findViewById(R.id.scale_wifi_failed_txt)
        // From settings, the skip button always ends the set-up, even after it has been relabelled
        // Done: the host hears it is set up, or the activity closes.
        skipButton = view.findViewById<Button?>(R.id.scale_wifi_skip_btn).also { btn ->
            btn?.setOnClickListener { if (isFromSettings) finishFromSettings() else handleButtonClick() }
        }
    }

    /**
     * Outside settings, completed onboarding leads on to the account association, whose result
     * returns through deviceAssociationReceiver; from settings the flow stops at the Done button.
     */
    private fun proceedAfterConnection() {
        if (!isFromSettings) {
            connectWifi()
        } else {
            showDoneButton()
        }
    }

    private fun finishFromSettings() {
        (activity as? OnWifiSetupFinishedListener)?.onWifiSetupFinished() ?: requireActivity().finish()
    }

    private fun onRetryClick() {
        retryListener?.onRetryQbxSetup()
    }

    private fun connectWifi() {
        // With no data provider, nothing is sent and no association result will follow. The mode
        // defaults to MODE_NORMAL, and its value goes both to the selected-mode update and to the
        // association.
        onboardingDataProvider?.let {
            val mode = it.getBaseMode() ?: DranevikBaseDevice.BaseMode.MODE_NORMAL
            viewModel.updateSelectedMode(mode.value, it.getModeSettings())
            viewModel.createOrUpdateAssociation(deviceAddress, serialNumber, mode.value)
        }
    }

    private fun registerScale() {
        // When Wi-Fi set-up was skipped, configureConnection runs at once with empty URLs and key
        // and a null name and password. Otherwise only the serial is registered, and credentials
        // go out when the network-info broadcast arrives.
        if ( onboardingDataProvider?.isWifiSetupSkipped() == true) {
            sendWifiCredentials()
        } else {
            viewModel.updateDeviceSerial(serialNumber, userId)
        }

    }

    /**
     * A null secret key becomes empty before configureConnection; the name and password may stay
     * null.
     */
    private fun sendWifiCredentials(url: String = "", name: String? = null, pass: String? = null, secretKey: String? = "", otaUrl: String = "") {
        val mode = onboardingDataProvider?.getBaseMode() ?: DranevikBaseDevice.BaseMode.MODE_NORMAL
        viewModel.configureConnection(url, name, pass, secretKey ?: "", mode.value, otaUrl)
    }

    /**
     * The name and password come from the fragment arguments, not from the broadcast. Only the
     * server URL, OTA URL and secret key come from networkInfo.
     */
    private fun handleNetworkInfo(networkInfo: QBXNetworkInfo?) {
        val name = wifiName
        val pass = wifiPassword
        // For example, a broadcast with RESULT false yields configureConnection("", wifiName,
        // wifiPassword, "", mode value, "").
        val url = networkInfo?.serverUrl ?: ""
        val secretKey = networkInfo?.secretKey ?: ""
        sendWifiCredentials(url, name, pass, secretKey, networkInfo?.otaUrl ?: "")
    }

    private fun setAssociationResult(result: Boolean) {
        // True shows the completed text and Done; false shows the onboarding error with retry.
        if (result) {
            showMessageView(onboardingCompletedText)
            showDoneButton()
        } else {
            showMessageView(onboardingErrorText)
            hideProgressBar()
            showError()
        }

    }

    private fun showProgressView() {
        wifiProgressBar?.visibility = View.VISIBLE
    }

    private fun hideProgressBar() {
        wifiProgressBar?.visibility = View.INVISIBLE
    }

    private fun hideError() {
        wifiFailedText?.visibility = View.INVISIBLE
        wifiFailedButton?.visibility = View.INVISIBLE
        // The skip button is hidden too, so after any non-error state it stays hidden until
        // showError or showDoneButton shows it again.
        skipButton?.visibility = View.INVISIBLE
    }

    private fun showError() {
        // Every error state resets the QBX through the view model before the retry UI appears.
        // From settings, the skip button's visibility is left unchanged.
        viewModel.resetQbx()
        wifiFailedText?.visibility = View.VISIBLE
        if (!isFromSettings) skipButton?.visibility = View.VISIBLE
        wifiFailedButton?.visibility = View.VISIBLE
    }

    private fun showDoneButton() {
        hideError()
        hideProgressBar()
        skipButton?.visibility = View.VISIBLE
        // handleButtonClick recognises the Done state only by this label.
        skipButton?.setText(R.string.Done)
    }

    private fun showMessageView(messageView: TextView?) {
        // The whole group is hidden first, then the one view is shown, so only the newest message
        // stays visible when it belongs to the group.
        messagesGroup?.visibility = View.INVISIBLE
        messageView?.visibility = View.VISIBLE
    }

    // The skip button doubles as the Done button once onboarding has completed
    private fun handleButtonClick(){
        // The label is compared with the localised strings, and a label matching neither does
        // nothing. For example, after showDoneButton the text equals R.string.Done, so
        // onOnboardingDone runs.
        val buttonText = skipButton?.text
        when {
            buttonText == getString(R.string.Done) -> { onboardingListener.onOnboardingDone() }
            buttonText == getString(R.string.skip_wifi) -> { retryListener?.onSkipWifi() }
        }
    }
}
