/*
 * Shows the home dashboard: a horizontal pager of per-device dashboard screens above a list of
 * last-measurement cards, both fed by HomeViewModel. onViewCreated builds the two adapters first
 * and only then observes the ViewModel, because the observers push screen lists into the pager
 * adapter and card lists into the list adapter. The list adapter hands every view holder back to
 * bindItem, which sends each card type to its own bind method for formatting, colours and click
 * targets. Bluetooth and charging receivers follow the fragment lifecycle and start or stop
 * charging-status updates as the adapter changes state. Local broadcasts are registered in
 * onResume and removed in onPause, and results from onboarding and invitation acceptance are
 * passed back to the ViewModel.
 */
package com.ixtatia.android.ui.dashboard.home

import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.text.SpannedString
import android.text.style.RelativeSizeSpan
import android.text.style.TypefaceSpan
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.text.buildSpannedString
import androidx.core.text.inSpans
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager2.widget.ViewPager2
import com.ixtatia.android.R
import com.ixtatia.android.ble.DisconnectionReceiver
import com.ixtatia.android.mvp.common.injection.ApplicationModule
import com.ixtatia.android.mvp.common.injection.DaggerQMDMeasurementsComponent
import com.ixtatia.android.ui.dashboard.BpMeasurementsHistoryActivity
import com.ixtatia.android.ui.dashboard.devices.DevicesOnboardingActivity
import com.ixtatia.android.ui.dashboard.home.glucose.GlucoseHistoryActivity
import com.ixtatia.android.ui.dashboard.home.saturation.SaturationHistoryActivity
import com.ixtatia.android.ui.dashboard.home.temperature.TemperatureHistoryActivity
import com.ixtatia.android.ui.dashboard.home.weight.claim.ClaimMeasurementsListActivity
import com.ixtatia.android.ui.dashboard.notes.NotesListActivity
import com.ixtatia.android.ui.dashboard.receiver.BluetoothStateReceiver
import com.ixtatia.android.ui.dashboard.receiver.bp.DeviceChargingStatusReceiver
import com.ixtatia.android.ui.dashboard.weight.WeightMeasurementsHistoryActivity
import com.ixtatia.android.ui.glucometer.GlucometerSettingsStorage
import com.ixtatia.android.ui.invitation.AcceptDoctorInvitationActivity
import com.ixtatia.android.ui.widget.DoctorInvitationView
import com.ixtatia.android.utils.analytics.AnalyticsEvents
import com.ixtatia.android.utils.analytics.ScreenViewTracker
import com.ixtatia.android.utils.analytics.logEvent
import com.ixtatia.android.utils.date.RelativeDateFormatter
import com.google.android.material.tabs.TabLayoutMediator
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.ixtatia.android.ui.thermometer.TemperatureUnit
import com.ixtatia.android.utils.Utils
import com.ixtatia.android.utils.ui.ActivityUtils
import unnamed.AddDeviceCallback
import unnamed.AddDeviceHeroFragment
import unnamed.AirQualityRanges
import unnamed.BGLastMeasurementValue
import unnamed.BindingViewHolder
import unnamed.BloodPressureLevels
import unnamed.BodyMassIndexColors
import unnamed.BpLastMeasurementValue
import unnamed.ChargingStatusModel
import unnamed.ClaimNotification
import unnamed.DoctorInvitationState
import unnamed.DashboardScreen
import unnamed.DashboardScreensPagerWrapper
import unnamed.DashboardTemperatureFragment
import unnamed.FragmentProvider
import unnamed.GlucometerFragment
import unnamed.IndicatorColorMapper
import com.ixtatia.android.ui.thermometer.Celsius
import unnamed.LastMeasurementData
import unnamed.MeasurementCard
import unnamed.MeasurementDataView
import unnamed.MeasurementItemView
import unnamed.NoBluetoothViewHolder
import unnamed.ScaleCode
import unnamed.SimpleDoctorInvitation
import unnamed.SimplifiedClaimMeasurement
import unnamed.Spo2LastMeasurementValue
import unnamed.SpO2DashboardFragment
import unnamed.TempLastMeasurementValue
import unnamed.TemperatureColorMapper
import unnamed.UrlUtils
import unnamed.WeightFormatter
import unnamed.WeightLastMeasurementValue
import unnamed.WeightUnitConverter
import unnamed.scrollToBottom
import unnamed.scrollToTop
import unnamed.SettingsNavigator
import permissions.dispatcher.PermissionUtils
import unnamed.BaseDashboardFragment
import unnamed.BaseFragment
import unnamed.BpDashboardFragment
import unnamed.BpExtendedViewHolder
import unnamed.BpMeasurementViewHolder
import unnamed.Convert
import unnamed.DashboardPagerAdapter
import unnamed.DashboardScreenType
import unnamed.DoctorInvitationNotifications
import unnamed.FragmentHomeBinding
import unnamed.GlucoseExtendedViewHolder
import unnamed.GlucoseIndicatorColors
import unnamed.GlucoseMeasurementViewHolder
import unnamed.HomeFragmentPermissionsDispatcher
import unnamed.HomeMeasurementsAdapter
import unnamed.HomeViewModel
import unnamed.InfoViewHolder
import unnamed.PermissionDialogs
import unnamed.SaturationExtendedViewHolder
import unnamed.SaturationMeasurementViewHolder
import unnamed.TemperatureExtendedViewHolder
import unnamed.TemperatureMeasurementViewHolder
import unnamed.WeightExtendedViewHolder
import unnamed.WeightMeasurementViewHolder

/**
 * Hosts the dashboard pages and serves as their callback: the add-device hero page calls back
 * through AddDeviceCallback, and dashboard pages ask isBaseScreenSelected through
 * BaseDashboardFragment.Callback.
 */
class HomeFragment : BaseFragment(),
    AddDeviceCallback,
    PermissionDialogs,
    BaseDashboardFragment.Callback {

    companion object {

        /**
         * Argument keys for the bundle built in newInstance; the lazy properties and
         * setStartFragment read them back.
         */
        private const val ARG_USER_ID = "com.ixtatia.android.arguments.USER_ID"
        private const val ARG_AFTER_QARDIOBASE_ONBOARDING = "com.ixtatia.android.arguments.AFTER_QARDIOBASE_ONBOARDING"
        private const val ARG_IS_SUBSCRIBED = "com.ixtatia.android.arguments.IS_SUBSCRIBED"

        /**
         * Only a fragment created here carries all three arguments; the lazy getters call
         * requireArguments, which throws if the fragment was built without a bundle.
         */
        fun newInstance(userId: Long, isSubscribed: Boolean, afterDranevikBaseOnboarding: Boolean): HomeFragment {
            return HomeFragment().apply {
                arguments = bundleOf(
                        ARG_USER_ID to userId,
                        ARG_AFTER_QARDIOBASE_ONBOARDING to afterDranevikBaseOnboarding,
                        ARG_IS_SUBSCRIBED to isSubscribed
                )
            }
        }
    }
    /**
     * Holds a value only between onCreateView and onDestroyView, so code that can run outside that
     * window reads it through a null check or copies it into a local first.
     */
    private var binding: FragmentHomeBinding? = null

    /**
     * Read lazily, so the first read has to come after arguments are set; Bundle.getLong returns 0
     * when the key is absent.
     */
    private val userId: Long by lazy { return@lazy requireArguments().getLong(ARG_USER_ID) }
    private val isSubscribed: Boolean by lazy { return@lazy requireArguments().getBoolean(ARG_IS_SUBSCRIBED) }
    /**
     * Placeholder shown in every slot whose value is null, across all card types.
     */
    private val emptyText: String by lazy { return@lazy getString(R.string.txt_empty_measurement) }
    private val percentUnitString: String by lazy { return@lazy getString(R.string.percent_unit) }

    /**
     * Builds a component only to get the glucometer settings storage; the same instance goes to
     * the ViewModel factory and is read again when colouring glucose cards.
     */
    private val glucometerStorage: GlucometerSettingsStorage by lazy {
        DaggerQMDMeasurementsComponent.builder()
                .applicationModule(ApplicationModule(requireContext()))
                .build()
                .provideGlucometerStorage()
    }
    /**
     * viewModels calls this factory only when the ViewModel does not yet exist in this fragment's
     * store, so later views reuse the ViewModel and the receiver and scope passed to it the first
     * time.
     */
    private val viewModel: HomeViewModel by viewModels {
        HomeViewModel.Factory(
                requireActivity().application,
                disconnectionReceiver,
                glucometerStorage,
                lifecycleScope,
                userId,
                isSubscribed
        )
    }

    /**
     * Both adapters are created in onViewCreated and stay null until then, so all later uses go
     * through safe calls.
     */
    private var dashboardScreenTypeAdapter: DashboardPagerAdapter? = null
    private var measurementsTypeAdapter: HomeMeasurementsAdapter? = null

    /**
     * Registered in a field initializer because the Activity Result API requires registration
     * before the fragment reaches STARTED; the result returns from devices onboarding launched by
     * openDevicesOnboarding.
     */
    private val onActivityResultCallback = registerForActivityResult(StartActivityForResult()) {
        handleOnboardingResult(it)
    }

    /**
     * Receives the result of AcceptDoctorInvitationActivity launched from acceptInvitation.
     */
    private val onSettingsActivityResultCallback = registerForActivityResult(StartActivityForResult()) {
        handleInvitationResult(it)
    }

    /**
     * The receivers are lazy because they need requireContext; they are added as lifecycle
     * observers in onViewCreated, which is the first place they are accessed.
     */
    private val btStateReceiver: BluetoothStateReceiver by lazy {
        BluetoothStateReceiver(requireContext())
    }

    private val bpChargingStatusReceiver: DeviceChargingStatusReceiver by lazy {
        DeviceChargingStatusReceiver(requireContext())
    }

    private val disconnectionReceiver: DisconnectionReceiver by lazy {
        DisconnectionReceiver(requireContext())
    }

    private val dateFormatter by lazy { RelativeDateFormatter(requireContext()) }

    private val localBroadcastManager: LocalBroadcastManager by lazy {
        LocalBroadcastManager.getInstance(requireContext())
    }

    /**
     * Null when the device has no BluetoothManager; every use goes through a safe call, and
     * handleBluetoothStateChanged treats null as STATE_OFF.
     */
    private val bluetoothAdapter: BluetoothAdapter? by lazy {
        ContextCompat.getSystemService(requireContext(), BluetoothManager::class.java)?.adapter
    }

    /**
     * Supplies a number format for each weight unit code; createMeasurementText, formatWeight and
     * getStonesAndPounds all read from it.
     */
    private val numberFormatFactory: WeightFormatter by lazy {
        return@lazy WeightFormatter()
    }

    /**
     * Registered only between onResume and onPause; the action check uses the same string as the
     * IntentFilter in onResume, so other actions on this receiver are ignored.
     */
    private val guestMeasurementReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if ("com.ixtatia.android.Notifications.GuestMeasurementSaved" == intent.action) {
                viewModel.refreshGuestUsers()
            }
        }
    }

    /**
     * The extra may be missing, and in that case null is passed on to the ViewModel as it stands.
     */
    private val invitationReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val invitation = intent.getParcelableExtra<SimpleDoctorInvitation>("com.ixtatia.android.Notifications.extra.DOCTOR_INVITATION")
            viewModel.updateInvitation(invitation)
        }
    }

    /**
     * Written by the pager's page-change callback; it stays null until the first page is selected,
     * so isBaseScreenSelected returns false before then.
     */
    private var dashboardScreenType: DashboardScreenType? = null

    override fun isBaseScreenSelected(): Boolean = dashboardScreenType == DashboardScreenType.Base

    /**
     * Called by the add-device hero page; it opens onboarding for a result so
     * handleOnboardingResult can select a screen afterwards.
     */
    override fun onAddDeviceRequested() {
        openDevicesOnboarding()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)

        // The flag is set on the host activity's window, so it applies to the whole window and not
        // only to this fragment's view.
        requireActivity().window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.dashboard_menu, menu)
    }

    /**
     * Only the add-notes item is handled here; returning false lets other menu items reach other
     * handlers.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_add_notes) {
            openDashboardNoteListActivity()
            return true
        }

        return false
    }

    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentHomeBinding.inflate(inflater, parent, false)
        return binding?.root
    }

    override fun onDestroyView() {
        // Cleared before super so no reference to the destroyed view hierarchy stays in the
        // fragment.
        binding = null
        super.onDestroyView()
    }

    /**
     * Undoes what onResume sets up: charging-status updates stop and both local receivers are
     * unregistered.
     */
    override fun onPause() {
        turnOffBpChargingStatus()
        localBroadcastManager.unregisterReceiver(guestMeasurementReceiver)
        localBroadcastManager.unregisterReceiver(invitationReceiver)
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // Reads the adapter state directly on every resume instead of waiting for a state-change
        // event, then starts charging updates if permission and Bluetooth allow it.
        handleBluetoothStateChanged()
        turnInitBpChargingStatus()

        localBroadcastManager.registerReceiver(guestMeasurementReceiver, IntentFilter("com.ixtatia.android.Notifications.GuestMeasurementSaved"))
        localBroadcastManager.registerReceiver(invitationReceiver, DoctorInvitationNotifications.INTENT_FILTER)
        viewModel.refreshInvitation()
        viewModel.refreshGuestUsers()
        viewModel.updateBluetoothDeviceState()
    }

    /**
     * Adapters and pager are set up before any observer is attached, because the observer
     * callbacks write into those adapters.
     */
    @SuppressLint("MissingPermission")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(requireActivity()) {
            ActivityUtils.getActionBar(this).setTitle(R.string.MenuHome)
            ScreenViewTracker.trackScreenView(this, "Dashboard Home")
        }
        // Copies the property into a non-null local that the observer lambdas capture for the life
        // of this view.
        val binding = binding ?: return
        setupMeasurementsList(binding)
        setupDashboardScreenTypeViewPager(binding)
        setupDashboardScreenTypeIndicator(binding)

        // These observe the fragment lifecycle, not the view lifecycle; LifecycleRegistry ignores
        // an observer that was already added, so a recreated view does not register them twice.
        lifecycle.addObserver(btStateReceiver)
        lifecycle.addObserver(disconnectionReceiver)
        lifecycle.addObserver(bpChargingStatusReceiver)
        bpChargingStatusReceiver.getChargingStatus.observe(viewLifecycleOwner) {
            showArmCharging(binding, it)
        }

        // Each state emission first syncs the ViewModel's Bluetooth flag and then starts or stops
        // charging updates for that state.
        btStateReceiver.getState().observe(viewLifecycleOwner) { newState ->
            handleBluetoothStateChanged()
            handleBluetoothDeviceState(newState)
        }

        var measurementObserversAdded = false
        // The screen list is applied to the pager before the measurement observers start, so the
        // addDashboardScreen calls in their handlers act on an adapter that already holds the
        // first screen list.
        viewModel.dashboardScreens.observe(viewLifecycleOwner) { dashboardScreens ->
            checkViewsState(dashboardScreens)
            // The measurement observers are added on the first emission only, once per view.
            if (!measurementObserversAdded) {
                measurementObserversAdded = true
                categoryHomeObserver()
            }
        }

        viewModel.homeItems.observe(viewLifecycleOwner) {
            measurementsTypeAdapter?.submitList(it)
        }
        // Runs after all observers are attached, so the screen selection it triggers reaches
        // checkViewsState.
        setStartFragment()
    }

    private fun setupMeasurementsList(binding: FragmentHomeBinding) {
        // Card binding is delegated back to this fragment through the lambda, so holders carry
        // only views and all formatting lives in bindItem and the bind methods below.
        measurementsTypeAdapter = HomeMeasurementsAdapter(isSubscribed) { holder, item ->
            bindItem(holder, item)
        }

        with(binding.rvList) {
            layoutManager = LinearLayoutManager(context)
            adapter = measurementsTypeAdapter
            addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL))
        }
    }

    @SuppressLint("MissingPermission")
    private fun bindItem(holder: BindingViewHolder<*>, item: MeasurementCard) {
        when (holder) {
            is NoBluetoothViewHolder -> holder.noBluetoothLayoutBinding.enableBluetoothButton.setOnClickListener {
                // From Android 12 turning Bluetooth on needs a runtime permission
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    // Goes through the permissions dispatcher, which calls enableBluetooth once
                    // the permission is granted, or one of the denied, rationale or never-ask
                    // callbacks at the end of this class.
                    HomeFragmentPermissionsDispatcher.enableBluetoothWithPermissionCheck(this)
                } else {
                    bluetoothAdapter?.enable()
                }
            }
            is BpMeasurementViewHolder -> bindBloodPressure(holder.binding.lastMeasurement, item as MeasurementCard.BloodPressureCard)
            is BpExtendedViewHolder -> bindBloodPressure(holder.binding.lastMeasurement, item as MeasurementCard.BloodPressureCard)
            is WeightMeasurementViewHolder -> bindWeight(holder.binding.lastMeasurement, item as MeasurementCard.WeightCard)
            is WeightExtendedViewHolder -> bindWeight(holder.binding.lastMeasurement, item as MeasurementCard.WeightCard)
            is TemperatureMeasurementViewHolder -> bindTemperature(holder.binding.lastMeasurement, item as MeasurementCard.TemperatureCard)
            is TemperatureExtendedViewHolder -> bindTemperature(holder.binding.lastMeasurement, item as MeasurementCard.TemperatureCard)
            is SaturationMeasurementViewHolder -> bindSaturation(holder.binding.lastMeasurement, item as MeasurementCard.Spo2Card)
            is SaturationExtendedViewHolder -> bindSaturation(holder.binding.lastMeasurement, item as MeasurementCard.Spo2Card)
            is InfoViewHolder -> bindInfo(holder, item as MeasurementCard.ClaimCard)
            is GlucoseMeasurementViewHolder -> bindGlucose(holder.binding.lastMeasurement, item as MeasurementCard.BloodGlucoseCard)
            is GlucoseExtendedViewHolder -> bindGlucose(holder.binding.lastMeasurement, item as MeasurementCard.BloodGlucoseCard)
        }
    }

    private fun setupDashboardScreenTypeViewPager(binding: FragmentHomeBinding) {
        // Pages are built on demand from the screen type; the else branch covers AddDevice and any
        // other type without a dedicated page, which gets the add-device hero.
        val pagerAdapter = DashboardPagerAdapter(
            this,
            object : FragmentProvider {
                override fun createFragment(dashboardScreenType: DashboardScreenType): Fragment {
                    return when (dashboardScreenType) {
                        DashboardScreenType.BloodPressure -> BpDashboardFragment.newInstance(userId, isSubscribed)
                        DashboardScreenType.Base -> BaseDashboardFragment.newInstance(userId, isSubscribed)
                        DashboardScreenType.Temperature -> DashboardTemperatureFragment.newInstance(userId, isSubscribed)
                        DashboardScreenType.Saturation -> SpO2DashboardFragment.newInstance(userId)
                        DashboardScreenType.Glucose -> GlucometerFragment.newInstance(userId)
                        else -> AddDeviceHeroFragment.create()
                    }
                }
            }
        )

        with(binding.viewPager) {
            adapter = pagerAdapter
            orientation = ViewPager2.ORIENTATION_HORIZONTAL
            // Records which screen type is showing so dashboard pages can ask
            // isBaseScreenSelected.
            registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    dashboardScreenType = pagerAdapter.getScreenType(position)
                }
            })
        }
        dashboardScreenTypeAdapter = pagerAdapter
    }

    private fun setupDashboardScreenTypeIndicator(binding: FragmentHomeBinding) {
        // Tabs only act as page indicators and need no setup
        TabLayoutMediator(
            binding.tabLayout,
            binding.viewPager
        ) { _, _ ->
        }.attach()
    }

    private fun setStartFragment() {
        // Base is requested only when the fragment was opened with the after-onboarding flag;
        // otherwise null is passed as it stands.
        val dashboardType =
            if (requireArguments().getBoolean(ARG_AFTER_QARDIOBASE_ONBOARDING))
                DashboardScreenType.Base else null
        viewModel.selectDashboardScreen(dashboardType)
    }

    /**
     * Checks the same permission set the dispatcher requests for enableBluetooth.
     */
    private fun isPermissionAllowed(): Boolean =
        PermissionUtils.hasSelfPermissions(requireContext(), *HomeFragmentPermissionsDispatcher.PERMISSION_ENABLEBLUETOOTH)

    /**
     * Starts charging updates only when both the permission check passes and the adapter reports
     * enabled; a null adapter fails the == true test.
     */
    @SuppressLint("MissingPermission")
    private fun turnInitBpChargingStatus() {
        if (isPermissionAllowed()) {
            if (bluetoothAdapter?.isEnabled == true) {
                viewModel.startChargingStatusUpdates()
            }
        }
    }

    private fun turnOffBpChargingStatus() {
        viewModel.stopChargingStatusUpdates()
    }

    /**
     * A null status hides the charging icon, just as a status that is not charging does.
     */
    private fun showArmCharging(binding: FragmentHomeBinding, chargingStatus: ChargingStatusModel?) {
        binding.armCharging.visibility = if (chargingStatus?.isCharging() == true) View.VISIBLE else View.GONE
    }

    /**
     * Bails out when there is no host activity or it is finishing, since this runs from onResume
     * and from receiver emissions. Only the settled states are handled: STATE_TURNING_ON or
     * STATE_TURNING_OFF leaves the ViewModel flag unchanged.
     */
    private fun handleBluetoothStateChanged() {
        val activity = activity
        if (activity == null || activity.isFinishing) {
            return
        }
        when (bluetoothAdapter?.state ?: BluetoothAdapter.STATE_OFF) {
            BluetoothAdapter.STATE_OFF -> {
                viewModel.setBluetoothEnabled(false)
                scrollListToBottom()
            }
            BluetoothAdapter.STATE_ON -> {
                viewModel.setBluetoothEnabled(true)
            }
        }
    }

    /**
     * Charging updates stop as soon as the adapter starts turning off, without waiting for
     * STATE_OFF; they restart only at STATE_ON, and every other state is ignored.
     */
    private fun handleBluetoothDeviceState(newState: Int) {
        when (newState) {
            BluetoothAdapter.STATE_ON -> turnInitBpChargingStatus()
            BluetoothAdapter.STATE_TURNING_OFF -> turnOffBpChargingStatus()
        }
    }

    /**
     * Does nothing while the view is gone, so no screen list is applied then. Otherwise the list
     * is applied first, and the pager moves only when the requested type is in it: with screens
     * [Base, Temperature] and current type Temperature the index is 1, while a type not in the
     * list gives -1 and the pager stays put.
     */
    private fun checkViewsState(newState: DashboardScreensPagerWrapper) {
        binding?.let {
            activatedDashboardState(newState.screens)
            val currentScreenType = newState.currentScreenType
            if (currentScreenType != null) {
                val indexOfCurrentScreenType = currentDashboardIndex(currentScreenType)
                if (indexOfCurrentScreenType > -1) {
                    moveToDashboardScreenType(it, indexOfCurrentScreenType)
                }
            }
            updateViewPagerIndicatorVisibility()
        }
    }

    private fun moveToDashboardScreenType(binding: FragmentHomeBinding, indexOfCurrentScreenType: Int) {
        // post defers the page change to a later pass of the main looper, after the current
        // callback and setScreens have returned.
        binding.viewPager.post {
            selectPageDashboardScreenType(binding, indexOfCurrentScreenType)
        }
    }

    private fun selectPageDashboardScreenType(binding: FragmentHomeBinding, index: Int) {
        binding.viewPager.setCurrentItem(index)
    }

    private fun activatedDashboardState(screens: List<DashboardScreen>) {
        dashboardScreenTypeAdapter?.setScreens(screens)
    }

    private fun currentDashboardIndex(type: DashboardScreenType): Int {
        // Returns 0 when there is no adapter, which would select the first page; otherwise it
        // returns the adapter's index, which the caller checks against -1.
        return dashboardScreenTypeAdapter?.indexOfScreen(type) ?: 0
    }

    /**
     * Indicator visibility is recomputed because enabling a screen can change the adapter's item
     * count.
     */
    private fun addDashboardScreen(type: DashboardScreenType) {
        dashboardScreenTypeAdapter?.enableScreen(type)
        updateViewPagerIndicatorVisibility()
    }

    private fun updateViewPagerIndicatorVisibility() {
        // Dots are shown only when there is something to swipe to: one page hides the tab layout,
        // two or more show it.
        binding?.tabLayout?.visibility = if ((dashboardScreenTypeAdapter?.itemCount ?: 0) > 1) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    private fun scrollListToTop() {
        // The posted scroll runs on the binding captured at post time, after pending list updates
        // on the main looper.
        val binding = binding ?: return
        binding.rvList.post {
            binding.rvList.scrollToTop()
        }
    }

    private fun scrollListToBottom() {
        val binding = binding ?: return
        binding.rvList.post {
            binding.rvList.scrollToBottom()
        }
    }

    /**
     * Each measurement handler may first add the matching dashboard page and then forwards the
     * data to the ViewModel; blood pressure only forwards.
     */
    private fun categoryHomeObserver() {
        viewModel.bpMeasurement.observe(viewLifecycleOwner) { measurement ->
            handleBp(measurement)
        }

        viewModel.temperatureMeasurement.observe(viewLifecycleOwner) { measurement ->
            handleTemperature(measurement)
        }

        viewModel.saturationMeasurement.observe(viewLifecycleOwner) { measurement ->
            handleSpO2(measurement)
        }

        viewModel.weightMeasurement.observe(viewLifecycleOwner) { measurement ->
            handleWeight(measurement)
        }

        viewModel.claimMeasurements.observe(viewLifecycleOwner) { measurements ->
            handleClaimsMeasurements(measurements)
        }

        viewModel.glucoseMeasurement.observe(viewLifecycleOwner) { measurement ->
            handleGlucose(measurement)
        }
    }

    /**
     * The glucose page is added only when the last measurement has a glucose value; the data goes
     * to the ViewModel either way.
     */
    private fun handleGlucose(measurements: LastMeasurementData<BGLastMeasurementValue>) {
        if (measurements.lastMeasurementValue?.bloodGlucose != null) {
            addDashboardScreen(DashboardScreenType.Glucose)
        }
        viewModel.onGlucoseMeasurement(measurements)
    }

    private fun handleWeight(measurements: LastMeasurementData<WeightLastMeasurementValue>) {
        val measurementDecimals = measurements.lastMeasurementValue
        if (measurementDecimals?.weight != null) {
            // Weight data enables the Base screen, not a separate weight screen.
            addDashboardScreen(DashboardScreenType.Base)
        }
        viewModel.onWeightMeasurement(measurements)
    }

    private fun handleBp(measurements: LastMeasurementData<BpLastMeasurementValue>) {
        viewModel.onBpMeasurement(measurements)
    }

    private fun handleTemperature(measurements: LastMeasurementData<TempLastMeasurementValue>) {
        val measurementDecimals = measurements.lastMeasurementValue
        if (measurementDecimals?.temperature != null) {
            addDashboardScreen(DashboardScreenType.Temperature)
        }
        viewModel.onTemperatureMeasurement(measurements)
    }

    private fun handleClaimsMeasurements(measurements: List<SimplifiedClaimMeasurement>) {
        viewModel.onClaimMeasurements(measurements)
    }

    private fun handleSpO2(measurements: LastMeasurementData<Spo2LastMeasurementValue>) {
        val measurementDecimals = measurements.lastMeasurementValue
        if (measurementDecimals?.saturation != null) {
            addDashboardScreen(DashboardScreenType.Saturation)
        }
        viewModel.onSaturationMeasurement(measurements)
    }

    /**
     * Binding the info card always scrolls the list back to the top.
     */
    private fun bindInfo(holder: InfoViewHolder, item: MeasurementCard.ClaimCard) {
        bindInvitation(holder, item.doctorInvitation)
        bindClaimMeasurements(holder, item.claimNotification)
        scrollListToTop()
    }

    /**
     * Visibility follows isChecked alone; listeners are attached only when an invitation is
     * present. Authorizing clears the invitation in the ViewModel before navigating away.
     */
    private fun bindInvitation(holder: InfoViewHolder, state: DoctorInvitationState) {
        val infoBinding = holder.binding
        infoBinding.doctorInvitationView.visibility = if (state.isChecked) View.VISIBLE else View.GONE
        val invitation = state.invitation ?: return
        infoBinding.doctorInvitationView.setInvitation(invitation)
        infoBinding.doctorInvitationView.onAuthorizeInvitationClickListener = (object : DoctorInvitationView.OnAuthorizeInvitationClickListener {
            override fun onClick() {
                viewModel.updateInvitation(null)
                acceptInvitation(invitation)
            }
        })
        infoBinding.doctorInvitationView.onDismissInvitationClickListener = (object : DoctorInvitationView.OnDismissInvitationClickListener {
            override fun onClick() {
                viewModel.dismissInvitation()
            }
        })
    }

    /**
     * Visibility follows isDisplayed, and all listeners and formatters are set on every bind; the
     * list itself is passed on only when it is non-empty, so an empty list leaves whatever the
     * view already held.
     */
    private fun bindClaimMeasurements(holder: InfoViewHolder, state: ClaimNotification) {
        val claimMeasurements = state.claimMeasurements
        with(holder.binding.claimMeasurementsView) {
            visibility = if (state.isDisplayed) View.VISIBLE else View.GONE
            setOnDetailsClickListener {
                startActivity(ClaimMeasurementsListActivity.createIntent(requireContext(), userId, isSubscribed))
            }
            setOnClaimClickListener { model ->
                viewModel.claimMeasurement(model)
            }
            setOnDismissClickListener { models ->
                viewModel.dismissClaimMeasurements(models)
            }
            setDateFormatter { model ->
                dateFormatter.format(model.date.time)
            }
            setValueFormatter { model ->
                createMeasurementText(model)
            }
            if (claimMeasurements.isNotEmpty()) {
                setClaimMeasurements(claimMeasurements)
            }
        }
    }

    /**
     * Unit 2 is the stones-and-pounds unit, as getWeightUnit shows, and gets its own text builder;
     * any other unit is formatted as a number and inserted with the unit's name into the
     * weight_pattern string.
     */
    private fun createMeasurementText(model: SimplifiedClaimMeasurement): String {
        val unit = model.weightUnit
        val converted = WeightUnitConverter.convert(0, unit, model.weight, true, model.sku)
        val format = numberFormatFactory.getNumberFormat(unit)
        return if (unit == 2) {
            Convert.getStonesWeightText(context, converted, 0, format)
        } else {
            val weightUnitStr = resources.getString(WeightUnitConverter.getWeightUnitNameRes(unit))
            val weight = Convert.weightToString(converted, 0, unit, format)
            resources.getString(R.string.weight_pattern, weight, weightUnitStr)
        }
    }

    /**
     * Date, icon, title and the history click are set the same way for both layouts; only the
     * value slots differ between bindExtendedBp and bindBp.
     */
    private fun bindBloodPressure(view: MeasurementItemView, item: MeasurementCard.BloodPressureCard) {
        val measurement = item.measurement
        if (view is MeasurementDataView) {
            bindExtendedBp(view, measurement)
        } else {
            bindBp(view, measurement)
        }
        view.setMeasurementDate(formatMeasurementTimestamp(measurement))
        view.setMeasurementTypeIcon(R.drawable.ic_bp_widget)
        view.setMeasurementTypeTitle(R.string.txt_blood_pressure)
        view.setOnClickListener {
            AnalyticsEvents.logDashboardQaHistory(it.context)
            startActivity(BpMeasurementsHistoryActivity.createIntent(it.context, userId, isSubscribed))
        }
    }

    /**
     * Systolic and diastolic share one slot: both must be present to show them joined by a slash,
     * as "120/80" for 120 and 80, and if either is null the whole slot shows the placeholder.
     * Units are set even when there is no measurement.
     */
    private fun bindBp(view: MeasurementItemView, measurement: LastMeasurementData<BpLastMeasurementValue>) {
        val measurementDecimals = measurement.lastMeasurementValue
        if (measurementDecimals != null) {
            val sys = measurementDecimals.systolic
            val dia = measurementDecimals.diastolic
            val pulse = measurementDecimals.pulse
            view.setMeasurementFirstValue(
                if (sys != null && dia != null)
                    Utils.formatInteger(sys) + "/" + Utils.formatInteger(dia)
                else emptyText
            )
            view.setMeasurementSecondValue(pulse?.let { Utils.formatInteger(it) } ?: emptyText)
        } else {
            view.setMeasurementFirstValue(emptyText)
            view.setMeasurementSecondValue(emptyText)
        }
        view.setMeasurementSecondUnit(R.string.bp_measurement_unit_pulse)
        view.setMeasurementFirstUnit(R.string.bp_measurement_unit)
    }

    /**
     * Systolic, diastolic and pulse each get their own slot, and temperature and air quality fill
     * the two extra slots. The indicator colour is set only when both systolic and diastolic are
     * present, because the level takes both.
     */
    private fun bindExtendedBp(view: MeasurementDataView, measurement: LastMeasurementData<BpLastMeasurementValue>) {
        val measurementDecimals = measurement.lastMeasurementValue
        if (measurementDecimals != null) {
            val sys = measurementDecimals.systolic
            val dia = measurementDecimals.diastolic
            val pulse = measurementDecimals.pulse
            val temperature = measurementDecimals.temperature
            val temperatureUnit = measurementDecimals.temperatureUnit
            val aqi = measurementDecimals.airQuality
            val temperatureUnitRes = temperatureUnit.unitStringResource
            view.setMeasurementFirstValue(sys?.let { Utils.formatInteger(it) } ?: emptyText)
            view.setMeasurementSecondValue(dia?.let { Utils.formatInteger(it) } ?: emptyText)
            view.setMeasurementThirdValue(pulse?.let { Utils.formatInteger(it) } ?: emptyText)
            view.setAdditionalFirstValue(formatTemperature(temperature, temperatureUnit) + " " + getString(temperatureUnitRes))
            // The air-quality value is converted to Int and mapped to a description string
            // resource, so the slot shows text rather than the number.
            view.setAdditionalSecondValue(aqi?.let { getString(AirQualityRanges.getDescription(it.toInt())) } ?: emptyText)
            if (sys != null && dia != null) {
                view.setIndicatorColor(BloodPressureLevels.getLevelColor(requireContext(), sys, dia))
            }
        } else {
            view.setMeasurementFirstValue(emptyText)
            view.setMeasurementSecondValue(emptyText)
            view.setMeasurementThirdValue(emptyText)
        }
        view.setAdditionalFirstIcon(R.drawable.ic_temp_16dp)
        view.setAdditionalSecondIcon(R.drawable.ic_air_quality)
        view.setMeasurementFirstUnit(R.string.SYS)
        view.setMeasurementSecondUnit(R.string.DIA)
        view.setMeasurementThirdUnit(R.string.bp_measurement_unit_pulse)
    }

    /**
     * Celsius keeps its decimals, and any other unit is truncated to a whole number, so 98.6 in a
     * non-Celsius unit goes to formatInteger as 98. A null temperature gives the placeholder.
     */
    private fun formatTemperature(temperature: Double?, unit: TemperatureUnit): String {
        val text = when {
            temperature == null -> null
            unit == Celsius -> Utils.formatDouble(temperature)
            else -> Utils.formatInteger(temperature.toInt())
        }
        return text ?: emptyText
    }

    /**
     * Click target, icon, title and date are set first; the value slots depend on whether the view
     * is the extended layout.
     */
    private fun bindWeight(view: MeasurementItemView, item: MeasurementCard.WeightCard) {
        val measurement = item.measurement
        view.setMeasurementTypeIcon(R.drawable.ic_scale_green)
        view.setMeasurementTypeTitle(R.string.txt_measurement_weight)
        view.setMeasurementDate(formatMeasurementTimestamp(measurement))
        view.setOnClickListener {
            AnalyticsEvents.logDashboardQbHistory(it.context)
            val intent = WeightMeasurementsHistoryActivity.createIntent(it.context, userId, isSubscribed)
            startActivity(intent)
        }
        if (view is MeasurementDataView) {
            bindExtendedWeight(view, measurement)
        } else {
            view.setMeasurementFirstValue(getWeight(measurement))
            view.setMeasurementFirstUnit(getWeightUnit(measurement.measurementUnit))
        }
    }

    /**
     * A null unit counts as 0. For unit 2 the weight is split into stones and pounds and each part
     * is styled separately, the first labelled with unit 2's name and the second with unit 1's.
     * The BMI colours the indicator only when it is present, and fat and water always show with a
     * percent suffix, as a placeholder when missing.
     */
    private fun bindExtendedWeight(view: MeasurementDataView, measurement: LastMeasurementData<WeightLastMeasurementValue>) {
        val measurementDecimals = measurement.lastMeasurementValue
        val unit = measurement.measurementUnit ?: 0
        if (unit == 2) {
            val source = measurementDecimals?.source ?: 0
            // A null source counts as 0, and source 0 is passed as the default-source flag.
            val formattedStones = getStonesAndPounds(measurementDecimals?.weight, source == 0, source, measurementDecimals?.sku)
            view.setMeasurementFirstValue(
                buildWeightText(
                    formattedStones.first, 2,
                    view.computeFirstValueScale(R.dimen.text_size_subhead),
                    view.computeFirstValueScale(R.dimen.text_size_body)
                )
            )
            view.setMeasurementFirstUnit(
                buildWeightText(
                    formattedStones.second, 1,
                    view.computeFirstUnitScale(R.dimen.text_size_subhead),
                    view.computeFirstUnitScale(R.dimen.text_size_body)
                )
            )
        } else {
            view.setMeasurementFirstValue(getWeight(measurement))
            view.setMeasurementFirstUnit(getWeightUnit(measurement.measurementUnit))
        }
        val bmi = measurementDecimals?.bmi
        if (bmi != null) {
            view.setIndicatorColor(ContextCompat.getColor(requireContext(), BodyMassIndexColors.colorForValue(bmi.toDouble())))
        }
        view.setMeasurementSecondValue(bmi?.let { Utils.formatFloat(it) } ?: emptyText)
        view.setMeasurementSecondUnit(R.string.bmi)
        view.setAdditionalFirstValue(formatBodyFat(measurementDecimals?.fat, measurementDecimals?.sku) + " " + percentUnitString)
        view.setAdditionalFirstIcon(R.drawable.ic_body_fat)
        val water = measurementDecimals?.water?.let { Utils.formatInteger(it) } ?: emptyText
        view.setAdditionalSecondValue(water + " " + percentUnitString)
        view.setAdditionalSecondIcon(R.drawable.ic_water)
    }

    /**
     * The number is written in regular sans-serif and the unit name in light sans-serif, with a
     * space between; RelativeSizeSpan multiplies the view's text size, so a scale of 1.0 leaves it
     * unchanged.
     */
    private fun buildWeightText(value: String, unit: Int, valueSize: Float, unitSize: Float): SpannedString {
        val unitNameRes = WeightUnitConverter.getWeightUnitNameRes(unit)
        return buildSpannedString {
            inSpans(TypefaceSpan(Typeface.create("sans-serif", Typeface.NORMAL)), RelativeSizeSpan(valueSize)) {
                append(value)
            }
            append(" ")
            inSpans(TypefaceSpan(Typeface.create("sans-serif-light", Typeface.NORMAL)), RelativeSizeSpan(unitSize)) {
                append(getString(unitNameRes))
            }
        }
    }

    /**
     * A null body fat gives the placeholder.
     */
    private fun formatBodyFat(bodyFat: Double?, precision: ScaleCode?): String {
        val text = when {
            bodyFat == null -> null
            // Body fat keeps decimals when a scale measured it; otherwise it is truncated.
            precision != null -> Utils.formatDouble(bodyFat)
            else -> Utils.formatInteger(bodyFat.toInt())
        }
        return text ?: emptyText
    }

    /**
     * The unit label is taken from the measurement, but the indicator colour is computed with the
     * glucose unit stored in the glucometer settings. The colour mapper may return null, and then
     * the indicator is left as it was.
     */
    private fun bindGlucose(view: MeasurementItemView, item: MeasurementCard.BloodGlucoseCard) {
        val measurement = item.measurement
        val value = measurement.lastMeasurementValue?.bloodGlucose?.let { Utils.formatDouble(it) } ?: emptyText
        view.setMeasurementTypeIcon(R.drawable.ic_icon_glucose_narrow)
        view.setMeasurementTypeTitle(R.string.txt_blood_glucose)
        view.setMeasurementFirstUnit(measurement.measurementUnit)
        view.setMeasurementFirstValue(value)
        view.setMeasurementDate(formatMeasurementTimestamp(measurement))
        view.setOnClickListener {
            AnalyticsEvents.logDashboardBgHistory(it.context)
            startActivity(GlucoseHistoryActivity.createIntent(it.context, userId))
        }
        if (view is MeasurementDataView) {
            val colorRes = GlucoseIndicatorColors.getColorRes(measurement.lastMeasurementValue?.bloodGlucose, glucometerStorage.getGlucoseUnit())
            if (colorRes != null) {
                view.setIndicatorColor(ContextCompat.getColor(requireContext(), colorRes))
            }
        }
    }

    /**
     * Saturation is shown with the percent string and pulse with the pulse unit; an indicator
     * colour is set on the extended layout only when the mapper returns one for the saturation
     * value.
     */
    private fun bindSaturation(view: MeasurementItemView, item: MeasurementCard.Spo2Card) {
        val measurement = item.measurement
        val spo2 = measurement.lastMeasurementValue?.saturation?.let { Utils.formatInteger(it) } ?: emptyText
        val pulse = measurement.lastMeasurementValue?.pulse?.let { Utils.formatInteger(it) } ?: emptyText
        view.setMeasurementTypeIcon(R.drawable.ic_respiratory_rate)
        view.setMeasurementTypeTitle(R.string.last_measurement_spo2)
        view.setMeasurementFirstUnit(percentUnitString)
        view.setMeasurementSecondUnit(R.string.bp_measurement_unit_pulse)
        view.setMeasurementFirstValue(spo2)
        view.setMeasurementSecondValue(pulse)
        view.setMeasurementDate(formatMeasurementTimestamp(measurement))
        view.setOnClickListener {
            AnalyticsEvents.logDashboardSpo2History(it.context)
            startActivity(SaturationHistoryActivity.createIntent(it.context, userId, isSubscribed))
        }
        if (view is MeasurementDataView) {
            val color = IndicatorColorMapper.indicatorColor(measurement.lastMeasurementValue?.saturation)
                ?.let { ContextCompat.getColor(requireContext(), it) }
            if (color != null) {
                view.setIndicatorColor(color)
            }
        }
    }

    /**
     * The value keeps its decimals whatever the unit, unlike formatTemperature used on the
     * blood-pressure card.
     */
    private fun bindTemperature(view: MeasurementItemView, item: MeasurementCard.TemperatureCard) {
        val measurement = item.measurement
        val temperature = measurement.lastMeasurementValue?.temperature
        val value = temperature?.let { Utils.formatDouble(it) } ?: emptyText
        view.setMeasurementTypeIcon(R.drawable.ic_icon_temperature_wrapper)
        view.setMeasurementTypeTitle(R.string.dashboard_body_temperature)
        view.setMeasurementFirstValue(value)
        view.setMeasurementFirstUnit(measurement.measurementUnit)
        view.setMeasurementDate(formatMeasurementTimestamp(measurement))
        view.setOnClickListener {
            AnalyticsEvents.logDashboardTempHistory(it.context)
            startActivity(TemperatureHistoryActivity.createIntent(it.context, userId, isSubscribed))
        }
        if (view is MeasurementDataView) {
            // The level is judged in degrees Celsius, whatever unit the card shows.
            val celsius = if (measurement.measurementUnit == Celsius.unitStringResource) temperature else temperature?.let { (it - 32) / 1.8 }
            val colorRes = TemperatureColorMapper.getTemperatureIndicatorColor(celsius)
            if (colorRes != null) {
                view.setIndicatorColor(ContextCompat.getColor(requireContext(), colorRes))
            }
        }
    }

    /**
     * With no measurement time the slot shows the no-measurement string instead of a date.
     */
    private fun formatMeasurementTimestamp(measurement: LastMeasurementData<*>): String {
        return measurement.measurementTime?.let {
            dateFormatter.format(it)
        } ?: getString(R.string.txt_no_measurement)
    }

    /**
     * A missing source or unit counts as 0, and source 0 is the default-source case passed on to
     * the converter.
     */
    private fun getWeight(measurement: LastMeasurementData<WeightLastMeasurementValue>): String {
        val source = measurement.lastMeasurementValue?.source ?: 0
        val unit = measurement.measurementUnit ?: 0
        return convertAndFormatWeight(measurement.lastMeasurementValue?.weight, unit, source == 0, source, measurement.lastMeasurementValue?.sku)
    }

    /**
     * Converts only when a weight exists; a null weight skips the converter and gives the
     * placeholder.
     */
    private fun convertAndFormatWeight(weight: Float?, unit: Int, isDefaultSource: Boolean, source: Int, precision: ScaleCode?): String {
        val converted = weight?.let { WeightUnitConverter.convert(0, unit, it, isDefaultSource, precision) }
        return if (converted != null) {
            formatWeight(converted, unit, source)
        } else {
            emptyText
        }
    }

    /**
     * For unit 2 the stones and pounds parts are joined with a space into one string; other units
     * are formatted as a single number.
     */
    private fun formatWeight(weight: Float, unit: Int, source: Int): String {
        val format = numberFormatFactory.getNumberFormat(unit)
        if (unit == 2) {
            val stonesAndPounds = Convert.weightToStonesAndPounds(weight, source, format)
            return "${stonesAndPounds.first} ${stonesAndPounds.second}"
        }
        return Convert.weightToString(weight, source, unit, format)
    }

    /**
     * Always converts into unit 2, whatever unit the measurement carries; a null weight gives a
     * pair of placeholders so both styled parts still render.
     */
    private fun getStonesAndPounds(weight: Float?, isDefaultSource: Boolean, source: Int, precision: ScaleCode?): Pair<String, String> {
        val converted = weight?.let { WeightUnitConverter.convert(0, 2, it, isDefaultSource, precision) }
        return if (converted != null) {
            Convert.weightToStonesAndPounds(converted, source, numberFormatFactory.getNumberFormat(2))
        } else {
            Pair(emptyText, emptyText)
        }
    }

    /**
     * Unit 2 is shown as stones and pounds together; null or any unknown code returns null.
     */
    private fun getWeightUnit(unit: Int?): String? {
        return when (unit) {
            0 -> getString(R.string.kg)
            1 -> getString(R.string.lbs)
            2 -> getString(R.string.st) + "/" + getString(R.string.lbs)
            else -> null
        }
    }

    /**
     * A non-doctor invitation that has an acceptance URL opens that URL. Any other invitation goes
     * to AcceptDoctorInvitationActivity for a result, and an OK result clears the invitation in
     * handleInvitationResult.
     */
    private fun acceptInvitation(invitation: SimpleDoctorInvitation) {
        requireContext().logEvent("Doctor invitation authorized")
        val url = invitation.acceptanceUrl
        if (!invitation.isDoctor && url != null) {
            UrlUtils.openUrl(requireContext(), url)
        } else {
            onSettingsActivityResultCallback.launch(
                AcceptDoctorInvitationActivity.createIntent(requireContext(), userId, invitation)
            )
        }
    }

    /**
     * A cancelled or failed result changes nothing. On OK, a missing extra or intent counts as
     * false, which selects the AddDevice screen instead of Base.
     */
    private fun handleOnboardingResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            val fromDranevikBaseOnboarding = result.data
                ?.getBooleanExtra("com.ixtatia.android.extras.FROM_DRANEVIK_BASE_ONBOARDING", false) ?: false
            val screenType = if (fromDranevikBaseOnboarding) DashboardScreenType.Base else DashboardScreenType.AddDevice
            viewModel.selectDashboardScreen(screenType)
        }
    }

    private fun handleInvitationResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            viewModel.updateInvitation(null)
        }
    }

    private fun openDashboardNoteListActivity() {
        startActivity(NotesListActivity.newIntent(requireContext(), userId))
    }

    private fun openDevicesOnboarding() {
        onActivityResultCallback.launch(DevicesOnboardingActivity.createIntent(requireContext(), userId))
    }

    /**
     * Reached from the permissions dispatcher once the Bluetooth permission is granted, and on
     * older releases directly from the no-Bluetooth card.
     */
    @SuppressLint("MissingPermission")
    @TargetApi(31)
    fun enableBluetooth() {
        bluetoothAdapter?.enable()
    }

    /**
     * A denial shows the same rationale dialog as the rationale callback, giving the user another
     * chance to allow.
     */
    @TargetApi(31)
    fun onBluetoothPermissionDenied() {
        showBluetoothPermissionRationale()
    }

    /**
     * When the system will no longer prompt, the only way forward is the app's settings screen;
     * the dialog's second action is null.
     */
    @TargetApi(31)
    fun onBluetoothPermissionNeverAskAgain() {
        showSettingsDialog(requireActivity(), R.string.home_bluetooth_permission_settings_title,
            R.string.home_bluetooth_permission_settings_text, {
            SettingsNavigator.openAppSettings(requireActivity())
        }, null)
    }

    @TargetApi(31)
    fun onBluetoothPermissionRationale() {
        showBluetoothPermissionRationale()
    }

    /**
     * The dialog's positive action asks the dispatcher to request the permission again.
     */
    private fun showBluetoothPermissionRationale() {
        showPermissionDialog(requireActivity(), R.string.home_bluetooth_permission_rationale) {
            HomeFragmentPermissionsDispatcher.retryBluetoothPermissionRequest(this)
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        // The dispatcher matches the request code against its own requests and routes the grant
        // results to the callbacks above.
        HomeFragmentPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults)
    }
}
