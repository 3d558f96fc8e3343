/*
 * Binds a settings screen to a single SettingsEntity held in memory. onViewCreated wires every
 * switch, seek bar and row, and then load reads the stored entity and the step goal off the main
 * thread and writes them into the views. The listening flag stays false while load or uncheck sets
 * views in code, so those changes never reach update. update changes the held entity, then saves
 * and syncs it on IO. Permission results arrive through the PermissionDialogs callbacks and
 * onActivityResult, which store the change on a grant or uncheck the switch on a refusal. The step
 * goal and activity tracking live outside the entity, in the steps repository and the application
 * settings.
 */
package com.ixtatia.android.ui.fragment

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.SeekBar
import androidx.core.content.pm.PackageInfoCompat
import androidx.core.view.ViewCompat
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import com.ixtatia.android.R
import com.ixtatia.android.daos.GoogleFitDao
import com.ixtatia.android.mvp.MvpApplication
import com.ixtatia.android.provider.FirmwareUpdateHelper
import com.ixtatia.android.provider.SettingsProviderHelper
import com.ixtatia.android.shealth.ShealthPermissionKeys
import com.ixtatia.android.shealth.ShealthUtils
import com.ixtatia.android.ui.activity.QBOnboardingActivity
import com.ixtatia.android.ui.activity.QBWifiConfigurationActivity
import com.ixtatia.android.ui.activity.SupportActivity
import com.ixtatia.android.ui.bp.OnboardBloodPressureActivity
import com.ixtatia.android.ui.glucometer.OnBoardGlucometerActivity
import com.ixtatia.android.ui.oximeter.OnBoardOximeterActivity
import com.ixtatia.android.ui.qardiobase2.QB2FirmwareUpdateActivity
import com.ixtatia.android.ui.setting.ResetActivity
import com.ixtatia.android.ui.thermometer.Celsius
import com.ixtatia.android.ui.thermometer.Fahrenheit
import com.ixtatia.android.ui.thermometer.HtpSettingsStorage
import com.ixtatia.android.ui.thermometer.ThermometerSelectionActivity
import com.samsung.android.sdk.healthdata.HealthPermissionManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import javax.inject.Inject
import unnamed.DailyActivityFragment
import unnamed.DashboardBloodPressureViewModel
import unnamed.DeviceSettingsBinding
import unnamed.GoogleFitStepsRepository
import unnamed.GoogleFitRepository
import unnamed.PermissionDialogs
import unnamed.SettingsEntity
import unnamed.ensureActivityRecognitionPermission
import unnamed.ensureLocationPermission
import unnamed.ensureStoragePermission
import unnamed.onRequestPermissionsResult

/**
 * The app's settings for the signed-in user, below the profile tab: Google Fit and Samsung Health,
 * activity tracking, notifications, places, photos, the arm cuff's measurement series, the
 * thermometer's unit, the set-up of the devices, and help (the quick guide's topics and the
 * support page). The day's step goal is the daily activity screen's (GoogleFitStepsRepository); the
 * firmware row shows only when the cloud offers the base other firmware. A change is stored at once and waits for the
 * settings sync; the switches that need a permission ask for it first. Its Google Fit repository
 * comes from the application component.
 */
class SettingsFragment : AbstractGoogleSigningFragment(), PermissionDialogs {

    /**
     * Filled by the application component's inject call in onCreate.
     */
    @Inject
    lateinit var googleFitApi: GoogleFitRepository

    /**
     * Null outside the view's lifetime; later uses check it because callbacks can arrive after
     * onDestroyView.
     */
    private var binding: DeviceSettingsBinding? = null
    /**
     * Null until load finishes, and update does nothing before then.
     */
    private var settings: SettingsEntity? = null
    /**
     * Lazy, so it is built from the application context on first use, after the fragment is
     * attached.
     */
    private val stepGoals by lazy { GoogleFitStepsRepository(GoogleFitDao(requireContext().applicationContext), requireContext().applicationContext) }
    /**
     * Zero until load reads the stored goal; changeStepGoal ignores presses while it is zero.
     */
    private var stepGoal = 0

    /** The cuff's service, told to forget its paired cuff. */
    private val cuff by activityViewModels<DashboardBloodPressureViewModel> {
        // With no signed-in user the model is built with -1; it is shared with the activity, so
        // this factory is used only when the activity has no such model yet.
        DashboardBloodPressureViewModel.Factory(requireActivity().application, userId ?: -1L, Handler(Looper.getMainLooper()), false)
    }

    /** Off while the stored values are shown, so that showing them changes nothing. */
    private var listening = false

    private val userId: Long?
        get() = MvpApplication.get(requireContext()).currentUserId

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate, so googleFitApi is already set when the base
        // class's onCreate runs.
        MvpApplication.get(context).getApplicationComponent().inject(this)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = DeviceSettingsBinding.inflate(inflater, container, false)
        this.binding = binding
        return binding.root
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = binding ?: return
        binding.doctorInvitationContainer.visibility = View.GONE
        binding.remoteMonitoringHeader.visibility = View.GONE
        val packageInfo = requireContext().packageManager.getPackageInfo(requireContext().packageName, 0)
        // A null version name shows as empty; the long version code also includes the major part
        // on newer platforms.
        binding.versionNameAndCode.text = getString(R.string.settings_version,
            packageInfo.versionName.orEmpty(), PackageInfoCompat.getLongVersionCode(packageInfo))

        // Turning on without access opens Google's permission screen and stores nothing yet,
        // because onActivityResult later stores the switch or unchecks it. Turning off revokes any
        // access and stores off at once.
        binding.integrateWithGoogleFit.setOnCheckedChangeListener(onSwitch { checked ->
            if (checked && !hasOAuthPermission()) {
                requestOAuthPermission(GOOGLE_FIT_PERMISSIONS)
            } else {
                if (!checked && hasOAuthPermission()) revokeOAuthPermission()
                update { allowIntegrationGoogleFit = checked }
            }
        })
        // One switch covers importing all five kinds, so all five flags are stored together.
        binding.importFromShealth.setOnCheckedChangeListener(onSwitch { checked ->
            askShealth(checked, { importFromShealth }, { listOf(bloodPressurePermissionKey, weightPermissionKey,
                glucosePermissionKey, temperaturePermissionKey, saturationPermissionKey) }) { update {
                allowImportShealth = checked; allowWeightImportShealth = checked; allowGlucoseImportShealth = checked
                allowTemperatureImportShealth = checked; allowSaturationImportShealth = checked
            } }
        })
        // Export covers only three kinds, so only those three are asked for and stored.
        binding.storeInShealth.setOnCheckedChangeListener(onSwitch { checked ->
            askShealth(checked, { storeInShealth }, { listOf(bloodPressurePermissionKey, weightPermissionKey, glucosePermissionKey) }) { update {
                allowExportShealth = checked; allowWeightExportShealth = checked; allowGlucoseExportShealth = checked
            } }
        })
        binding.enableImportantNotifications.setOnCheckedChangeListener(onSwitch { checked -> update { allowNotifications = checked } })
        // On waits for the location permission callbacks before storing; off is stored at once.
        binding.enablePlaces.setOnCheckedChangeListener(onSwitch { checked ->
            if (checked) ensureLocationPermission() else update { allowLocation = false }
        })
        // Activity tracking lives in the application settings rather than SettingsEntity, so
        // update is not called for it.
        binding.enableActivityTracker.setOnCheckedChangeListener(onSwitch { checked ->
            if (checked) ensureActivityRecognitionPermission() else setActivityTracking(false)
        })
        binding.showPhoto.setOnCheckedChangeListener(onSwitch { checked -> update { showPhoto = checked } })
        // The albums value changes only once storage permission is granted, through
        // onStoragePermissionGranted.
        binding.showPhotosFromDevice.setOnClickListener { ensureStoragePermission() }
        binding.showPhotoCollection.setOnClickListener { update { albums = ALBUMS_COLLECTION } }
        binding.setGoalPlusButton.setOnClickListener { changeStepGoal(DailyActivityFragment.GOAL_STEP) }
        binding.setGoalMinusButton.setOnClickListener { changeStepGoal(-DailyActivityFragment.GOAL_STEP) }
        // The seek bar's 0..2 maps to 1..3 measurements; for example, progress 1 stores 2.
        binding.measurementsCount.setOnSeekBarChangeListener(onSeekBar { value -> update { measurementsNumber = value + 1 } })
        // The seek bar's 0..3 maps to 15, 30, 45 or 60; for example, progress 2 stores (2 + 1) *
        // 15 = 45.
        binding.pauseSize.setOnSeekBarChangeListener(onSeekBar { value -> update { pauseSize = (value + 1) * 15 } })
        // This does not go through onSwitch because the unit is kept in HtpSettingsStorage, but it
        // still checks listening so that load's check() writes nothing back.
        binding.thermometerUnitGroup.setOnCheckedChangeListener { _, checkedId ->
            if (listening) {
                HtpSettingsStorage(requireContext()).setTemperatureUnit(if (checkedId == R.id.fahrenheit_unit) Fahrenheit else Celsius)
            }
        }
        binding.textViewSetupPulseOximeter.setOnClickListener { startActivity(OnBoardOximeterActivity.createSettingsIntent(requireContext())) }
        binding.textViewSetupGlucometer.setOnClickListener { startActivity(OnBoardGlucometerActivity.createOnboardIntent(requireContext())) }
        binding.textViewSetGlucometerUnit.setOnClickListener { startActivity(OnBoardGlucometerActivity.createSettingsIntent(requireContext())) }
        binding.textViewSetupBloodPressure.setOnClickListener { startActivity(OnboardBloodPressureActivity.createIntent(requireContext())) }
        binding.resetDranevikBase.setOnClickListener { startActivity(ResetActivity.createIntent(requireContext())) }
        binding.textViewSetupThermometer.setOnClickListener { startActivity(ThermometerSelectionActivity.createIntent(requireContext())) }
        binding.wifiConfigurationLabel.setOnClickListener { startActivity(QBWifiConfigurationActivity.createIntent(requireContext())) }
        binding.relaunchOnboardingLabel.setOnClickListener { startActivity(QBOnboardingActivity.createStartIntent(requireContext())) }
        binding.settingsModesLabel.setOnClickListener { startActivity(QBOnboardingActivity.createModesIntent(requireContext())) }
        // Makes the shared cuff model forget its pairing; no confirmation is asked.
        binding.resetPairing.setOnClickListener { cuff.resetDevice() }
        ViewCompat.requireViewById<View>(view, R.id.firmware_update_container).setOnClickListener { startActivity(QB2FirmwareUpdateActivity.create(requireContext())) }
        // Each help row opens the guide at its own topic.
        for ((row, topic) in HELP_TOPICS) {
            ViewCompat.requireViewById<View>(view, row).setOnClickListener { openQuickGuide(topic) }
        }
        ViewCompat.requireViewById<View>(view, R.id.contact_support).setOnClickListener { startActivity(SupportActivity.createIntent(requireContext())) }
        // Called last, so every listener already exists but is muted by listening while load sets
        // the values.
        load()
    }

    /**
     * A Samsung Health switch turned on asks Samsung Health to read and write the kinds it covers,
     * unless already granted; it is stored on once Samsung Health grants any of them, and turns off
     * again otherwise. Turned off, it is stored at once.
     */
    private fun askShealth(checked: Boolean, switch: DeviceSettingsBinding.() -> CompoundButton,
                           kinds: ShealthPermissionKeys.() -> List<HealthPermissionManager.PermissionKey>, save: () -> Unit) {
        // Turning off bypasses Samsung Health entirely and stores at once.
        if (!checked) return save()
        // With no health data store, the switch flips back off and nothing is stored.
        val store = MvpApplication.get(requireContext()).getHealthDataStore() ?: return uncheck(switch)
        // One key for each pair of enum entry and kind; for example, two entries and three kinds
        // give six keys, and the set drops repeats.
        val keys = ShealthPermissionKeys.values().flatMap { it.kinds() }.toSet()
        // When everything is already granted, the switch is stored without showing Samsung
        // Health's dialog.
        if (keys.all { ShealthUtils.isPermissionAcquired(store, it) }) return save()
        // A grant of any single key is enough to store the switch as on.
        HealthPermissionManager(store).requestPermissions(keys, requireActivity()).setResultListener { result ->
            if (result.resultMap.containsValue(true)) save() else uncheck(switch)
        }
    }

    /** Google's permission screen: the Google Fit switch is on only once Google grants the access. */
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results with other request codes go only to the base class.
        if (requestCode != GOOGLE_FIT_PERMISSIONS) return
        // On a refusal or cancel the switch is unchecked; nothing was stored when the screen was
        // opened.
        if (resultCode == Activity.RESULT_OK) update { allowIntegrationGoogleFit = true } else uncheck { integrateWithGoogleFit }
    }

    /** The quick guide's pages of one topic, over the screen, until back is pressed. */
    private fun openQuickGuide(topic: Int) {
        // Added over the activity's android.R.id.content rather than this fragment's view, and put
        // on the back stack so that back removes it.
        requireActivity().supportFragmentManager.beginTransaction()
            .add(android.R.id.content, QuickGuideDetailsFragment.newInstance(topic))
            .addToBackStack(null)
            .commit()
    }

    /** Steps the day's step goal within the daily activity screen's bounds and stores it where the daily activity screen reads it. */
    private fun changeStepGoal(change: Int) {
        // Zero means load has not finished, and a press would otherwise start from zero, so it is
        // ignored.
        if (stepGoal == 0) return
        // Example: a goal already at MAX_GOAL plus GOAL_STEP stays at MAX_GOAL.
        stepGoal = (stepGoal + change).coerceIn(DailyActivityFragment.MIN_GOAL, DailyActivityFragment.MAX_GOAL)
        binding?.activityTrackerGoal?.text = getString(R.string.settings_activity_goal_steps, stepGoal)
        // Copied so the IO job saves this press's value even if a later press changes stepGoal in
        // the meantime.
        val goal = stepGoal
        // Launched on the fragment's scope rather than the view's, so the save can finish after
        // the view is gone; blockingAwait waits on the IO thread.
        lifecycleScope.launch(Dispatchers.IO) { stepGoals.saveStepGoal(goal).blockingAwait() }
    }

    /** Shows the stored settings; a user without any gets a new set. */
    private fun load() {
        val context = requireContext().applicationContext
        // With no signed-in user nothing is shown and settings stays null, so any change is
        // dropped.
        val userId = userId ?: return
        // Tied to the view's lifecycle, so this work is cancelled when the view goes away.
        viewLifecycleOwner.lifecycleScope.launch {
            val stored = withContext(Dispatchers.IO) {
                // A newly created set exists only in memory until the first update saves it.
                SettingsProviderHelper.getSettings(context, userId) ?: SettingsProviderHelper.newSettings(userId)
            }
            settings = stored
            stepGoal = withContext(Dispatchers.IO) { stepGoals.observeAll().blockingGet().steps }
            // The view may be gone after the IO waits, and then nothing is shown.
            val binding = binding ?: return@launch
            binding.activityTrackerGoal.text = getString(R.string.settings_activity_goal_steps, stepGoal)
            val offered = FirmwareUpdateHelper.getServerQBFirmwareVersion(context).version
            // The row shows only when the cloud offers a version and that version differs from the
            // installed one.
            val updatable = offered != null && offered != FirmwareUpdateHelper.getCurrentQBFirmwareVersion(context).version
            binding.firmwareUpdateContainer.visibility = if (updatable) View.VISIBLE else View.GONE
            binding.firmwareUpdateCount.visibility = binding.firmwareUpdateContainer.visibility
            // Muted so that setting isChecked, progress and check below neither calls update nor
            // asks for permissions again.
            listening = false
            binding.integrateWithGoogleFit.isChecked = stored.allowIntegrationGoogleFit == true
            binding.importFromShealth.isChecked = stored.allowImportShealth == true
            binding.storeInShealth.isChecked = stored.allowExportShealth == true
            binding.enableImportantNotifications.isChecked = stored.allowNotifications == true
            binding.enablePlaces.isChecked = stored.allowLocation == true
            binding.enableActivityTracker.isChecked = MvpApplication.get(context).settings.isDailyActivitiesEnabled
            binding.showPhoto.isChecked = stored.showPhoto == true
            binding.measurementsCount.max = 2
            // A missing count reads as 1; for example, a stored 3 gives progress 2, and values
            // outside 1..3 are clamped.
            binding.measurementsCount.progress = ((stored.measurementsNumber ?: 1) - 1).coerceIn(0, 2)
            binding.pauseSize.max = 3
            // A missing pause reads as 15; for example, 45 / 15 - 1 = 2, and integer division
            // drops the remainder, so 50 also gives 2.
            binding.pauseSize.progress = ((stored.pauseSize ?: 15) / 15 - 1).coerceIn(0, 3)
            binding.thermometerUnitGroup.check(
                if (HtpSettingsStorage(context).getTemperatureUnit() == Fahrenheit) R.id.fahrenheit_unit else R.id.celsius_unit
            )
            // Set only after every value is shown, so only the user's later changes are stored.
            listening = true
        }
    }

    /** Changes the stored settings and asks the settings sync to send them. */
    private fun update(change: SettingsEntity.() -> Unit) {
        val context = requireContext().applicationContext
        // Before load finishes there is no entity, so the change is dropped.
        val stored = settings ?: return
        // Changed on the main thread; the IO job then saves this same object.
        stored.change()
        lifecycleScope.launch(Dispatchers.IO) {
            // Saved before the sync request within the same job, so the sync finds the new values.
            SettingsProviderHelper.saveSettings(context, stored, true)
            SettingsProviderHelper.requestSyncSettings(context, stored.userId)
        }
    }

    private fun setActivityTracking(enabled: Boolean) {
        MvpApplication.get(requireContext()).settings.setDailyActivitiesEnabled(enabled)
    }

    /**
     * Wraps a switch handler so that it runs only while listening is true.
     */
    private fun onSwitch(change: (Boolean) -> Unit) = CompoundButton.OnCheckedChangeListener { _, checked ->
        if (listening) change(checked)
    }

    private fun onSeekBar(change: (Int) -> Unit) = object : SeekBar.OnSeekBarChangeListener {
        override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
            // fromUser also filters out progress set in code, in addition to listening.
            if (listening && fromUser) change(progress)
        }

        override fun onStartTrackingTouch(seekBar: SeekBar) = Unit
        override fun onStopTrackingTouch(seekBar: SeekBar) = Unit
    }

    @Deprecated("Deprecated in Java")
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // The two-argument call is the imported helper, not a recursive call to this override.
        onRequestPermissionsResult(requestCode, grantResults)
    }

    /**
     * Stores tracking as on in the application settings; the switch is already on.
     */
    fun onActivityRecognitionPermissionGranted() = setActivityTracking(true)

    /**
     * The switch was turned on before the request, so a denial turns it back off.
     */
    fun onActivityRecognitionPermissionDenied() = uncheck { enableActivityTracker }

    /**
     * Also offers this app's system settings page, where the permission can still be granted.
     */
    fun onActivityRecognitionPermissionPermanentlyDenied() {
        uncheck { enableActivityTracker }
        showAppSettings(R.string.settings_activity_recognition_permission)
    }

    /**
     * Confirming the rationale asks again for activity recognition with request code 16.
     */
    fun showActivityRecognitionRationale() =
        showPermissionDialog(requireContext(), R.string.settings_activity_recognition_permission) {
            @Suppress("DEPRECATION")
            requestPermissions(arrayOf("android.permission.ACTIVITY_RECOGNITION"), 16)
        }

    /** The photos shown come from the device's own albums. */
    fun onStoragePermissionGranted() = update { albums = ALBUMS_DEVICE }

    /**
     * Places is stored as on only after the grant; the switch is already on.
     */
    fun onLocationPermissionGranted() = update { allowLocation = true }

    fun onLocationPermissionDenied() = uncheck { enablePlaces }

    fun onLocationPermissionPermanentlyDenied() {
        uncheck { enablePlaces }
        showAppSettings(R.string.LocationPermissionExplanation)
    }

    fun showLocationRationale() =
        showPermissionDialog(requireContext(), R.string.LocationPermissionExplanation) {
            @Suppress("DEPRECATION")
            requestPermissions(arrayOf("android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"), 18)
        }

    /**
     * There is nothing to store on this screen for Bluetooth.
     */
    fun onBluetoothPermissionGranted() = Unit

    fun onBluetoothPermissionDenied() = Unit

    fun onBluetoothPermissionPermanentlyDenied() = showAppSettings(R.string.home_bluetooth_permission_settings_text)

    fun showBluetoothRationale() =
        showPermissionDialog(requireContext(), R.string.home_bluetooth_permission_rationale) {
            @Suppress("DEPRECATION")
            requestPermissions(arrayOf("android.permission.BLUETOOTH_CONNECT", "android.permission.BLUETOOTH_SCAN"), 19)
        }

    /**
     * Muted while unchecking, so the change neither reaches update nor asks again; skipped when
     * the view is gone.
     */
    private fun uncheck(switch: DeviceSettingsBinding.() -> CompoundButton) {
        val binding = binding ?: return
        listening = false
        binding.switch().isChecked = false
        listening = true
    }

    private fun showAppSettings(text: Int) {
        // Confirming opens this app's page in the system settings.
        showSettingsDialog(requireContext(), R.string.RequiredPermissionTitle, text, {
            startActivity(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", requireContext().packageName, null)))
        }, null)
    }

    companion object {
        /** The settings' albums value for the device's own photos. */
        private const val ALBUMS_DEVICE = 1

        /** The settings' albums value for the photo collection. */
        private const val ALBUMS_COLLECTION = 0

        /** The request code of Google's Fit permission screen. */
        private const val GOOGLE_FIT_PERMISSIONS = 10001

        /** The help rows and the quick guide's topic each opens. */
        private val HELP_TOPICS = listOf(
            R.id.help_how_to_use to R.string.how_to_use,
            R.id.help_pairing to R.string.qy_pairing,
            R.id.help_low_battery to R.string.qy_low_battery,
            R.id.help_reset to R.string.qy_reset
        )

        /**
         * Takes no arguments; all state comes from the signed-in user when load runs.
         */
        @JvmStatic
        fun newInstance() = SettingsFragment()
    }
}
