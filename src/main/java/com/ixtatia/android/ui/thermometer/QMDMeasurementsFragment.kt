/*
 * Shows the latest temperature, blood oxygen saturation with heart rate, blood glucose and blood
 * pressure readings on one screen, and lets the user enter each of them by hand through dialogs.
 * onViewCreated builds the setting storages and QMDMeasurementsViewModel, then subscribes to its
 * LiveData streams. The stored last measurements fill the value texts, while the per-device BLE
 * event streams drive the spinners and error texts. onResume starts scans for all four devices and
 * registers a Bluetooth state receiver that restarts or stops them as the adapter changes state.
 * Four isLast*Manual flags record whether the newest value of a kind came from a dialog, and the
 * loader helpers keep spinners hidden while such a flag is set.
 */
package com.ixtatia.android.ui.thermometer

import android.bluetooth.BluetoothAdapter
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
import android.widget.EditText
import android.widget.NumberPicker
import android.widget.Spinner
import android.widget.TextView

import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.ixtatia.android.R
import com.ixtatia.android.ble.BleEvent
import com.ixtatia.android.ble.ConnectionError
import com.ixtatia.android.ble.DataTransferFailure
import com.ixtatia.android.ble.DeviceNotSetup
import com.ixtatia.android.ble.Disconnected
import com.ixtatia.android.ble.DisconnectionReceiver
import com.ixtatia.android.ble.InvalidDataTransfer
import com.ixtatia.android.ble.PairingError
import com.ixtatia.android.ble.ScanFailure
import com.ixtatia.android.ble.Scanning
import com.ixtatia.android.ble.SuccessfulDataTransfer
import com.ixtatia.android.databinding.FragmentQmdMeasurementsBinding
import unnamed.GlucoseMeasurement
import com.ixtatia.android.datamodel.BPMeasurement
import unnamed.TemperatureMeasurement
import unnamed.GoogleFitRepository
import com.ixtatia.android.htp.Connected
import com.ixtatia.android.htp.HtpEvent
import com.ixtatia.android.htp.LostConnection
import com.ixtatia.android.htp.Measurement
import com.ixtatia.android.htp.ReScan
import com.ixtatia.android.htp.UnableToConnect
import com.ixtatia.android.htp.convertCelsiusToFahrenheit
import com.ixtatia.android.htp.convertFahrenheitToCelsius
import com.ixtatia.android.mvp.MvpApplication
import com.ixtatia.android.mvp.common.injection.ApplicationModule
import com.ixtatia.android.mvp.common.injection.DaggerQMDMeasurementsComponent
import com.ixtatia.android.shopify.view.NetworkStateViewModel
import com.ixtatia.android.spo2.BleSaturationMeasurement
import com.ixtatia.android.ui.adapter.MealTimeRelationsAdapter
import com.ixtatia.android.ui.bp.BloodPressureSettingsStorage
import com.ixtatia.android.ui.glucometer.GlucometerSettingsStorage
import com.ixtatia.android.ui.glucometer.MealTimeUnit
import com.ixtatia.android.ui.glucometer.Milligram
import com.ixtatia.android.ui.glucometer.Millimole
import com.ixtatia.android.ui.oximeter.OximeterSettingsStorage
import com.ixtatia.android.ui.widget.SimpleTextWatcher
import unnamed.DateUtils
import com.ixtatia.android.utils.Utils
import com.ixtatia.android.utils.ui.ActivityUtils
import com.ixtatia.android.utils.ui.DecimalInputFilter
import com.ixtatia.android.utils.ui.IntegerInputFilter
import com.ixtatia.android.utils.ui.showError
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.textfield.TextInputLayout

import java.math.BigDecimal
import java.math.RoundingMode
import java.text.DecimalFormat
import java.util.Date

import javax.inject.Inject

import kotlin.jvm.internal.Ref

import timber.log.Timber

/**
 * Created through getInstance. A host activity that implements QMDNavigationListener is picked up
 * in onAttach and released in onDetach.
 */
class QMDMeasurementsFragment : Fragment() {

    /**
     * Assigned in onCreateView, so every method that touches views must run after that point or it
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: FragmentQmdMeasurementsBinding
    /**
     * A single instance for the fragment's lifetime, so the registerReceiver call in onResume and
     * the unregisterReceiver call in onPause act on the same object.
     */
    private val btStateReceiver = BTStateReceiver()
    /**
     * Built once per view in onViewCreated and reused. showConnectBTSnackbar checks
     * isShownOrQueued, so the several start*Scan calls made while Bluetooth is off show it only
     * once.
     */
    private lateinit var snackBar: Snackbar

    private lateinit var viewModel: QMDMeasurementsViewModel

    /**
     * Filled from the Dagger component in onViewCreated. The units they return decide input
     * parsing, allowed ranges and display formatting on every call.
     */
    private lateinit var htpStorage: HtpSettingsStorage
    private lateinit var glucometerStorage: GlucometerSettingsStorage
    private lateinit var oximeterStorage: OximeterSettingsStorage
    private lateinit var bpStorage: BloodPressureSettingsStorage

    /**
     * Each flag is set to true after a manual save and cleared when the matching device reports
     * data. The loader and visibility helpers read these flags so that a manual value is not
     * covered by a spinner or stripped of its date.
     */
    private var isLastTempMeasurementManual = false
    private var isLastSaturationManual = false
    private var isLastBPManual = false
    private var isLastGlucoseManual = false

    /**
     * Injected in onCreate, which runs before onViewCreated hands this repository to the view
     * model factory.
     */
    @Inject
    lateinit var googleFitRepository: GoogleFitRepository

    /**
     * Non-null only while the attached context implements the interface.
     */
    internal var qmdNavigationListener: QMDNavigationListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs first, so the field is already set long before onViewCreated reads it.
        MvpApplication.get(context).applicationComponent.inject(this)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated with attachToRoot false because the fragment manager adds the returned root
        // view itself.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_qmd_measurements, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // LENGTH_INDEFINITE keeps the prompt up until it is dismissed. BTStateReceiver dismisses
        // it on STATE_ON, and the action button calls enableBluetooth.
        snackBar = Snackbar.make(view, R.string.txt_message_enable_bluetooth, Snackbar.LENGTH_INDEFINITE)
            .setAction(R.string.txt_btn_enable_bluetooth) { enableBluetooth() }

        binding.textViewManualTemperature.setOnClickListener {
            displayManualTemperatureDialog()
        }

        binding.textViewManualSaturation.setOnClickListener {
            displayManualSaturationDialog()
        }

        binding.textViewManualBloodGlucose.setOnClickListener {
            displayManualBloodGlucoseDialog()
        }

        binding.bloodPressureSection.setOnClickListener(BloodPressureClickListener(this))

        binding.textViewManualBloodPressure.setOnClickListener {
            displayManualBpDialog()
        }

        // A fresh component is built each time the view is created. The storages and the Retrofit
        // instance passed to the factory all come from it.
        val component = DaggerQMDMeasurementsComponent
            .builder()
            .applicationModule(ApplicationModule(activity?.application))
            .build()

        htpStorage = component.provideHtpStorage()
        glucometerStorage = component.provideGlucometerStorage()
        oximeterStorage = component.provideOximeterStorage()
        bpStorage = component.provideBloodPressureStorage()

        // The receiver follows the fragment's lifecycle as an observer and is also handed to the
        // view model, so both see the same instance.
        val disconnectionReceiver = DisconnectionReceiver(view.context)
        lifecycle.addObserver(disconnectionReceiver)

        val viewModelFactory = QMDMeasurementsViewModel
            .QMDMeasurementsViewModelFactory(
                requireActivity(),
                component.provideRetrofit(),
                htpStorage,
                component.provideOximeterStorage(),
                glucometerStorage,
                bpStorage,
                disconnectionReceiver,
                googleFitRepository
            )
        // Scoped to this fragment. If a view model already exists in the store, the factory is not
        // used and the existing instance is returned.
        viewModel = ViewModelProvider(this, viewModelFactory).get(QMDMeasurementsViewModel::class.java)

        // These subscriptions read viewModel, so they must come after the assignment above.
        setupHtpDevice()
        setPulseOximeter()
        setupGlucoseMeter()
        subscribeBpMeasurements()

        // Null emissions are skipped, so the last shown glucose value stays on screen.
        viewModel.lastBgMeasurementLiveData
            .observe(viewLifecycleOwner, Observer { bgMeasurement ->
                if (bgMeasurement != null) {
                    setBloodGlucose(bgMeasurement)
                }
            })

        viewModel.getLastTemperatureMeasurement()
            .observe(viewLifecycleOwner, Observer { temperatureMeasurement ->
                if (temperatureMeasurement != null) {
                    setTemperature(temperatureMeasurement)
                }
            })

        viewModel.lastSaturationMeasurementLiveData
            .observe(viewLifecycleOwner, Observer { saturationMeasurement ->
                if (saturationMeasurement != null) {
                    setSaturation(
                        saturationMeasurement.saturation.toInt(),
                        saturationMeasurement.heartRate,
                        saturationMeasurement.date
                    )
                }
            })

        // Unlike the other stored-value observers, null is passed on, and showBPMeasurement turns
        // it into the empty placeholder.
        viewModel.lastBpMeasurementLiveData
            .observe(viewLifecycleOwner, Observer { bpMeasurement ->
                showBPMeasurement(bpMeasurement)
            })

        // Obtained from the activity's store, so this view model is shared with anything else in
        // the same activity.
        ViewModelProvider(requireActivity())
            .get(NetworkStateViewModel::class.java)
            .networkState(this)
            .observe(
                viewLifecycleOwner,
                Observer { isAvailable ->
                    networkStateChanged(isAvailable)
                }
            )

        // Sets the offline banner from the current connectivity right away, without waiting for
        // the LiveData to emit.
        networkStateChanged(Utils.isNetworkAvaliable(requireContext()))
    }

    /**
     * The unit is re-read on every call, so a unit change in settings affects the next validation
     * and error message.
     */
    private fun getMinTemp() = htpStorage.getTemperatureUnit().minSupportedValue
    private fun getMaxTemp() = htpStorage.getTemperatureUnit().maxSupportedValue

    /**
     * A no-op placeholder for the positive button. The real handler is attached after show so that
     * the dialog can stay open on bad input.
     */
    private val TemperatureDialogSaveListener: (DialogInterface, Int) -> Unit = { dialogInterface,_ -> }

    private fun displayManualTemperatureDialog() {
        val dialogView = layoutInflater.inflate(R.layout.dialog_manual_temperature_input, null)
        // The !! makes a missing view id in the dialog layout fail with a NullPointerException.
        val inputLayout = dialogView.findViewById<TextInputLayout>(R.id.text_input_layout)!!
        val temperatureEditText = dialogView.findViewById<EditText>(R.id.text_temperature)!!

        // The hint names the current unit, for example a Fahrenheit label when the storage unit is
        // Fahrenheit.
        inputLayout.hint = getString(R.string.txt_title_temperature_manual_input, getUnit())

        // Any edit clears a previous range error right away.
        temperatureEditText.addTextChangedListener(object : SimpleTextWatcher() {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                hideError(inputLayout)
            }
        })

        val dialog = AlertDialog.Builder(requireView().context)
            .setTitle(R.string.txt_title_manual_saturation)
            .setView(dialogView)
            .setPositiveButton(R.string.txt_save_btn_temperature_manual_input, TemperatureDialogSaveListener)
            .create()
        dialog.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
        dialog.show()

        // The button exists only after show. Replacing its listener stops AlertDialog from
        // dismissing automatically, so dismiss is called only after a valid value has been saved.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener {
            if (temperatureEditText.text.toString().isEmpty()) {
                inputLayout.showError(getRangeErrorMessage())
                return@setOnClickListener
            } else {
                // A decimal comma is accepted: "37,5" becomes 37.5. Text that is not a number
                // gives null and falls into the error branch below.
                val temperature = temperatureEditText.text.toString().replace(',', '.').toDoubleOrNull()

                // The bounds are checked in the display unit, before any conversion. A Fahrenheit
                // entry is therefore compared with Fahrenheit limits.
                if (temperature == null || temperature < getMinTemp() || temperature > getMaxTemp()) {
                    inputLayout.showError(getRangeErrorMessage())
                } else {
                    val timestamp = System.currentTimeMillis()
                    // The Double is turned into a Float through its string form, then into Celsius
                    // if the storage unit is Fahrenheit.
                    val tempInC = getTemperatureInCelsius(temperature.toString().toFloat())
                    // The same timestamp is passed for both time arguments of the measurement.
                    val measurement = Measurement(tempInC, timestamp, timestamp)
                    viewModel.saveHtpMeasurementAsync(measurement, true)
                    // Keeps the temperature date visible if an UnableToConnect event arrives
                    // afterwards.
                    isLastTempMeasurementManual = true
                    dialog.dismiss()
                }
            }
        }
    }

    private val BloodGlucoseDialogSaveListener: (DialogInterface, Int) -> Unit = { dialogInterface, _ -> }

    private fun displayManualBloodGlucoseDialog() {
        // Read once when the dialog opens and used for the input filter, the parsing and the
        // conversion. The range helpers read the storage again on each call.
        val bloodGlucoseUnit = glucometerStorage.getGlucoseUnit()
        val dialogView = layoutInflater.inflate(R.layout.dialog_manual_blood_glucose_input, null)
        val inputLayout = dialogView.findViewById<TextInputLayout>(R.id.text_input_layout)!!
        val bloodGlucoseUnitTextView = dialogView.findViewById<TextView>(R.id.blood_glucose_unit)!!

        bloodGlucoseUnitTextView.text = getBloodGlucoseUnit()

        val mealTimeSpinner = dialogView.findViewById<Spinner>(R.id.meal_time_spinner)!!

        // The three options and their order are fixed here and given to the adapter as one list.
        val mealTimeUnits = listOf(MealTimeUnit.Unspecified, MealTimeUnit.BeforeMeal, MealTimeUnit.AfterMeal)
        val adapter = MealTimeRelationsAdapter(dialogView.context, mealTimeUnits)
        mealTimeSpinner.adapter = adapter
        // Matches the drop-down width to the spinner. A freshly inflated view has not been laid
        // out yet, so the layout listener branch is what handles it here.
        if (ViewCompat.isLaidOut(mealTimeSpinner) && !mealTimeSpinner.isLayoutRequested) {
            mealTimeSpinner.dropDownWidth = mealTimeSpinner.width
        } else {
            mealTimeSpinner.addOnLayoutChangeListener(
                MealTimeSpinnerLayoutListener(mealTimeSpinner)
            )
        }

        val mealTimeTextView = dialogView.findViewById<TextView>(R.id.text_view_meal_time_value)!!
        mealTimeTextView.setOnClickListener(MealTimeSpinnerClickListener(mealTimeSpinner))

        val bloodGlucoseEditText = dialogView.findViewById<EditText>(R.id.text_blood_glucose)!!
        // The filter is appended to any filters already on the field. Millimole allows decimals,
        // and every other unit allows whole numbers only.
        if (bloodGlucoseUnit is Millimole) {
            bloodGlucoseEditText.filters += DecimalInputFilter()
        } else {
            bloodGlucoseEditText.filters += IntegerInputFilter()

        }
        bloodGlucoseEditText.addTextChangedListener(object : SimpleTextWatcher() {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                hideError(inputLayout)
            }
        })

        // A mutable box shared by the item-selected listener and the save handler. It starts as
        // null, and that value is sent as is if no selection ever writes to it.
        val mealTimeRelation = Ref.ObjectRef<Int?>()
        mealTimeRelation.element = null
        mealTimeSpinner.onItemSelectedListener = MealTimeItemSelectedListener(adapter, mealTimeRelation, mealTimeTextView)

        val dialog = AlertDialog.Builder(binding.root.context)
            .setTitle(getString(R.string.txt_title_manual_saturation))
            .setView(dialogView)
            .setPositiveButton(R.string.txt_save_btn_temperature_manual_input, BloodGlucoseDialogSaveListener)
            .create()
        dialog.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)

        dialog.show()

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener {
            if (bloodGlucoseEditText.text.toString().isEmpty()) {
                inputLayout.showError(getBloodGlucoseRangeErrorMessage())
                return@setOnClickListener
            } else {
                val bloodGlucose = when (bloodGlucoseUnit) {
                    is Millimole -> Utils.parseNumber(bloodGlucoseEditText.text.toString()).toString().toDouble()
                    else -> bloodGlucoseEditText.text.toString().toDouble()
                }

                // Compared in the display unit. For example, a mg value is checked against that
                // unit's minValue and maxValue.
                if (bloodGlucose < getMinBloodGlucose() || bloodGlucose > getMaxBloodGlucose()) {
                    inputLayout.showError(getBloodGlucoseRangeErrorMessage())
                    return@setOnClickListener
                } else {
                    // The view model always receives millimoles, whichever unit the user typed in.
                    val bloodGlucoseInMMOl = bloodGlucoseUnit.toMillimole(bloodGlucose)
                    isLastGlucoseManual = true
                    // With isLastGlucoseManual already true, this call hides the glucose spinner.
                    showGlucoseLoader(false)
                    viewModel.sendManualGlucoseMeasurement(bloodGlucoseInMMOl, mealTimeRelation.element)
                    dialog.dismiss()
                }
            }

        }
    }

    /**
     * Clears the spinner and error, shows the date, then picks between the high text, the low text
     * or a formatted number. The stored value is in millimoles, as the Milligram branch converts
     * from Millimole.
     */
    private fun setBloodGlucose(measurement: GlucoseMeasurement) {
        val bloodGlucoseValue = measurement.glucose
        val timestamp = measurement.measureDate

        binding.textViewGlucose.visibility = View.VISIBLE
        binding.progressBarGlucose.visibility = View.GONE
        binding.textViewErrorGlucose.text = null
        binding.textViewErrorGlucose.visibility = View.GONE

        binding.textViewBloodGlucoseDate.visibility = View.VISIBLE
        binding.textViewBloodGlucoseDate.text = getMeasurementDateTimeString(timestamp)

        val source = measurement.source
        // Only readings with source equal to 6 get the high or low texts. For any other source,
        // the number is shown even outside these bounds.
        val isHiloError = source == 6
        when {
            isHiloError && bloodGlucoseValue > 33.333 ->
                binding.textViewGlucose.text = getString(R.string.txt_blood_glucose_high_value)

            isHiloError && bloodGlucoseValue < 1.111 ->
                binding.textViewGlucose.text = getString(R.string.txt_blood_glucose_low_value)

            else -> {
                val glucometerUnit = glucometerStorage.getGlucoseUnit()

                // BigDecimal is built from the string form so rounding works on the printed
                // decimal. 5.5555 mmol gives "5.56", and a mg value of 99.5 gives "100". The when
                // has no else, so these two branches must cover every unit type the compiler
                // knows.
                val glucoseStringValue = when (glucometerUnit) {
                    is Millimole -> BigDecimal(bloodGlucoseValue.toString())
                        .setScale(2, RoundingMode.HALF_UP)
                        .toString()
                    is Milligram -> BigDecimal(Millimole.toMilligram(bloodGlucoseValue).toString())
                        .setScale(0, RoundingMode.HALF_UP)
                        .toString()
                }

                binding.textViewGlucose.text = buildGlucoseString(glucoseStringValue, glucometerUnit.unitStringResource)
            }
        }
    }

    /**
     * Pickers replace free text here, so every value is already inside the picker range and no
     * validation step is needed.
     */
    private fun displayManualBpDialog() {
        val dialogView = layoutInflater.inflate(R.layout.dialog_manual_blood_pressure_input, null)

        val sysNumberPicker: NumberPicker = dialogView.findViewById(R.id.sysPicker)!!
        // Systolic 40–300 with a default of 120, and diastolic 30–300 with a default of 60.
        sysNumberPicker.minValue = 40
        sysNumberPicker.maxValue = 300
        sysNumberPicker.value = 120

        val diaNumberPicker: NumberPicker = dialogView.findViewById(R.id.diaPicker)!!
        diaNumberPicker.minValue = 30
        diaNumberPicker.maxValue = 300
        diaNumberPicker.value = 60

        // The minimum pulse value stands for "no pulse entered"
        val pulseNumberPicker: NumberPicker = dialogView.findViewById(R.id.pulsePicker)!!
        pulseNumberPicker.minValue = 29
        pulseNumberPicker.maxValue = 220
        pulseNumberPicker.value = pulseNumberPicker.minValue
        pulseNumberPicker.setFormatter(PulseFormatter(pulseNumberPicker))
        (pulseNumberPicker.getChildAt(0))?.visibility = View.INVISIBLE

        // Uses the builder's own listener, so the dialog closes on click. The picker values are
        // still readable after dismiss.
        val dialog = AlertDialog.Builder(binding.root.context)
            .setTitle(getString(R.string.txt_title_manual_saturation))
            .setView(dialogView)
            .setPositiveButton(R.string.txt_save_btn_temperature_manual_input) { dialog, id ->
                dialog.dismiss()

                val systolicValue = sysNumberPicker.value
                val diastolicValue = diaNumberPicker.value
                // A picker left at 29 is saved as no pulse, and any higher value is saved as is.
                val pulseValue = if (pulseNumberPicker.value == pulseNumberPicker.minValue) null else pulseNumberPicker.value

                saveBpMeasurement(systolicValue, diastolicValue, pulseValue)
                isLastBPManual = true
                // The card is updated here only when a device MAC address is stored. Otherwise
                // this method leaves it alone, and it changes only when lastBpMeasurementLiveData
                // emits.
                if (bpStorage.hasDeviceMacAddress()) {
                    showBPLoader(false)
                    showBPMeasurement(BPMeasurement().apply {
                        // A missing pulse becomes 0, which getBpValueString treats the same as
                        // null and formats without a heart rate.
                        pulse = pulseValue ?: 0
                        dia = diastolicValue
                        sys = systolicValue
                        measureDate = Date()
                        // The zone text is "UTC" followed by whatever DateUtils.getTimeZoneOffset
                        // returns for the measurement date.
                        timezone = String.format("UTC%s", DateUtils.getTimeZoneOffset(measureDate))
                    })
                }
            }
            .create()
        dialog.show()
    }

    private fun saveBpMeasurement(sys: Int, dia: Int, pulse: Int?) {
        viewModel.saveManualBpMeasurement(sys, dia, pulse)
    }

    private fun getMinBloodGlucose() = glucometerStorage.getGlucoseUnit().minValue
    private fun getMaxBloodGlucose() = glucometerStorage.getGlucoseUnit().maxValue

    /**
     * The limits are passed as numbers and the unit as text into the format resource.
     */
    private fun getBloodGlucoseRangeErrorMessage(): String {
        return getString(
            R.string.txt_blood_glucose_range_error,
            getMinBloodGlucose(),
            getMaxBloodGlucose(),
            getBloodGlucoseUnit()
        )
    }

    /**
     * Device and manual temperatures are stored in Celsius. Fahrenheit input is converted here,
     * and Celsius input is returned unchanged.
     */
    private fun getTemperatureInCelsius(temperature: Float): Float {
        return if (htpStorage.getTemperatureUnit() is Fahrenheit) {
            convertFahrenheitToCelsius(temperature)
        } else {
            temperature
        }
    }

    /**
     * The limits are formatted with string templates, so they show in Kotlin's default number
     * form, for example "35.0".
     */
    private fun getRangeErrorMessage(): String {
        return getString(
            R.string.txt_temperature_range_error,
            "${getMinTemp()}",
            "${getMaxTemp()}",
            getUnit()
        )
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The !! throws if the fragment is not attached to an activity at this point.
        ActivityUtils.getActionBar(activity!!).setTitle(R.string.qmd)
    }

    /**
     * Each start method checks the adapter itself, so with Bluetooth off every call lands on the
     * same snackbar, which is shown once. The thermometer path may instead show its add-device
     * hint.
     */
    override fun onResume() {
        super.onResume()
        startBPScan()
        startHtpScan()
        startOximeterScan()
        startGlucoseMeterScan()
        // Registered after the scans start and paired with the unregister call in onPause.
        context?.registerReceiver(btStateReceiver, IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED))
    }

    /**
     * Stops the blood pressure, oximeter and glucose meters before super.onPause. startHtpScan
     * calls disconnect itself before starting each new thermometer scan.
     */
    override fun onPause() {
        viewModel.stopBPMeter()
        viewModel.stopPulseOximeter()
        viewModel.stopGlucoseMeter()
        context?.unregisterReceiver(btStateReceiver)

        super.onPause()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Only a context that implements the interface is kept, and any other context leaves the
        // listener null.
        if (context is QMDNavigationListener) {
            qmdNavigationListener = context
        }
    }

    override fun onDetach() {
        qmdNavigationListener = null
        super.onDetach()
    }

    /**
     * Each meter start method shows the Bluetooth prompt instead of scanning when the adapter is
     * off.
     */
    private fun startOximeterScan() {
        if (!BluetoothAdapter.getDefaultAdapter().isEnabled) {
            showConnectBTSnackbar()
        } else {
            viewModel.startPulseOximeterScan()
        }
    }

    private fun startBPScan() {
        if (!BluetoothAdapter.getDefaultAdapter().isEnabled) {
            showConnectBTSnackbar()
        } else {
            viewModel.startBPMeterScan()
        }
    }

    private fun startGlucoseMeterScan() {
        if (!BluetoothAdapter.getDefaultAdapter().isEnabled) {
            showConnectBTSnackbar()
        } else {
            viewModel.startGlucometerScan()
        }
    }

    /**
     * The missing-address case is checked before Bluetooth state, so an unconfigured thermometer
     * shows the grey add-device hint even with Bluetooth off.
     */
    private fun startHtpScan() {
        when {
            !htpStorage.hasAddress() -> {
                binding.textViewErrorTemperature.visibility = View.VISIBLE
                binding.textViewErrorTemperature.text = getString(R.string.txt_add_device_settings)
                binding.textViewErrorTemperature.setTextColor(ContextCompat.getColor(binding.textViewErrorTemperature.context, R.color.grey4))
                binding.textViewTemperature.text = getText(R.string.txt_empty_temperature)
                binding.textViewTemperature.visibility = View.GONE
                binding.progressBarTemperature.visibility = View.GONE
            }
            !BluetoothAdapter.getDefaultAdapter().isEnabled -> {
                showConnectBTSnackbar()
            }
            else -> {
                // Resets the error text and its red colour, and shows the spinner before the scan
                // begins.
                binding.textViewError.visibility = View.GONE
                binding.textViewErrorTemperature.text = null
                binding.textViewErrorTemperature.visibility = View.GONE
                binding.textViewErrorTemperature
                    .setTextColor(ContextCompat.getColor(binding.textViewErrorTemperature.context, R.color.pastel_red))
                binding.progressBarTemperature.visibility = View.VISIBLE
                // Disconnecting first makes each resume or Bluetooth-on event start the
                // thermometer from an unconnected state.
                viewModel.disconnect()
                viewModel.startThermometerScan()
            }
        }
    }

    /**
     * The shared error view is shown only while the network is unavailable.
     */
    private fun networkStateChanged(isAvailable: Boolean) {
        binding.textViewError.visibility =
            if (isAvailable) {
                View.GONE
            } else {
                View.VISIBLE
            }
    }

    private fun setupHtpDevice() {
        // Scan events are handled by ScanEventObserver, while thermometer events are dispatched in
        // the when below.
        viewModel.scanEventBroadcaster.observe(viewLifecycleOwner, ScanEventObserver)
        viewModel.getThermometerMeasurements().observe(viewLifecycleOwner, Observer { event ->
            Timber.d("TEMP EVENT $event")
            // Error is written fully qualified. Any event type not listed here is ignored.
            when (event) {
                is Connected -> onThermometerConnected()
                is UnableToConnect -> onUnableToConnect()
                is Measurement -> onNewMeasurement(event)
                is ReScan -> onThermometerReScan()
                is com.ixtatia.android.htp.Error -> onThermometerError()
                is LostConnection -> onThermometerConnectionLost()
                else -> {}
            }
        })
    }

    /**
     * Hides the spinner during a rescan, unlike a lost connection, which keeps it visible.
     */
    private fun onThermometerReScan() {
        showLoaderForThermometerMeasurement(false)
    }

    /**
     * Keeps the spinner visible together with the not-found text.
     */
    private fun onThermometerConnectionLost() {
        binding.textViewErrorTemperature.visibility = View.VISIBLE
        binding.textViewErrorTemperature.text = getString(R.string.txt_device_not_found)
        showLoaderForThermometerMeasurement(true)
    }

    private fun onThermometerError() {
        binding.textViewTemperature.text = getString(R.string.txt_empty_temperature)
        binding.textViewTemperatureDate.visibility = View.GONE
        binding.textViewTemperatureDate.text = null
        binding.textViewErrorTemperature.visibility = View.VISIBLE
        binding.textViewErrorTemperature.text = getString(R.string.txt_unable_to_read_measurement)
        showLoaderForThermometerMeasurement(false)
    }

    /**
     * The reading itself is not shown here. The value and date reach the screen through the
     * last-temperature LiveData observer and setTemperature.
     */
    private fun onNewMeasurement(measurement: Measurement) {
        isLastTempMeasurementManual = false
        binding.textViewErrorTemperature.visibility = View.GONE
    }

    private fun onThermometerConnected() {
        showLoaderForThermometerMeasurement(false)
        binding.textViewErrorTemperature.visibility = View.GONE
    }

    /**
     * Clears the value but keeps the date of a manual entry, so the user still sees when that
     * value was taken.
     */
    private fun onUnableToConnect() {
        binding.textViewTemperature.text = getString(R.string.txt_empty_temperature)
        binding.textViewTemperature.visibility = View.GONE
        binding.textViewErrorTemperature.visibility = View.VISIBLE
        binding.textViewErrorTemperature.text = getString(R.string.txt_unable_to_connect_device)

        if (!isLastTempMeasurementManual) {
            binding.textViewTemperatureDate.visibility = View.GONE
            binding.textViewTemperatureDate.text = null
        }
        showLoaderForThermometerMeasurement(true)
    }

    private fun showLoaderForThermometerMeasurement(visible: Boolean) {
        binding.progressBarTemperature.isVisible = visible
    }

    /**
     * The stored temperature is in Celsius and is converted only for display. The when has no
     * else, so Celsius and Fahrenheit must be the only unit types.
     */
    private fun setTemperature(measurement: TemperatureMeasurement) {
        val temperature = when (htpStorage.getTemperatureUnit()) {
            is Celsius -> measurement.temperature.toFloat()
            is Fahrenheit -> convertCelsiusToFahrenheit(measurement.temperature.toFloat())
        }
        showLoaderForThermometerMeasurement(false)
        binding.textViewTemperature.visibility = View.VISIBLE
        binding.textViewTemperature.setText(buildTemperatureString(temperature), TextView.BufferType.SPANNABLE)

        binding.textViewTemperatureDate.visibility = View.VISIBLE
        binding.textViewTemperatureDate.text = getMeasurementDateTimeString(measurement.date)
    }

    /**
     * The value is rounded to at most one decimal using HALF_UP, and a trailing zero is dropped.
     * 37.25 becomes "37.3", 37.0 becomes "37", and 98.96 becomes "99".
     */
    private fun buildTemperatureString(temperature: Float) : String {
        val numberFormat = DecimalFormat("#.#").apply { roundingMode = RoundingMode.HALF_UP }
        val temperatureString = numberFormat.format(temperature)
        return getString(R.string.txt_temperature_pattern, temperatureString, getUnit())
    }

    /**
     * Clears the error icon as well as the text, so the field returns to its plain look.
     */
    private fun hideError(inputLayout: TextInputLayout) {
        inputLayout.errorIconDrawable = null
        inputLayout.error = null
    }

    private fun getUnit(): String = getString(htpStorage.getTemperatureUnit().unitStringResource)

    private fun getBloodGlucoseUnit(): String = getString(glucometerStorage.getGlucoseUnit().unitStringResource)

    /**
     * The arguments are, in order, saturation, the SpO2 label and the beats per minute.
     */
    private fun buildSaturationAndBpmString(saturation: Int, bpm: Int): String {
        return getString(
            R.string.txt_saturation_format,
            saturation,
            getString(R.string.txt_spo2),
            bpm
        )
    }

    private fun buildGlucoseString(glucoseValue: String, @StringRes unitStringResource: Int): String {
        return getString(R.string.blood_glucose_pattern, glucoseValue, getString(unitStringResource))
    }

    /**
     * Only requests that the adapter turn on. The result arrives later in BTStateReceiver as
     * STATE_ON.
     */
    private fun enableBluetooth() {
        BluetoothAdapter.getDefaultAdapter().enable()
    }

    private fun showConnectBTSnackbar() {
        if (!snackBar.isShownOrQueued) {
            snackBar.show()
        }
    }


    private fun setupGlucoseMeter() {
        // Observed with the fragment itself as owner, unlike the observers that use
        // viewLifecycleOwner, so this registration follows the fragment lifecycle rather than the
        // view lifecycle.
        viewModel.getGlucoseLiveData().observe(this, Observer { event ->
            Timber.d("Glucose BLE event $event")
            // The colour is set before the when, so every branch's text appears in the colour that
            // matches its event.
            changeColorByEvent(binding.textViewErrorGlucose, event)
            when (event) {
                is Scanning -> {
                    showGlucoseLoader(true)
                    binding.textViewErrorGlucose.visibility = View.GONE
                    binding.textViewErrorGlucose.text = null
                }
                is SuccessfulDataTransfer -> {
                    // The glucose value is not read from the event. It appears through
                    // lastBgMeasurementLiveData.
                    isLastGlucoseManual = false
                }
                is InvalidDataTransfer -> {
                    showGlucoseLoader(false)
                    binding.textViewErrorGlucose.text = null
                    binding.textViewErrorGlucose.visibility = View.GONE
                }
                is DeviceNotSetup -> {
                    showGlucoseLoader(false)
                    binding.textViewErrorGlucose.visibility = View.VISIBLE
                    binding.textViewErrorGlucose.text = getString(R.string.txt_add_device_settings)
                }
                is PairingError -> {
                    showGlucoseLoader(false)
                    binding.textViewErrorGlucose.visibility = View.VISIBLE
                    binding.textViewErrorGlucose.text = getString(R.string.txt_add_device_settings)
                }
                is Disconnected -> {
                    // Keeps the spinner up beside the not-found text, unless the last glucose
                    // value was manual.
                    showGlucoseLoader(true)
                    binding.textViewErrorGlucose.visibility = View.VISIBLE
                    binding.textViewErrorGlucose.text = getString(R.string.txt_device_not_found)
                }
                is ConnectionError -> {
                    showGlucoseLoader(false)
                    binding.textViewErrorGlucose.visibility = View.VISIBLE
                    binding.textViewErrorGlucose.text = getString(R.string.txt_unable_to_connect_device)
                }
                else -> {}
            }
        })
    }

    private fun showGlucoseLoader(visible: Boolean) {
        // The spinner shows only when requested and the last value was not manual. Scanning after
        // a manual entry therefore leaves it hidden.
        if(!visible || isLastGlucoseManual) {
            binding.progressBarGlucose.visibility = View.GONE
        } else {
            binding.progressBarGlucose.visibility = View.VISIBLE
        }
    }

    private fun setPulseOximeter() {
        // Also observed with the fragment as owner, like the glucose stream.
        viewModel.getSaturationLiveData().observe(this, Observer { event ->
            Timber.d("SPO2 $event")
            changeColorByEvent(binding.textViewErrorSaturation, event)
            when (event) {
                is com.ixtatia.android.ble.Connected -> {
                    isLastSaturationManual = false
                    showSaturation(true)
                    binding.progressBarSaturation.visibility = View.GONE
                    binding.textViewErrorSaturation.visibility = View.GONE
                    showSaturationDate(false)
                }
                is SuccessfulDataTransfer<*> -> {
                    isLastSaturationManual = false
                    binding.textViewErrorSaturation.visibility = View.GONE
                    // After the cast, Kotlin smart-casts event, so event.data in the next
                    // arguments is read as BleSaturationMeasurement.
                    @Suppress("UNCHECKED_CAST")
                    setSaturation(
                        (event as SuccessfulDataTransfer<BleSaturationMeasurement>).data.saturation,
                        event.data.heartRate,
                        event.data.time
                    )
                }
                is DeviceNotSetup -> {
                    binding.textViewErrorSaturation.text = getString(R.string.txt_add_device_settings)
                    binding.textViewErrorSaturation.visibility = View.VISIBLE
                    binding.progressBarSaturation.visibility = View.GONE
                }
                is InvalidDataTransfer -> {
                    binding.textViewErrorSaturation.visibility = View.GONE
                    showLoaderForSaturationMeasurement(false)
                }
                is DataTransferFailure -> {
                    binding.textViewErrorSaturation.text = getString(R.string.txt_unable_to_read_measurement)
                    binding.textViewErrorSaturation.visibility = View.VISIBLE
                    showLoaderForSaturationMeasurement(false)
                }
                is Disconnected -> {
                    showLoaderForSaturationMeasurement(true)
                    binding.textViewErrorSaturation.visibility = View.VISIBLE
                    binding.textViewErrorSaturation.text = getString(R.string.txt_device_not_found)
                }
                is ScanFailure, ConnectionError -> {
                    showLoaderForSaturationMeasurement(true)
                    binding.textViewErrorSaturation.visibility = View.VISIBLE
                    binding.textViewErrorSaturation.text = getString(R.string.txt_unable_to_connect_device)
                }
                is Scanning -> {
                    showLoaderForSaturationMeasurement(true)
                }
                else -> {}
            }
        })
    }

    /**
     * A missing heart rate is shown as 0. The date is shown no matter what the manual flag is.
     */
    private fun setSaturation(
        saturation: Int,
        heartRate: Int?,
        time: Long
    ) {
        showSaturation(true)
        showSaturationDate(true)
        binding.progressBarSaturation.visibility = View.GONE
        binding.textViewSaturation.text = buildSaturationAndBpmString(saturation, heartRate ?: 0)
        binding.textViewSaturationDate.text = getMeasurementDateTimeString(time)
    }

    private fun showSaturation(visible: Boolean) {
        // The view is gone only when it was not requested and the last value was not manual. A
        // manual saturation therefore stays visible.
        binding.textViewSaturation.isGone = !isLastSaturationManual && !visible
    }

    private fun showSaturationDate(visible: Boolean) {
        // The same rule as showSaturation, so a manual value keeps its date.
        binding.textViewSaturationDate.isGone = !visible && !isLastSaturationManual
    }

    private fun showLoaderForSaturationMeasurement(visible: Boolean) {
        // Hidden whenever the last value was manual or the loader was not requested, and shown
        // only when requested after a device reading.
        binding.progressBarSaturation.isGone = isLastSaturationManual || !visible
    }

    /**
     * Configuration problems are shown in grey, and every other event text in pastel red.
     */
    private fun changeColorByEvent(view: TextView, event: BleEvent<*>) {
        if (event is PairingError) {
            view.setTextColor(ContextCompat.getColor(view.context, R.color.grey4))
        } else if (event is DeviceNotSetup) {
            view.setTextColor(ContextCompat.getColor(view.context, R.color.grey4))
        } else {
            view.setTextColor(ContextCompat.getColor(view.context, R.color.pastel_red))
        }
    }

    /**
     * A no-op placeholder. The real save handler replaces it on the shown dialog's button.
     */
    private val SaturationDialogSaveListener: (DialogInterface, Int) -> Unit = { dialogInterface, id ->
    }

    private fun displayManualSaturationDialog() {
        val dialogView = layoutInflater.inflate(R.layout.dialog_manual_saturation_input, null)

        val saturationNumberPicker: NumberPicker = dialogView.findViewById(R.id.picker_saturation)!!
        // Saturation 70–100 with a default of 98, and heart rate 30–360 with a default of 60.
        saturationNumberPicker.minValue = 70
        saturationNumberPicker.maxValue = 100
        saturationNumberPicker.value = 98

        val heartRateNumberPicker: NumberPicker = dialogView.findViewById(R.id.picker_heart_rate)!!
        heartRateNumberPicker.minValue = 30
        heartRateNumberPicker.maxValue = 360
        heartRateNumberPicker.value = 60

        // The !! throws if the fragment has no view at this point.
        val dialog = AlertDialog.Builder(view!!.context)
            .setTitle(R.string.txt_title_manual_saturation)
            .setView(dialogView)
            .setPositiveButton(R.string.txt_save_btn_manual_saturation, SaturationDialogSaveListener)
            .create()
        dialog.show()

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener {
            // The flag is set before saving, so the loader and visibility helpers already treat
            // the value as manual.
            isLastSaturationManual = true
            saveManualSaturationAndHeartRate(saturationNumberPicker.value, heartRateNumberPicker.value)
            dialog.dismiss()
        }
    }

    private fun saveManualSaturationAndHeartRate(saturation: Int, heartRate: Int) {
        viewModel.saveSaturationMeasurement(saturation, heartRate, true)
    }

    private fun subscribeBpMeasurements() {
        // Only the loader and error text are handled here. The value itself comes from
        // lastBpMeasurementLiveData.
        viewModel.bpLiveData.observe(viewLifecycleOwner, Observer { event ->
            when (event) {
                is SuccessfulDataTransfer -> {
                    isLastBPManual = false
                    binding.textViewErrorBloodPressure.text = null
                    showBPLoader(false)
                }
                is InvalidDataTransfer -> {
                    // A rejected transfer also clears the manual flag, so later BP events may show
                    // the spinner again.
                    isLastBPManual = false
                    showBPLoader(false)
                }
                is Scanning -> {
                    showBPLoader(true)
                    binding.textViewErrorBloodPressure.text = null
                }
                is ScanFailure, ConnectionError -> {
                    showBPLoader(false)
                    binding.textViewErrorBloodPressure.visibility = View.VISIBLE
                    binding.textViewErrorBloodPressure.text = getString(R.string.txt_unable_to_connect_device)
                }
                is Disconnected -> {
                    // Keeps the spinner up with the not-found text, unless the last BP value was
                    // manual.
                    showBPLoader(true)
                    binding.textViewErrorBloodPressure.visibility = View.VISIBLE
                    binding.textViewErrorBloodPressure.text = getString(R.string.txt_device_not_found)
                }
                else -> {}
            }
        })
    }

    private fun showBPLoader(visible: Boolean) {
        // The same rule as the glucose loader: the spinner is never shown after a manual blood
        // pressure entry.
        if(!visible || isLastBPManual) {
            binding.progressBarBloodPressure.visibility = View.GONE
        } else {
            binding.progressBarBloodPressure.visibility = View.VISIBLE
        }
    }

    private fun showBPMeasurement(bpMeasurement: BPMeasurement?) {
        // Null shows the empty placeholder and hides the date. The value view's visibility is left
        // unchanged.
        if (bpMeasurement == null) {
            binding.textViewBloodPressure.text = getString(R.string.txt_empty_temperature)
            binding.textViewBloodPressureDate.visibility = View.GONE
        } else {
            binding.textViewBloodPressure.text = getBpValueString(bpMeasurement)
            binding.textViewBloodPressure.visibility = View.VISIBLE

            binding.textViewBloodPressureDate.visibility = View.VISIBLE
            binding.textViewBloodPressureDate.text = getMeasurementDateTimeString(bpMeasurement.measureDate.time)
        }
    }

    /**
     * A null or zero pulse selects the pattern without heart rate. For example, 120/80 with pulse
     * 0 uses blood_pressure_pattern, and pulse 72 uses the pattern with a heart rate.
     */
    private fun getBpValueString(measurement: BPMeasurement) = if (measurement.pulse == null || measurement.pulse == 0) {
        getString(
            R.string.blood_pressure_pattern,
            Utils.formatInteger(measurement.sys),
            Utils.formatInteger(measurement.dia)
        )
    } else {
        getString(
            R.string.blood_pressure_pattern_with_hr,
            Utils.formatInteger(measurement.sys),
            Utils.formatInteger(measurement.dia),
            Utils.formatInteger(measurement.pulse)
        )
    }

    /**
     * Formats the date and the time separately with the DateUtils formats for this context, then
     * joins them in one string resource.
     */
    private fun getMeasurementDateTimeString(timestamp: Long): String {
        val date = Date(timestamp)
        val dateString = DateUtils.getCurrentDateFormat(context).format(date)
        val timeString = DateUtils.getCurrentTimeFormat(context).format(date)
        return getString(R.string.txt_measurement_date_time_formatting, dateString, timeString)
    }

    /**
     * An inner class, so it can reach snackBar, viewModel and the start methods of the fragment.
     */
    private inner class BTStateReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // A missing extra is treated as STATE_OFF.
            val state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_OFF)
            when (state) {
                BluetoothAdapter.STATE_OFF -> {
                    if (isResumed) {
                        showConnectBTSnackbar()
                    }
                }
                // Restarts every device scan even when the isResumed check fails. Only the
                // snackbar dismissal is tied to the resumed state.
                BluetoothAdapter.STATE_ON -> {
                    if (isResumed) {
                        if (snackBar.isShownOrQueued) {
                            snackBar.dismiss()
                        }
                    }
                    startBPScan()
                    startHtpScan()
                    startOximeterScan()
                    startGlucoseMeterScan()
                }
                // The three meters are stopped while the adapter is still turning off, before the
                // final STATE_OFF arrives.
                BluetoothAdapter.STATE_TURNING_OFF -> {
                    viewModel.stopPulseOximeter()
                    viewModel.stopBPMeter()
                    viewModel.stopGlucoseMeter()
                }
            }
        }
    }

    companion object {
        @JvmStatic
        fun getInstance() = QMDMeasurementsFragment()
    }

    /**
     * Implemented by a host activity to open the blood pressure screen. The fragment keeps it only
     * between onAttach and onDetach.
     */
    interface QMDNavigationListener {
        fun onShowBloodPressureScreen()
    }
}
