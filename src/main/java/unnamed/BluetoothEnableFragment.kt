/*
 * Onboarding screen whose button turns on the device's Bluetooth adapter. On API 31 and above the
 * tap first requests Bluetooth permissions, and the system result is passed, along with this
 * fragment, to onBluetoothPermissionsResult. The four @TargetApi(31) methods enable Bluetooth on
 * grant, ask again on rationale or denial, or offer settings on never-ask-again. Below 31 the
 * adapter is enabled straight away.
 */
package unnamed

import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.ixtatia.android.utils.analytics.AnalyticsHelper
import com.ixtatia.android.utils.permission.PermissionManager

class BluetoothEnableFragment : Fragment(), NotAllowedDialogs {

    /**
     * Set in onCreateView and cleared in onDestroyView, so it is null whenever no view exists.
     */
    private var binding: TurnOnBluetoothOnboardingFragmentBinding? = null

    /**
     * Lazy because requireContext throws before attach; null without a BluetoothManager or
     * adapter, which makes enableBluetooth do nothing.
     */
    private val bluetoothAdapter: BluetoothAdapter? by lazy {
        ContextCompat.getSystemService(requireContext(), BluetoothManager::class.java)?.adapter
    }

    companion object {
        fun create(): BluetoothEnableFragment = BluetoothEnableFragment()
    }

    private fun enableBluetoothWithPermission() {
        // Runtime Bluetooth permissions exist only from Android 12 (S), so older versions skip the
        // request.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            requestBluetoothPermissions(this)
        } else {
            enableBluetooth()
        }
    }

    private fun requestBluetoothPermission() {
        requireActivity().ensurePermission {
            requestScanPermissions(this)
        }
    }

    @SuppressLint("MissingPermission")
    private fun enableBluetooth() {
        bluetoothAdapter?.enable()
    }

    /**
     * After never-ask-again the system shows no prompt, so the dialog's positive button opens
     * settings through PermissionManager instead.
     */
    private fun requestLocationSettings() {
        requireActivity().showLocationNotAllowedDialog(onPositive = {
            PermissionManager.openSettings(requireActivity())
        })
    }

    // permission request callbacks
    @TargetApi(31)
    fun onBluetoothPermissionGranted() {
        enableBluetooth()
    }

    @TargetApi(31)
    fun onShowBluetoothRationale() {
        requestBluetoothPermission()
    }

    @TargetApi(31)
    fun onBluetoothNeverAskAgain() {
        requestLocationSettings()
    }

    @TargetApi(31)
    fun onBluetoothPermissionDenied() {
        requestBluetoothPermission()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return TurnOnBluetoothOnboardingFragmentBinding.inflate(inflater, container, false).also { binding ->
            this.binding = binding
        }.root
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    /**
     * super is not called; the request code and grant results go to the shared handler.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        onBluetoothPermissionsResult(this, requestCode, grantResults)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = binding ?: return
        AnalyticsHelper.trackEnableBluetoothScreen(binding.root.context)
        binding.enableButton.setOnClickListener { enableBluetoothWithPermission() }
    }
}
