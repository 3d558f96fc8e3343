/*
 * Drives a dashboard screen that shows the latest temperature, blood-oxygen, glucose and
 * blood-pressure readings, scans for the matching Bluetooth devices and lets the user enter each
 * reading by hand. onViewCreated builds the settings stores and the view model from a Dagger
 * component, then subscribes to per-device status LiveData and to latest-measurement LiveData.
 * Status events toggle progress bars and error texts, while measurement values are formatted into
 * the result views. Scans start in onResume and stop in onPause, and a Bluetooth state receiver
 * registered between those two calls repeats the same start and stop steps when the adapter turns
 * on or off. Four "saved" flags record that a manual entry was just made, so later scanning events
 * do not put a progress bar back over it.
 */
package unnamed

import android.annotation.SuppressLint
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.AdapterView
import android.widget.EditText
import android.widget.NumberPicker
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.doOnLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.ixtatia.android.R
import com.ixtatia.android.ble.DisconnectionReceiver
import com.ixtatia.android.mvp.MvpApplication
import com.ixtatia.android.mvp.common.injection.ApplicationModule
import com.ixtatia.android.mvp.common.injection.DaggerQMDMeasurementsComponent
import com.ixtatia.android.shopify.view.NetworkStateViewModel
import com.ixtatia.android.ui.bp.BloodPressureSettingsStorage
import com.ixtatia.android.ui.glucometer.GlucometerSettingsStorage
import com.ixtatia.android.ui.oximeter.OximeterSettingsStorage
import com.ixtatia.android.ui.thermometer.HtpSettingsStorage
import com.ixtatia.android.utils.analytics.AnalyticsTracker
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.textfield.TextInputLayout
import java.math.BigDecimal
import java.math.RoundingMode
import java.text.DecimalFormat
import java.util.Date
import javax.inject.Inject

class QmdDashboardFragment : Fragment() {

    /**
     * Non-null only between onCreateView and onDestroyView. Each helper copies it into a local and
     * returns early when it is null, so callbacks that arrive after the view is gone change
     * nothing.
     */
    private var binding: QmdDashboardBinding? = null
    /**
     * Assigned in onViewCreated. onResume, onPause and the receiver use it later in the lifecycle;
     * touching it before onViewCreated would throw UninitializedPropertyAccessException.
     */
    private lateinit var viewModel: QmdMeasurementsViewModel
    /**
     * The four storages are assigned from the Dagger component in onViewCreated and supply each
     * device's unit, address and settings to the dialogs and formatters below.
     */
    private lateinit var htpStorage: HtpSettingsStorage
    private lateinit var oximeterStorage: OximeterSettingsStorage
    private lateinit var glucometerStorage: GlucometerSettingsStorage
    private lateinit var bpStorage: BloodPressureSettingsStorage
    /**
     * Field-injected in onCreate and passed to the view model factory, so it must be set before
     * onViewCreated runs.
     */
    @Inject
    lateinit var googleFitRepository: GoogleFitRepository
    /**
     * Set only when the host context implements RetryListener and cleared in onDetach, so the
     * fragment does not keep a detached activity. While it is null, the retry button does nothing.
     */
    private var listener: RetryListener? = null
    /**
     * Built in onViewCreated with LENGTH_INDEFINITE, so once shown it stays until dismissed. The
     * receiver dismisses it when the adapter reaches STATE_ON.
     */
    private var snackbar: Snackbar? = null
    /**
     * Each flag is set true right after a manual entry of its kind and set back to false when the
     * device reports data or finishes. While a flag is true, the matching progress bar stays
     * hidden. For saturation, it also keeps the result text and date visible.
     */
    private var temperatureSaved = false
    private var saturationSaved = false
    private var glucoseSaved = false
    private var bloodPressureSaved = false

    /**
     * Registered in onResume and unregistered in onPause. The two calls must stay paired, because
     * unregistering a receiver that is not registered throws IllegalArgumentException.
     */
    private val bluetoothReceiver = BluetoothStateReceiver()

    /**
     * Null when the system offers no BluetoothManager. The scan helpers test isEnabled == false.
     * With a null adapter that reads null == false, which is false, so the scan is started instead
     * of the snackbar being shown.
     */
    private val bluetoothAdapter: BluetoothAdapter? by lazy {
        ContextCompat.getSystemService(requireContext(), BluetoothManager::class.java)?.adapter
    }

    /**
     * Read once from the bundle built by newInstance. requireArguments throws
     * IllegalStateException when no arguments were set, and a missing key yields false.
     */
    private val isSubscribed: Boolean by lazy {
        requireArguments().getBoolean("com.ixtatia.android.arguments.IS_SUBSCRIBED")
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Any other host leaves listener null, and retry taps are then ignored.
        if (context is RetryListener) {
            listener = context
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection happens before the view exists, so googleFitRepository is ready when
        // onViewCreated hands it to the view model factory.
        MvpApplication.get(context).getApplicationComponent().inject(this)
        super.onCreate(savedInstanceState)
        ActivityUtils.getActionBar(requireActivity())?.setTitle(R.string.qmd)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val fragmentBinding = QmdDashboardBinding.inflate(inflater, container, false)
        binding = fragmentBinding
        return fragmentBinding.root
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    override fun onDetach() {
        listener = null
        super.onDetach()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        AnalyticsTracker.track(requireContext(), "DranevikMD Dashboard")
        // The snackbar is created before the binding check, so it exists even when the binding is
        // gone. Its action calls enableBluetooth.
        snackbar = Snackbar.make(view, R.string.txt_message_enable_bluetooth, Snackbar.LENGTH_INDEFINITE)
            .setAction(R.string.txt_btn_enable_bluetooth) {
                enableBluetooth()
            }
        val binding = binding ?: return
        binding.buttonAddTemperature.setOnClickListener { showManualTemperatureDialog() }
        binding.buttonAddSaturation.setOnClickListener { showManualSaturationDialog() }
        binding.buttonAddGlucose.setOnClickListener { showGlucoseInputDialog() }
        binding.buttonRetry.setOnClickListener {
            // The retry callback is posted 300 ms later on the button's own view, so it runs on
            // the main thread after the click has finished.
            it.postDelayed({
                listener?.onRetry()
            }, 300)
        }
        binding.buttonAddBloodPressure.setOnClickListener { showBloodPressureInputDialog() }
        // A new component is built on each view creation. The storages it provides fill the
        // lateinit fields before the factory below reads them.
        val component = DaggerQMDMeasurementsComponent.builder()
            .applicationModule(ApplicationModule(activity?.application)).build()
        htpStorage = component.provideHtpStorage()
        glucometerStorage = component.provideGlucometerStorage()
        oximeterStorage = component.provideOximeterStorage()
        bpStorage = component.provideBloodPressureStorage()
        // The receiver observes the fragment's lifecycle, not the view's. The same instance is
        // handed to the view model factory.
        val disconnectionReceiver = DisconnectionReceiver(view.context)
        lifecycle.addObserver(disconnectionReceiver)
        // ViewModelProvider returns the existing view model for this fragment when there is one.
        // The factory and its arguments are therefore used only the first time, and later view
        // re-creations keep the view model built from the earlier objects.
        val provideViewModelFactory = QmdMeasurementsViewModel.Factory(
            requireActivity().application,
            component.provideRetrofit(),
            requireContext(),
            htpStorage,
            lifecycleScope,
            component.provideOximeterStorage(),
            glucometerStorage,
            bpStorage,
            disconnectionReceiver,
            googleFitRepository,
            isSubscribed
        )
        viewModel = ViewModelProvider(this, provideViewModelFactory).get(QmdMeasurementsViewModel::class.java)
        // All observers use viewLifecycleOwner, so they are removed when the view is destroyed and
        // re-added on the next onViewCreated without piling up.
        observeTemperatureState()
        observeSaturationState()
        observeGlucoseState2()
        observeGlucoseState()
        // Null values are skipped, so the glucose, temperature and saturation cards keep their
        // previous contents.
        viewModel.glucoseLiveData.observe(viewLifecycleOwner) {
            if (it == null) return@observe
            showGlucose(it)
        }
        viewModel.temperatureLiveData.observe(viewLifecycleOwner) {
            if (it == null) return@observe
            showTemperature(it)
        }
        viewModel.saturationLiveData.observe(viewLifecycleOwner) {
            if (it == null) return@observe
            showSaturation(it.saturation.toInt(), it.heartRate, it.date)
        }
        // Unlike the three observers above, this one passes a null record on. showBloodPressure
        // then shows the empty placeholder and hides the date.
        viewModel.bloodPressureLiveData.observe(viewLifecycleOwner) { bloodPressure: BloodPressureRecord? ->
            showBloodPressure(
                bloodPressure
            )
        }
        // The network state comes from an activity-scoped view model. A true value hides the
        // offline layout and a false value shows it.
        ViewModelProvider(requireActivity())[NetworkStateViewModel::class.java]
            .networkState(this)
            .observe(viewLifecycleOwner) { isConnected: Boolean -> setTemperatureResultHidden(isConnected) }
        // Sets a starting state right away. LiveData delivers its first value only once the view
        // lifecycle is started, and that value then overrides this one.
        setTemperatureResultHidden(MeasurementFormatter.isTemperatureResultHidden(requireContext()))
    }

    override fun onResume() {
        super.onResume()
        // Each start helper checks permission and adapter state on its own. The thermometer scan
        // runs before updateHtpState, which then starts the thermometer connection.
        startHtpScan()
        updateHtpState()
        startGlucometerScan()
        startOximeterScan()
        // The receiver listens only for ACTION_STATE_CHANGED; see BluetoothStateReceiver for how
        // each state is handled.
        context?.registerReceiver(bluetoothReceiver, IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED))
    }

    @SuppressLint("MissingPermission")
    override fun onPause() {
        // The stop calls need Bluetooth permission, so they are skipped when it is missing.
        if (BluetoothPermissions.hasPermission(this)) {
            viewModel.stopGlucoseScan()
            viewModel.stopBpScan()
            viewModel.stopOximeterScan()
        }
        // Must mirror the registerReceiver call in onResume.
        context?.unregisterReceiver(bluetoothReceiver)
        super.onPause()
    }

    @SuppressLint("MissingPermission")
    private fun startGlucometerScan() {
        if (!BluetoothPermissions.hasPermission(this)) {
            return
        }
        val bluetoothAdapter = bluetoothAdapter
        if (bluetoothAdapter?.isEnabled == false) {
            showBluetoothSnackbar()
        } else {
            viewModel.startGlucoseScan()
        }
    }

    @SuppressLint("MissingPermission")
    private fun updateHtpState() {
        val binding = binding ?: return
        if (!BluetoothPermissions.hasPermission(this)) {
            return
        }
        if (!htpStorage.hasAddress()) {
            with(binding.textViewErrorTemperature) {
                visibility = View.VISIBLE
                text = getString(R.string.txt_add_device_settings)
                // Grey marks a setup hint rather than a failure, matching setEventTextColor.
                setTextColor(ContextCompat.getColor(context, R.color.grey4))
            }
            with(binding.textViewTemperature) {
                text = getText(R.string.txt_empty_temperature)
                visibility = View.GONE
            }
            binding.progressTemperature.visibility = View.GONE
        } else {
            val bluetoothAdapter = bluetoothAdapter
            if (bluetoothAdapter?.isEnabled == false) {
                showBluetoothSnackbar()
            } else {
                binding.layoutOffline.visibility = View.GONE
                with(binding.textViewErrorTemperature) {
                    text = null
                    visibility = View.GONE
                    // The colour is reset because the no-address branch may have left it grey, and
                    // later connection errors written into this view should appear red.
                    setTextColor(ContextCompat.getColor(context, R.color.pastel_red))
                }
                binding.progressTemperature.visibility = View.VISIBLE
                viewModel.startThermometerConnection()
            }
        }
    }

    @SuppressLint("MissingPermission")
    private fun startHtpScan() {
        if (!BluetoothPermissions.hasPermission(this)) {
            return
        }
        val bluetoothAdapter = bluetoothAdapter
        if (bluetoothAdapter?.isEnabled == false) {
            showBluetoothSnackbar()
        } else {
            viewModel.startThermometerScan()
        }
    }

    @SuppressLint("MissingPermission")
    private fun startOximeterScan() {
        if (!BluetoothPermissions.hasPermission(this)) {
            return
        }
        val bluetoothAdapter = bluetoothAdapter
        if (bluetoothAdapter?.isEnabled == false) {
            showBluetoothSnackbar()
        } else {
            viewModel.startOximeterScan()
        }
    }

    /**
     * saturationSaved forces the text visible. For example, after a manual entry a call with false
     * still leaves the reading on screen.
     */
    private fun setSaturationResultVisible(visible: Boolean) {
        val binding = binding ?: return
        binding.textViewSaturation.visibility = if (visible || saturationSaved) View.VISIBLE else View.GONE
    }

    /**
     * Shows the saturation progress bar only when visible is true and no manual saturation was
     * just saved. For example, after a manual save a DeviceNotFound event calls this with true and
     * the bar stays gone.
     */
    private fun setSaturationErrorVisible(visible: Boolean) {
        val binding = binding ?: return
        binding.progressSaturation.visibility = if (visible && !saturationSaved) View.VISIBLE else View.GONE
    }

    /**
     * Controls the glucose progress bar. Once glucoseSaved is true, a Scanning event's call with
     * true still hides the bar until DataReceived clears the flag.
     */
    private fun setGlucoseResultVisible(visible: Boolean) {
        val binding = binding ?: return
        binding.progressGlucose.visibility = if (visible && !glucoseSaved) View.VISIBLE else View.GONE
    }

    /**
     * Controls the blood-pressure progress bar, held hidden by bloodPressureSaved in the same way
     * as glucose.
     */
    private fun setBloodPressureResultVisible(visible: Boolean) {
        val binding = binding ?: return
        binding.progressBloodPressure.visibility = if (visible && !bloodPressureSaved) View.VISIBLE else View.GONE
    }

    /**
     * Toggles textViewSaturationDate. saturationSaved keeps it visible, as with the saturation
     * text.
     */
    private fun setTemperatureResultVisible(visible: Boolean) {
        val binding = binding ?: return
        binding.textViewSaturationDate.visibility = if (visible || saturationSaved) View.VISIBLE else View.GONE
    }

    /**
     * true hides layoutOffline and false shows it. The network observer passes its connection flag
     * straight in.
     */
    private fun setTemperatureResultHidden(hidden: Boolean) {
        val binding = binding ?: return
        binding.layoutOffline.visibility = if (hidden) View.GONE else View.VISIBLE
    }

    /**
     * Controls only the temperature progress bar.
     */
    private fun setTemperatureWarningVisible(visible: Boolean) {
        val binding = binding ?: return
        binding.progressTemperature.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * Grey for the two missing-device events, which lead to a settings hint. Red for every other
     * event, including ones that set no text.
     */
    private fun setEventTextColor(textView: TextView, event: BleEvent<*>) {
        if (event is NoDeviceSelected) {
            textView.setTextColor(ContextCompat.getColor(textView.context, R.color.grey4))
        } else if (event is NoDeviceAddress) {
            textView.setTextColor(ContextCompat.getColor(textView.context, R.color.grey4))
        } else {
            textView.setTextColor(ContextCompat.getColor(textView.context, R.color.pastel_red))
        }
    }

    @SuppressLint("MissingPermission")
    private fun enableBluetooth() {
        // Only attempts to switch the adapter on when the enable permission is held. The outcome
        // arrives later through BluetoothStateReceiver as a state broadcast.
        if (BluetoothPermissions.hasEnablePermission(this)) {
            bluetoothAdapter?.enable()
        }
    }

    private fun showBluetoothSnackbar() {
        if (snackbar?.isShown == true) {
            snackbar?.show()
        }
    }

    /**
     * Watches bpMeasurementsLiveData and drives the blood-pressure error text and progress bar.
     * Events that are not listed leave the views unchanged.
     */
    private fun observeGlucoseState() {
        val binding = binding ?: return
        viewModel.bpMeasurementsLiveData.observe(viewLifecycleOwner) { event ->
            when (event) {
                is DataReceived -> {
                    // DataReceived and Idle clear bloodPressureSaved, so the next Scanning event
                    // can show the progress bar again.
                    bloodPressureSaved = false
                    binding.textViewErrorBloodPressure.text = null
                    setBloodPressureResultVisible(false)
                }
                is Idle -> {
                    bloodPressureSaved = false
                    setBloodPressureResultVisible(false)
                }
                is Scanning -> {
                    setBloodPressureResultVisible(true)
                    binding.textViewErrorBloodPressure.text = null
                }
                is ConnectionError, ConnectionFailed -> {
                    setBloodPressureResultVisible(false)
                    binding.textViewErrorBloodPressure.visibility = View.VISIBLE
                    binding.textViewErrorBloodPressure.text = getString(R.string.txt_unable_to_connect_device)
                }
                is DeviceNotFound -> {
                    // DeviceNotFound keeps the progress bar up (unless a manual reading was just
                    // saved) while showing the not-found message.
                    setBloodPressureResultVisible(true)
                    binding.textViewErrorBloodPressure.visibility = View.VISIBLE
                    binding.textViewErrorBloodPressure.text = getString(R.string.txt_device_not_found)
                }
            }
        }
    }

    /**
     * Watches glucoseStatusLiveData. The text colour is set before the branch, so each message
     * written below already has its grey or red colour.
     */
    private fun observeGlucoseState2() {
        val binding = binding ?: return
        viewModel.glucoseStatusLiveData.observe(viewLifecycleOwner) { bleEvent ->
            Logger.d("Glucose BLE event $bleEvent")
            setEventTextColor(binding.textViewErrorGlucose, bleEvent)
            when (bleEvent) {
                is Scanning -> {
                    setGlucoseResultVisible(true)
                    binding.textViewErrorGlucose.visibility = View.GONE
                    binding.textViewErrorGlucose.text = null
                }
                is Idle -> {
                    setGlucoseResultVisible(false)
                    binding.textViewErrorGlucose.text = null
                    binding.textViewErrorTemperature.visibility = View.GONE
                }
                is DataReceived -> {
                    // Only the flag is reset here. The reading itself arrives through
                    // glucoseLiveData and showGlucose.
                    glucoseSaved = false
                }
                is NoDeviceAddress -> {
                    setGlucoseResultVisible(false)
                    binding.textViewErrorGlucose.visibility = View.VISIBLE
                    binding.textViewErrorGlucose.text = getString(R.string.txt_add_device_settings)
                }
                is NoDeviceSelected -> {
                    setGlucoseResultVisible(false)
                    binding.textViewErrorGlucose.visibility = View.VISIBLE
                    binding.textViewErrorGlucose.text = getString(R.string.txt_add_device_settings)
                }
                is DeviceNotFound -> {
                    setGlucoseResultVisible(true)
                    binding.textViewErrorGlucose.visibility = View.VISIBLE
                    binding.textViewErrorGlucose.text = getString(R.string.txt_device_not_found)
                }
                is ConnectionFailed -> {
                    setGlucoseResultVisible(false)
                    binding.textViewErrorGlucose.visibility = View.VISIBLE
                    binding.textViewErrorGlucose.text = getString(R.string.txt_unable_to_connect_device)
                }
            }
        }
    }

    private fun observeSaturationState() {
        val binding = binding ?: return
        // Watches spo2LiveData. Unlike the other status streams, its DataReceived events carry the
        // reading, which is shown directly as well as through saturationLiveData.
        viewModel.spo2LiveData.observe(viewLifecycleOwner) { event ->
            Logger.d("SPO2 $event")
            setEventTextColor(binding.textViewErrorSaturation, event)
            when (event) {
                is NoDeviceAddress -> {
                    binding.textViewErrorSaturation.text = getString(R.string.txt_add_device_settings)
                    binding.textViewErrorSaturation.visibility = View.VISIBLE
                    binding.progressSaturation.visibility = View.GONE
                }
                is DataReceived -> {
                    // Cleared before showSaturation, so its visibility helpers follow the device
                    // state rather than the manual entry.
                    saturationSaved = false
                    binding.textViewErrorSaturation.visibility = View.GONE
                    showSaturation(event.data.saturation, event.data.heartRate, event.data.date)
                }
                is Idle -> {
                    binding.textViewErrorSaturation.visibility = View.GONE
                    setSaturationErrorVisible(false)
                }
                is Finished -> {
                    // With the flag cleared, the calls below keep the result text visible but hide
                    // the progress bar, the error and the saturation date.
                    saturationSaved = false
                    setSaturationResultVisible(true)
                    binding.progressSaturation.visibility = View.GONE
                    binding.textViewErrorSaturation.visibility = View.GONE
                    setTemperatureResultVisible(false)
                }
                is DeviceNotFound -> {
                    setSaturationErrorVisible(true)
                    binding.textViewErrorSaturation.visibility = View.VISIBLE
                    binding.textViewErrorSaturation.text = getString(R.string.txt_device_not_found)
                }
                is ConnectionError, ConnectionFailed -> {
                    setSaturationErrorVisible(true)
                    binding.textViewErrorSaturation.visibility = View.VISIBLE
                    binding.textViewErrorSaturation.text = getString(R.string.txt_unable_to_connect_device)
                }
                is Scanning -> {
                    // Scanning only raises the progress bar and leaves any earlier error text in
                    // place.
                    setSaturationErrorVisible(true)
                }
            }
        }
    }

    private fun observeTemperatureState() {
        val binding = binding ?: return
        // Watches temperatureStatusLiveData. Events not listed leave the views unchanged, and the
        // reading itself comes through temperatureLiveData and showTemperature.
        viewModel.temperatureStatusLiveData.observe(viewLifecycleOwner) { event ->
            Logger.d("Temperature BLE event")
            when (event) {
                is Scanning -> {
                    setTemperatureWarningVisible(true)
                    with(binding.textViewErrorTemperature) {
                        visibility = View.GONE
                        text = null
                    }
                }
                is DataReceived -> {
                    hideTemperatureError()
                    temperatureSaved = false
                }
                is Finished -> {
                    hideTemperatureDevice()
                }
                is DeviceNotFound -> {
                    showTemperatureNotFound()
                }
                is ConnectionError, ConnectionFailed -> {
                    showTemperatureConnectError()
                }
            }
        }
    }

    private fun hideTemperatureError() {
        // The flag is cleared before the binding check, so it resets even when the view is gone.
        temperatureSaved = false
        val binding = binding ?: return
        with(binding.textViewErrorTemperature) {
            visibility = View.GONE
        }
    }

    private fun hideTemperatureDevice() {
        setTemperatureWarningVisible(false)
        // If the binding is null, the `?: return` skips the error view, but the progress call
        // above has already run its own binding check.
        with(binding?.textViewErrorTemperature ?: return) { visibility = View.GONE }
    }

    private fun showTemperatureNotFound() {
        val binding = binding ?: return
        with(binding.textViewErrorTemperature) {
            visibility = View.VISIBLE
            text = getString(R.string.txt_device_not_found)
        }
        setTemperatureWarningVisible(true)
    }

    /**
     * Clears the displayed reading. The date is cleared only when no manual temperature was just
     * saved, so a manual entry's date stays next to the error.
     */
    private fun showTemperatureConnectError() {
        val binding = binding ?: return
        with(binding.textViewTemperature) {
            text = getString(R.string.txt_empty_temperature)
            visibility = View.GONE
        }
        with(binding.textViewErrorTemperature) {
            visibility = View.VISIBLE
            text = getString(R.string.txt_unable_to_connect_device)
        }
        if (!temperatureSaved) {
            with(binding.textViewTemperatureDate) {
                visibility = View.GONE
                text = null
            }
        }
        setTemperatureWarningVisible(true)
    }

    private fun getTemperatureMin(): Double {
        // Manual temperature input is accepted only within the stored unit's supported range, both
        // bounds inclusive.
        return htpStorage.temperatureUnit.minSupportedValue
    }

    private fun getTemperatureMax(): Double {
        return htpStorage.temperatureUnit.maxSupportedValue
    }

    /**
     * The unit label of the stored temperature unit, used in the input hint, the range error and
     * each displayed reading.
     */
    private fun getUnit(): String {
        return getString(htpStorage.temperatureUnit.unitStringResource)
    }

    private fun getGlucoseUnitString(): String {
        return getString(glucometerStorage.glucoseUnit.unitStringResource)
    }

    /**
     * Integer bounds of the stored glucose unit. The glucose dialog compares its parsed Double
     * against them, with both ends allowed.
     */
    private fun getGlucoseMin(): Int {
        return glucometerStorage.glucoseUnit.minValue
    }

    private fun getGlucoseMax(): Int {
        return glucometerStorage.glucoseUnit.maxValue
    }

    /**
     * The manual glucose dialog accepts decimals for MmolUnit and digits only for other units. It
     * checks the number against the unit's bounds, passes it through the unit's convert, and sends
     * it to the view model with the chosen meal-time relation.
     */
    private fun showGlucoseInputDialog() {
        val binding = binding ?: return
        val bgUnit = glucometerStorage.glucoseUnit
        val dialogRoot = layoutInflater.inflate(R.layout.dialog_manual_blood_glucose_input, null)
        val bloodGlucoseInputLayout = dialogRoot.findViewById<TextInputLayout>(R.id.text_input_layout)
        dialogRoot.findViewById<TextView>(R.id.blood_glucose_unit).text = getGlucoseUnitString()
        val mealTimeSpinner = dialogRoot.findViewById<Spinner>(R.id.meal_time_spinner)
        val mealTimes = listOf(MealTime.Unspecified, MealTime.BeforeMeal, MealTime.AfterMeal)
        val adapter = MealTimeAdapter(dialogRoot.context, mealTimes)
        mealTimeSpinner.adapter = adapter
        mealTimeSpinner.doOnLayout {
            // The spinner is zero wide before layout, so its drop-down width is copied only after
            // it has been measured.
            mealTimeSpinner.dropDownWidth = mealTimeSpinner.width
        }
        val mealValue = dialogRoot.findViewById<TextView>(R.id.text_view_meal_time_value)
        mealValue.setOnClickListener {
            // The text view acts as the visible field and opens the spinner's drop-down when
            // tapped.
            mealTimeSpinner.performClick()
        }
        val bloodGlucoseEditText = dialogRoot.findViewById<EditText>(R.id.text_blood_glucose)
        if (bgUnit is MmolUnit) {
            bloodGlucoseEditText.filters = bloodGlucoseEditText.filters.plus(DecimalInputFilter())
            bloodGlucoseEditText.fixSamsungInputType()
        } else {
            bloodGlucoseEditText.filters = bloodGlucoseEditText.filters.plus(DigitOnlyFilter())
        }
        bloodGlucoseEditText.addTextChangedListener(object : TextWatcher2() {
            override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {
                clearInputError(bloodGlucoseInputLayout)
            }
        })
        // Both variables are captured by the listeners below. mealTimeRelation stays null unless
        // an item-selected callback runs.
        var bloodGlucose = 0.0
        var mealTimeRelation: Int? = null
        mealTimeSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // If getItem returns null, the previous relation and label stay unchanged.
                val mealTime = adapter.getItem(position) ?: return
                mealTimeRelation = mealTime.relation
                mealValue.text = mealTime.title
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }
        // The positive button gets an empty listener here and its real handler after show.
        // getButton returns null before show, and a handler set through getButton replaces the
        // default one that always dismisses, so the dialog stays open when validation fails.
        val dialog = AlertDialog.Builder(binding.root.context)
            .setTitle(getString(R.string.txt_title_manual_saturation))
            .setView(dialogRoot)
            .setPositiveButton(R.string.txt_save_btn_temperature_manual_input) { _, _ -> }
            .create()
        dialog.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
        dialog.show()
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener {
            if (bloodGlucoseEditText.text.toString().isEmpty()) {
                InputErrorUtils.showError(bloodGlucoseInputLayout, getEmptyInputMessage())
                return@setOnClickListener
            }
            bloodGlucose = if (bgUnit is MmolUnit) {
                MeasurementFormatter.parseDecimal(bloodGlucoseEditText.text.toString()).toString().toDouble()
            } else {
                bloodGlucoseEditText.text.toString().toDouble()
            }
            // A value equal to getGlucoseMin or getGlucoseMax is accepted. Anything outside keeps
            // the dialog open with an error on the input layout.
            if (bloodGlucose < getGlucoseMin() || bloodGlucose > getGlucoseMax()) {
                InputErrorUtils.showError(bloodGlucoseInputLayout, getEmptyInputMessage())
                return@setOnClickListener
            }
            val value = bgUnit.convert(bloodGlucose)
            // Set before the view model call, so the glucose progress bar stays hidden until the
            // device reports new data.
            glucoseSaved = true
            setGlucoseResultVisible(false)
            viewModel.addGlucoseMeasurement(value, mealTimeRelation)
            dialog.dismiss()
        }
    }

    /**
     * The manual temperature dialog accepts decimal text only. The text is parsed, checked against
     * the unit's range, converted by toSensorUnit, stamped with the current time and sent to the
     * view model.
     */
    private fun showManualTemperatureDialog() {
        val dialogView = layoutInflater.inflate(R.layout.dialog_manual_temperature_input, null)
        val inputLayout = dialogView.findViewById<TextInputLayout>(R.id.text_input_layout)
        val editText = dialogView.findViewById<EditText>(R.id.text_temperature)
        editText.filters = editText.filters.plus(DecimalInputFilter())
        editText.fixSamsungInputType()
        inputLayout.hint = getString(R.string.txt_title_temperature_manual_input, getUnit())
        editText.addTextChangedListener(object : TextWatcher2() {
            override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {
                clearInputError(inputLayout)
            }
        })

        // requireView throws IllegalStateException if this runs after the view is destroyed.
        val dialog = AlertDialog.Builder(requireView().context)
            .setTitle(R.string.txt_title_manual_saturation)
            .setView(dialogView)
            .setPositiveButton(R.string.txt_save_btn_temperature_manual_input) { _, _ -> }
            .create()
        dialog.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
        dialog.show()
        // Same pattern as the glucose dialog: replacing the handler after show keeps the dialog
        // open on empty or out-of-range input.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener {
            if (editText.text.toString().isEmpty()) {
                InputErrorUtils.showError(inputLayout, getTemperatureRangeError())
                return@setOnClickListener
            }
            val textValue = MeasurementFormatter.parseDecimal(editText.text.toString())

            if (textValue < getTemperatureMin() || textValue > getTemperatureMax()) {
                InputErrorUtils.showError(inputLayout, getTemperatureRangeError())
                return@setOnClickListener
            }
            val time = System.currentTimeMillis()

            // The parsed value becomes a Float through its string form before any unit conversion.
            val floatValue = textValue.toString().toFloat()
            val event = TemperatureReading(floatValue.toSensorUnit(), time)
            viewModel.sendHtpMeasurement(event, true)
            // Set after sending, so a later connection error keeps this entry's date (see
            // showTemperatureConnectError).
            temperatureSaved = true
            dialog.dismiss()
        }
    }

    /**
     * Both bounds are inserted as Double strings; for example, a bound of 35.0 appears as "35.0".
     */
    private fun getTemperatureRangeError(): String {
        return getString(
            R.string.txt_temperature_range_error,
            getTemperatureMin().toString(),
            getTemperatureMax().toString(),
            getUnit()
        )
    }

    /**
     * For FahrenheitUnit the value goes through fahrenheitToCelsius; any other unit leaves it
     * unchanged. showTemperature performs the reverse step when displaying readings.
     */
    private fun Float.toSensorUnit(): Float {
        val currentUnit = htpStorage.temperatureUnit
        return if (currentUnit is FahrenheitUnit) {
            TemperatureConverter.fahrenheitToCelsius(this)
        } else {
            this
        }
    }

    private fun getEmptyInputMessage(): String {
        return ""
    }

    /**
     * Clears the error icon as well as the message, so the next keystroke removes both.
     */
    private fun clearInputError(textInputLayout: TextInputLayout) {
        textInputLayout.setErrorIconDrawable(null)
        textInputLayout.error = null
    }

    /**
     * The blood-pressure dialog is bounded by its number pickers and needs no validation. Its save
     * handler is therefore passed to the builder, and the dialog closes on every save.
     */
    private fun showBloodPressureInputDialog() {
        val binding = binding ?: return
        val customDialog = layoutInflater.inflate(R.layout.dialog_manual_blood_pressure_input, null)
        val systoleNumber = customDialog.findViewById<NumberPicker>(R.id.sysPicker)
        // The picker ranges are the only limits on entered values. The defaults are 120 systolic
        // and 60 diastolic.
        systoleNumber.minValue = 40
        systoleNumber.maxValue = 300
        systoleNumber.value = 120

        val diastoleNumber = customDialog.findViewById<NumberPicker>(R.id.diaPicker)
        diastoleNumber.minValue = 30
        diastoleNumber.maxValue = 300
        diastoleNumber.value = 60

        val pulseNumber = customDialog.findViewById<NumberPicker>(R.id.pulsePicker)
        pulseNumber.minValue = 29
        pulseNumber.maxValue = 220
        pulseNumber.value = pulseNumber.minValue
        // The minimum value stands for "no pulse entered" and is shown empty
        pulseNumber.setFormatter { value ->
            if (value == pulseNumber.minValue) "" else MeasurementFormatter.formatInt(value)
        }
        pulseNumber.getChildAt(0)?.visibility = View.INVISIBLE

        val dialog = AlertDialog.Builder(binding.root.context)
            .setTitle(getString(R.string.txt_title_manual_saturation))
            .setView(customDialog)
            .setPositiveButton(R.string.txt_save_btn_temperature_manual_input) { dialogInterface, _ ->
                dialogInterface.dismiss()
                val sys = systoleNumber.value
                val dia = diastoleNumber.value
                // A pulse left at the minimum of 29 becomes null. The local record below then
                // stores 0, and formatBloodPressure uses the pattern without heart rate.
                val pulse = if (pulseNumber.value == pulseNumber.minValue) null else pulseNumber.value
                saveBloodPressure(sys, dia, pulse)
                bloodPressureSaved = true
                // With a stored device address, the new reading is shown at once from a locally
                // built record. Otherwise the card waits for bloodPressureLiveData.
                if (bpStorage.hasDeviceMacAddress()) {
                    setBloodPressureResultVisible(false)
                    val measurement = BloodPressureRecord()

                    measurement.pulse = pulse ?: 0
                    measurement.dia = dia
                    measurement.sys = sys

                    val date = Date()
                    measurement.date = date
                    // The timezone is the text "UTC" followed by whatever formatUtcOffset returns
                    // for the current date.
                    measurement.timezone = String.format("UTC%s", DateUtils.formatUtcOffset(date))

                    showBloodPressure(measurement)
                }
            }
            .create()
        dialog.show()
    }

    /**
     * The saturation pickers limit saturation to 70–100 and heart rate to 30–220, with defaults of
     * 98 and 60.
     */
    private fun showManualSaturationDialog() {
        val dialogView = layoutInflater.inflate(R.layout.dialog_manual_saturation_input, null)
        val saturationInput = dialogView.findViewById<NumberPicker>(R.id.picker_saturation)
        saturationInput.minValue = 70
        saturationInput.maxValue = 100
        saturationInput.value = 98
        val heartRateInput = dialogView.findViewById<NumberPicker>(R.id.picker_heart_rate)
        heartRateInput.minValue = 30
        heartRateInput.maxValue = 220
        heartRateInput.value = 60
        val dialog = AlertDialog.Builder(requireContext())
            .setTitle(R.string.txt_title_manual_saturation)
            .setView(dialogView)
            .setPositiveButton(
                R.string.txt_save_btn_manual_saturation
            ) { _, _ -> }
            .create()
        dialog.show()
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener {
            // Set before saving, so the saturation progress bar stays hidden until the device
            // reports data or finishes.
            saturationSaved = true
            saveSaturation(
                saturationInput.value,
                heartRateInput.value
            )
            dialog.dismiss()
        }
    }

    private fun saveSaturation(saturation: Int, heartRate: Int) {
        viewModel.saveSaturationMeasurement(saturation, heartRate, true)
    }

    /**
     * event.temperature is treated as Celsius: CelsiusUnit shows it as it is, and FahrenheitUnit
     * converts it with celsiusToFahrenheit.
     */
    private fun showTemperature(event: BleTemperatureMeasurement) {
        val binding = binding ?: return
        val temperature = when (htpStorage.temperatureUnit) {
            CelsiusUnit -> event.temperature.toFloat()
            FahrenheitUnit -> TemperatureConverter.celsiusToFahrenheit(event.temperature.toFloat())
        }
        setTemperatureWarningVisible(false)
        binding.textViewTemperature.visibility = View.VISIBLE
        binding.textViewTemperature.setText(formatTemperature(temperature), TextView.BufferType.SPANNABLE)
        binding.textViewTemperatureDate.visibility = View.VISIBLE
        binding.textViewTemperatureDate.text = formatMeasurementDate(event.date)
    }

    private fun formatTemperature(measurement: Float): String {
        // "#.#" gives at most one decimal place with HALF_UP rounding; for example, 37.25 prints
        // as "37.3" and 37.0 as "37".
        val decimalFormat = DecimalFormat("#.#")
        decimalFormat.roundingMode = RoundingMode.HALF_UP
        return getString(R.string.txt_temperature_pattern, decimalFormat.format(measurement), getUnit())
    }

    private fun saveBloodPressure(sys: Int, dia: Int, pulse: Int?) {
        viewModel.saveManualBpMeasurement(sys, dia, pulse)
    }

    private fun showBloodPressure(bloodPressure: BloodPressureRecord?) {
        val binding = binding ?: return
        // A null record shows the placeholder and hides the date, but leaves the reading view's
        // visibility as it was.
        if (bloodPressure == null) {
            binding.textViewBloodPressure.text = getString(R.string.txt_empty_temperature)
            binding.textViewBloodPressureDate.visibility = View.GONE
        } else {
            binding.textViewBloodPressure.text = formatBloodPressure(bloodPressure)
            binding.textViewBloodPressure.visibility = View.VISIBLE
            binding.textViewBloodPressureDate.visibility = View.VISIBLE
            binding.textViewBloodPressureDate.text = formatMeasurementDate(bloodPressure.date.time)
        }
    }

    private fun formatBloodPressure(measurement: BloodPressureRecord): String {
        val sys = MeasurementFormatter.formatInt(measurement.sys)
        val dia = MeasurementFormatter.formatInt(measurement.dia)
        // A pulse of 0 means no heart rate was recorded, so the shorter pattern is used.
        return if (measurement.pulse != 0) {
            getString(
                R.string.blood_pressure_pattern_with_hr,
                sys,
                dia,
                MeasurementFormatter.formatInt(measurement.pulse)
            )
        } else {
            getString(R.string.blood_pressure_pattern, sys, dia)
        }
    }

    /**
     * A null heart rate is shown as 0. The saturation text and date are made visible even if a
     * manual entry flag is not set.
     */
    private fun showSaturation(saturation: Int, heartRate: Int?, timestamp: Long) {
        val binding = binding ?: return
        setSaturationResultVisible(true)
        setTemperatureResultVisible(true)
        binding.progressSaturation.visibility = View.GONE
        binding.textViewSaturation.text = formatSaturation(saturation, heartRate ?: 0)
        binding.textViewSaturationDate.text = formatMeasurementDate(timestamp)
    }

    private fun formatSaturation(saturation: Int, bpm: Int): String {
        return getString(R.string.txt_saturation_format, saturation, getString(R.string.txt_spo2), bpm)
    }

    /**
     * A glucose reading is shown with its date. The fixed cutoffs can replace the number with a
     * high or low text; otherwise it is rounded in the stored display unit.
     */
    private fun showGlucose(glucoseEvent: GlucoseMeasurement) {
        val glucose = glucoseEvent.glucose
        val time = glucoseEvent.timestamp
        val relation = glucoseEvent.mealTypeId
        val binding = binding ?: return
        binding.textViewGlucose.visibility = View.VISIBLE
        setGlucoseResultVisible(false)
        with(binding.textViewErrorGlucose) {
            text = null
            visibility = View.GONE
        }
        with(binding.textViewGlucoseDate) {
            visibility = View.VISIBLE
            text = formatMeasurementDate(time)
        }
        // The raw mealTypeId is compared with the literal 6, and only then do the fixed cutoffs
        // apply. For example, 40.0 with id 6 shows the high-value text and 0.5 shows the low text,
        // while with any other id both show numbers.
        val isBeforeMeal = relation == 6
        when {
            isBeforeMeal && glucose > 33.333 -> {
                binding.textViewGlucose.text = getString(R.string.txt_blood_glucose_high_value)
            }
            isBeforeMeal && glucose < 1.111 -> {
                binding.textViewGlucose.text = getString(R.string.txt_blood_glucose_low_value)
            }
            else -> {
                val bgUnit = glucometerStorage.glucoseUnit
                val value = when (bgUnit) {
                    is MmolUnit -> {
                        // Building the BigDecimal from the string avoids the double's binary
                        // expansion. For example, 5.555 becomes 5.56 with HALF_UP, whereas
                        // BigDecimal(5.555) would round to 5.55. An empty string is used if
                        // formatDecimal returns null.
                        BigDecimal(glucose.toString()).setScale(2, RoundingMode.HALF_UP).formatDecimal(2) ?: ""
                    }
                    is MgDlUnit -> {
                        // The stored value is treated as the MmolUnit value, converted with
                        // MmolUnit.toMgDl and rounded to a whole number; for example, 99.5 becomes
                        // "100".
                        BigDecimal(MmolUnit.toMgDl(glucose).toString()).setScale(0, RoundingMode.HALF_UP).toString()
                    }
                }
                binding.textViewGlucose.text = formatGlucose(value, bgUnit.unitStringResource)
            }
        }
    }

    private fun formatGlucose(glucose: String, unit: Int): String {
        return getString(R.string.blood_glucose_pattern, glucose, getString(unit))
    }

    /**
     * Date and time are formatted separately with the formats DateUtils returns for the context,
     * then joined by a string resource.
     */
    private fun formatMeasurementDate(time: Long): String {
        val date = Date(time)
        return getString(
            R.string.txt_measurement_date_time_formatting,
            DateUtils.getDateFormat(context).format(date),
            DateUtils.getTimeFormat(context).format(date)
        )
    }

    /**
     * Registered only between onResume and onPause. It turns adapter state changes into the same
     * scan start and stop calls used by the lifecycle methods.
     */
    private inner class BluetoothStateReceiver : BroadcastReceiver() {
        @SuppressLint("MissingPermission")
        override fun onReceive(context: Context, intent: Intent) {
            // A broadcast without the state extra is handled as STATE_OFF.
            when (intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_OFF)) {
                BluetoothAdapter.STATE_OFF -> if (isResumed) {
                    showBluetoothSnackbar()
                }
                BluetoothAdapter.STATE_ON -> {
                    if (isResumed) {
                        if (snackbar?.isShown == true) {
                            snackbar?.dismiss()
                        }
                    }
                    // Repeats onResume's start sequence, so scanning and the thermometer
                    // connection resume once the adapter is usable.
                    startHtpScan()
                    updateHtpState()
                    startGlucometerScan()
                    startOximeterScan()
                }
                // Stops scanning while the adapter is still turning off, before STATE_OFF arrives.
                BluetoothAdapter.STATE_TURNING_OFF -> {
                    if (BluetoothPermissions.hasPermission(this@QmdDashboardFragment)) {
                        viewModel.stopBpScan()
                        viewModel.stopGlucoseScan()
                        viewModel.stopOximeterScan()
                    }
                }
            }
        }
    }

    /**
     * Implemented by the host activity to be told, after a 300 ms delay, that the user tapped
     * retry.
     */
    interface RetryListener {
        fun onRetry()
    }

    /**
     * Create the fragment through newInstance, so the arguments bundle that isSubscribed reads is
     * present.
     */
    companion object Factory {
        fun newInstance(isSubscribed: Boolean) = QmdDashboardFragment().apply {
            arguments = bundleOf("com.ixtatia.android.arguments.IS_SUBSCRIBED" to isSubscribed)
        }
    }
}
