/*
 * Shows a list of device types to onboard and starts the setup activity for whichever one the user
 * taps. A tap is stored in selectedDevice, and a permission check is then run, chosen by device
 * type and Android version. The public start, show and retry methods continue the flow: the start
 * methods launch the stored device's activity through its own result launcher, the show methods
 * open settings dialogs, and the retry methods ask for permissions again. Every activity result
 * refreshes the view model. A shop button opens either the collection list or a shop-unavailable
 * screen.
 */
package unnamed

import android.annotation.TargetApi
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.ixtatia.android.R
import com.ixtatia.android.ui.activity.QBOnboardingActivity
import com.ixtatia.android.shopify.view.collections.CollectionListActivity
import com.ixtatia.android.shopify.view.dranevik.ShopNotAvailableActivity
import com.ixtatia.android.ui.dashboard.devices.arm.selection.ArmDeviceSelectionActivity
import com.ixtatia.android.ui.oximeter.OnBoardOximeterActivity
import com.ixtatia.android.ui.thermometer.ThermometerSelectionActivity
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

class DevicesOnboardingFragment : PermissionAwareFragment(),
    NotAllowedDialogs {

    companion object {

        /**
         * The user id is stored under the same argument key that the userId getter reads back, so
         * the fragment needs to be created through this factory.
         */
        fun newInstance(
            userId: Long
        ): DevicesOnboardingFragment = DevicesOnboardingFragment().apply {
            arguments = bundleOf(
                "com.ixtatia.android.arguments.USER_ID" to userId
            )
        }
    }

    /**
     * Set in onCreateView and cleared in onDestroyView, so it is null whenever no view exists and
     * is always accessed with a null check.
     */
    private var binding: FragmentDevicesOnboardingBinding? = null
    /**
     * Set only when the host implements the listener interface; otherwise it stays null and the
     * finished callback is skipped.
     */
    private var listener: DevicesOnboardingListener? = null
    /**
     * Kept between the tap and the permission outcome, because startDeviceSelection reads it later
     * to decide which activity to launch.
     */
    private var selectedDevice: OnboardingListItem? = null
    /**
     * When true, shop clicks are ignored.
     */
    private var busy = false

    /**
     * The factory reads userId, so the arguments bundle must be present when the view model is
     * first used.
     */
    private val viewModel: DevicesOnboardingViewModel by viewModels {
        DevicesOnboardingViewModel.Factory(
            requireActivity().application,
            userId,
        )
    }

    private val adapter by lazy {
        DevicesAdapter { device -> onDeviceSelected(device) }
    }

    /**
     * Launchers are registered as property initializers, which happens before the lifecycle
     * starts, as the Activity Result API requires.
     */
    private val armSelectionLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        handleActivityResult(result)
    }
    /**
     * This is the only launcher that passes isQbOnboarding = true.
     */
    private val qbOnboardingLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        handleActivityResult(result, isQbOnboarding = true)
    }
    private val thermometerLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        handleActivityResult(result)
    }
    private val oximeterLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        handleActivityResult(result)
    }

    /**
     * The list is refreshed for every result. With RESULT_OK, only QB onboarding reports
     * completion; any other result clears the selection. For example, a cancelled thermometer
     * setup refreshes the list and sets selectedDevice to null.
     */
    private fun handleActivityResult(result: ActivityResult, isQbOnboarding: Boolean = false) {
        viewModel.refresh()
        if (result.resultCode == Activity.RESULT_OK) {
            if (isQbOnboarding) {
                listener?.onOnboardingFinished()
            }
        } else {
            selectedDevice = null
        }
    }

    /**
     * requireArguments throws if there is no arguments bundle; if the key is missing, getLong
     * returns 0.
     */
    private val userId: Long
        get() = requireArguments().getLong("com.ixtatia.android.arguments.USER_ID")

    /**
     * Scoped to the activity, so its state is shared with the host and any other fragments.
     */
    private val profileViewModel: ProfileViewModel by activityViewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        ActionBarUtils.getActionBar(requireActivity()).setTitle(R.string.devices_activity_title)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // The container is not attached here because the fragment manager adds the root view
        // itself.
        binding = FragmentDevicesOnboardingBinding.inflate(inflater, container, false)

        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupViews()

        // Observing with viewLifecycleOwner removes the observer when the view is destroyed.
        viewModel.devices.observe(viewLifecycleOwner) { items ->
            updateDevices(items)
        }

        // This collector is tied to the fragment's lifecycle rather than the view's, so the
        // binding is reached only through a null check.
        lifecycleScope.launch {
            profileViewModel.state.collect { state ->

                // This version's profile state is the profile itself (null until it is read), which
                // holds no busy flag, so the profile never holds the shop back.
                busy = false

                // While busy, the shop container stops taking clicks, and the progress bar and
                // hint are hidden.
                if (busy) {
                    binding?.run {

                        buyNowContainer.isClickable = false
                        progressBar.visibility = View.GONE
                        hintView.visibility = View.GONE
                    }

                }
            }
        }
    }

    override fun onDestroy() {
        selectedDevice = null
        listener = null

        super.onDestroy()
    }

    override fun onDestroyView() {
        binding = null

        super.onDestroyView()
    }

    private fun updateDevices(devices: List<DeviceOnboardingItem>) {
        adapter.setItems(devices)
    }

    private fun onShopClicked(@Suppress("UNUSED_PARAMETER") view: View) {
        if (busy) return

        // The collection list opens when the shop is available; otherwise the unavailable screen
        // opens.
        val intent = if (isShopAvailable(context)
        ) CollectionListActivity.createStartIntent(context)
        else Intent(context, ShopNotAvailableActivity::class.java)

        startActivity(intent)
    }

    private fun setupViews() {

        // Returns early when no view is bound.
        with(binding ?: return) {

            buyNowContainer.setOnClickListener { onShopClicked(it) }

            // Posting defers the work until after layout, when the list's height is measured. That
            // height goes to the adapter before it is attached, so the first bind already has it.
            deviceOnboardingItems.post {
                adapter.setItemHeight(deviceOnboardingItems.height)
                deviceOnboardingItems.adapter = adapter
                deviceOnboardingItems.layoutManager = LinearLayoutManager(deviceOnboardingItems.context)
                deviceOnboardingItems.addItemDecoration(
                    DividerItemDecoration(
                        deviceOnboardingItems.context,
                        DividerItemDecoration.VERTICAL
                    )
                )
            }
        }
    }

    /**
     * Any selection other than the four states, including null, launches nothing. Each launch goes
     * through its own launcher, so its result comes back to handleActivityResult.
     */
    private fun startDeviceSelection() {
        val context = requireContext()

        when (selectedDevice) {
            ArmOnboardingState -> {
                armSelectionLauncher.launch(ArmDeviceSelectionActivity.createIntent(requireContext()))
            }

            QbOnboardingState -> {
                qbOnboardingLauncher.launch(QBOnboardingActivity.createStartIntent(context))
            }

            ThermometerOnboardingState -> {
                thermometerLauncher.launch(ThermometerSelectionActivity.createIntent(context))
            }
            OximeterOnboardingState -> {
                oximeterLauncher.launch(OnBoardOximeterActivity.createIntent(context))
            }
            else -> Unit
        }
    }

    /**
     * The selection is stored before the check because the permission outcome leads back to
     * startDeviceSelection. Examples: arm on Android 12 runs checkAllPermissions, a thermometer on
     * Android 12 runs checkBluetoothPermissions, and any device on Android 11 runs
     * checkLocationPermissions.
     */
    private fun onDeviceSelected(device: OnboardingListItem?) {
        selectedDevice = device

        if (device == ArmOnboardingState) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
                checkAllPermissions()
            else
                checkLocationPermissions()
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
                checkBluetoothPermissions()
            else
                checkLocationPermissions()
        }
    }

    /**
     * Only the request code and the grant results are passed on; the permission names are not
     * used.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        onPermissionsResult(requestCode, grantResults)
    }

    /**
     * Explains the nearby-devices denial, then requests Bluetooth permissions from the dialog's
     * callback.
     */
    private fun requestArmPermissions() {
        showNearbyDevicesAccessDenial(requireActivity()) {
            requestBluetoothPermissions()
        }
    }

    /**
     * Explains why location is needed, then requests location permissions from the dialog's
     * callback.
     */
    private fun requestOximeterPermissions() {
        showLocationPermissionExplanation(requireActivity()) {
            requestLocationPermissions()
        }
    }

    /**
     * Public entry point that launches the activity for the stored selection.
     */
    fun startDeviceSelectionFlow() {
        startDeviceSelection()
    }

    /**
     * Launches the same way as the Bluetooth variant; only the name differs.
     */
    @TargetApi(Build.VERSION_CODES.S)
    fun startDeviceSelectionWithAllPermissions() {
        startDeviceSelectionFlow()
    }

    @TargetApi(Build.VERSION_CODES.S)
    fun startDeviceSelectionWithBluetoothPermissions() {
        startDeviceSelectionFlow()
    }

    @TargetApi(Build.VERSION_CODES.S)
    fun showAllPermissionsNeverAskAgain() {
        // Only the settings action is passed; the second callback keeps its default.
        showLocationNotAllowedDialog(requireActivity(), {
            SettingsNavigator.openAppSettings(requireActivity())
        })
    }

    @TargetApi(Build.VERSION_CODES.S)
    fun showBluetoothPermissionsNeverAskAgain() {
        showBluetoothPermissionNotAllowedDialog(requireActivity(), {
            SettingsNavigator.openAppSettings(requireActivity())
        })
    }

    /**
     * Shows the same dialog and settings action as showAllPermissionsNeverAskAgain.
     */
    fun showLocationPermissionsNeverAskAgain() {
        showLocationNotAllowedDialog(requireActivity(), {
            SettingsNavigator.openAppSettings(requireActivity())
        })
    }

    /**
     * Both arm retries show the nearby-devices explanation again.
     */
    @TargetApi(Build.VERSION_CODES.S)
    fun retryArmPermissions() {
        requestArmPermissions()
    }

    @TargetApi(Build.VERSION_CODES.S)
    fun retryArmPermissionsAfterDenial() {
        requestArmPermissions()
    }

    @TargetApi(Build.VERSION_CODES.S)
    fun retryOximeterPermissions() {
        requestOximeterPermissions()
    }

    @TargetApi(Build.VERSION_CODES.S)
    fun retryOximeterPermissionsAfterDenial() {
        requestOximeterPermissions()
    }

    /**
     * Location retries follow the oximeter path: they explain location first, then request it.
     */
    fun retryLocationPermissions() {
        requestOximeterPermissions()
    }

    fun retryLocationPermissionsAfterDenial() {
        requestOximeterPermissions()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        if (context is DevicesOnboardingListener) {
            listener = context
        }
    }

    /**
     * Covers the Activity overload of onAttach, and sets the listener under the same rule as the
     * Context overload.
     */
    override fun onAttach(activity: Activity) {
        super.onAttach(activity)

        if (activity is DevicesOnboardingListener) {
            listener = activity
        }
    }

}
