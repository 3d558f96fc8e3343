/*
 * Shows one screen with an add-device button; a tap logs an analytics event and starts a runtime
 * permission check. On Android 12 (S) and later it checks the scan permissions, and on older
 * versions it checks location permissions. Each permission outcome method below, whether granted,
 * denied, permanently denied or rationale, makes the same call to the host's onAddDeviceRequested.
 * The host is whichever of the attached context or the parent fragment implements
 * AddDeviceCallback. It is found in onAttach and dropped in onDestroy, while the view binding
 * exists only between onCreateView and onDestroyView.
 */
package unnamed

import android.annotation.TargetApi
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.ixtatia.android.utils.analytics.AnalyticsEvents
import com.ixtatia.android.utils.analytics.ScreenViewTracker

class AddDeviceHeroFragment : PermissionAwareFragment() {

    private var callback: AddDeviceCallback? = null
    private var binding: FragmentAddDeviceBinding? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The context is checked first, so if both it and the parent fragment implement
        // AddDeviceCallback, the context receives the calls. If neither does, callback stays null
        // and every notification is skipped.
        when {
            context is AddDeviceCallback -> callback = context
            parentFragment is AddDeviceCallback -> callback = parentFragment as AddDeviceCallback
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val localBinding = FragmentAddDeviceBinding.inflate(inflater, container, false)
        binding = localBinding
        return localBinding.root
    }

    override fun onDestroyView() {
        // Cleared because the view is destroyed while the fragment instance may live on and later
        // inflate a new view.
        binding = null
        super.onDestroyView()
    }

    override fun onDestroy() {
        callback = null
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ScreenViewTracker.trackScreenView(requireContext(), "Add Device Hero")
        // binding is assigned in onCreateView, which runs before this, so the listener is attached
        // whenever the view was inflated here.
        binding?.addDeviceButton?.setOnClickListener {
            AnalyticsEvents.logAddDeviceHeroButton(it.context)
            launchPairingFlow()
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        // Results are passed on without calling super, so they are handled only by the permission
        // requests' own result handler.
        onRequestPermissionsResult(requestCode, grantResults)
    }

    @TargetApi(Build.VERSION_CODES.S)
    fun onScanPermissionsDenied() {
        notifyCallback()
    }

    private fun launchPairingFlow() {
        // From Android 12 (S), Bluetooth scanning has its own runtime permissions; older versions
        // need location permission to scan.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            checkScanPermissions()
        } else {
            checkLocationPermissions()
        }
    }

    /**
     * Shared end point of every permission outcome; it does nothing when no host was found in
     * onAttach or after onDestroy has run.
     */
    private fun notifyCallback() {
        callback?.onAddDeviceRequested()
    }

    @TargetApi(Build.VERSION_CODES.S)
    fun onScanPermissionsGranted() {
        notifyCallback()
    }

    @TargetApi(Build.VERSION_CODES.S)
    fun onScanPermissionsDeniedPermanently() {
        notifyCallback()
    }

    fun onLocationPermissionsGranted() {
        notifyCallback()
    }

    fun onLocationPermissionsDenied() {
        notifyCallback()
    }

    @TargetApi(Build.VERSION_CODES.S)
    fun showScanPermissionRationale() {
        notifyCallback()
    }

    fun onLocationPermissionsDeniedPermanently() {
        notifyCallback()
    }

    fun showLocationPermissionRationale() {
        notifyCallback()
    }

    companion object {
        fun create() = AddDeviceHeroFragment()
    }
}
