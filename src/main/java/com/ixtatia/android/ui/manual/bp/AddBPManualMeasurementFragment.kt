/*
 * Provides a screen for entering one blood pressure reading by hand: systolic and diastolic
 * values, an optional heart rate, a note, and a date and time that may not lie in the future. Text
 * watchers and focus listeners on the inputs compute a FieldState for each field, show range
 * errors on the enclosing TextInputLayout, redraw the bpChart, and enable the save item once
 * anything differs from the initial state. selectedDate is the one shared Calendar that both
 * pickers edit and that the saved measurement takes its time from. Saving validates every field
 * first. It then stores the measurement on the IO dispatcher, reports it to the completion helper,
 * S Health and Google Fit, and finishes the host activity.
 */
package com.ixtatia.android.ui.manual.bp

import android.app.Activity
import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.DatePicker
import android.widget.TimePicker
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.ixtatia.android.R
import com.ixtatia.android.mvp.MvpApplication
import com.ixtatia.android.databinding.AddBpManualMeasurementFragmentBinding
import com.ixtatia.android.datamodel.BPMeasurement
import com.ixtatia.android.provider.MeasurementHelper
import com.ixtatia.android.shealth.ShealthDataHelper
import com.ixtatia.android.ui.activity.EditNoteActivity
import com.ixtatia.android.utils.analytics.ScreenViewTracker
import com.google.android.material.textfield.TextInputLayout
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.DailyActivityCompletionHelper
import unnamed.DateUtils
import unnamed.DatePickerFragment
import unnamed.GoogleFitRepository
import unnamed.InputLayoutUtils.findTopTextInputLayout
import unnamed.InputLayoutUtils.setMenuItemEnabled
import unnamed.Logger
import unnamed.TimePickerFragment
import unnamed.parseIntValue

/**
 * Registers itself as the listener for both picker dialogs, so onDateSet and onTimeSet are the
 * only paths by which the user changes selectedDate.
 */
class AddBPManualMeasurementFragment : Fragment(), DatePickerDialog.OnDateSetListener, TimePickerDialog.OnTimeSetListener {

    /**
     * Set by the application component in onCreate and read only in addMeasurement to request a
     * Google Fit sync.
     */
    @Inject
    lateinit var googleFitApi: GoogleFitRepository

    /**
     * Read lazily from the arguments written by newInstance; requireArguments throws if the
     * fragment was created without arguments.
     */
    private val userId: Long by lazy { requireArguments().getLong("com.ixtatia.android.argument.USER_ID") }
    private val isSubscribed: Boolean by lazy { requireArguments().getBoolean("com.ixtatia.android.arguments.IS_SUBSCRIBED") }
    /**
     * Built on first use, which happens inside addMeasurement and only for subscribed users;
     * requireActivity needs the fragment attached at that moment.
     */
    private val completionHelper: DailyActivityCompletionHelper by lazy {
        DailyActivityCompletionHelper(
            requireActivity().application,
            userId
        )
    }

    /**
     * Holds the view binding only between onCreateView and onDestroyView; every callback that may
     * fire outside that window returns early when it is null.
     */
    private var binding: AddBpManualMeasurementFragmentBinding? = null
    /**
     * Labels recorded when the views were set up; hasEnteredData compares the current labels with
     * them to tell whether the user changed the date or time.
     */
    private var dateText: String? = null
    private var timeText: String? = null
    private var saveMenuItem: MenuItem? = null

    /**
     * Starts at the moment onCreate runs and is changed in place by both pickers; its seconds and
     * milliseconds stay as captured because the pickers set only the date, hour and minute.
     */
    private lateinit var selectedDate: Calendar
    private lateinit var timeFormat: DateFormat
    private lateinit var dateFormat: DateFormat
    private var is24Hour: Boolean = false

    /**
     * Result of checking one numeric field: OK when in range, MORE above the maximum, LESS below
     * the minimum, EMPTY when nothing was typed.
     */
    private enum class FieldState {
        OK, MORE, LESS, EMPTY
    }

    /**
     * Registered as a property initializer so the launcher exists before the fragment is created,
     * as the Activity Result API requires; a RESULT_OK result replaces the note text, which also
     * fires the save-state watcher.
     */
    private val noteLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                binding?.noteInput?.setText(EditNoteActivity.extractNoteFromIntent(result.data))
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate so googleFitApi is already set for every later
        // callback.
        MvpApplication.get(context).getApplicationComponent().inject(this)
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)

        // The default time is now; setupViews records the labels for this value as the unchanged
        // baseline.
        selectedDate = Calendar.getInstance()
        is24Hour = android.text.format.DateFormat.is24HourFormat(activity)
        // The 12-hour pattern carries an AM/PM marker, so for example 13:05 and 01:05 display
        // differently.
        timeFormat = SimpleDateFormat(
            if (is24Hour) "HH:mm" else "hh:mm a"
        )
        // The skeleton only names the fields; getBestDateTimePattern orders them for the current
        // locale, so the label may put the month first.
        dateFormat = SimpleDateFormat(
            android.text.format.DateFormat.getBestDateTimePattern(Locale.getDefault(), "dd.MM.yyyy")
        )
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        menu.clear()
        inflater.inflate(R.menu.save, menu)
        saveMenuItem = menu.findItem(R.id.action_save)
        // The save item starts disabled and is enabled only by saveStateWatcher once
        // hasEnteredData reports a change.
        updateSaveState(false)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = AddBpManualMeasurementFragmentBinding.inflate(inflater, container, false)
        this.binding = binding
        // setupViews must run after the binding field is assigned, because it reads this.binding
        // and does nothing while that is null.
        setupViews()
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ScreenViewTracker.trackScreenView(requireContext(), "BP manual measurement")
    }

    override fun onDateSet(view: DatePicker, year: Int, month: Int, dayOfMonth: Int) {
        // A picker result that arrives after the view is destroyed is dropped, and selectedDate
        // stays untouched.
        val binding = binding ?: return
        selectedDate.set(Calendar.YEAR, year)
        selectedDate.set(Calendar.MONTH, month)
        selectedDate.set(Calendar.DAY_OF_MONTH, dayOfMonth)
        ensureNotFuture()
        binding.selectedDate.text = dateFormat.format(selectedDate.time)
        // The time label is refreshed too because ensureNotFuture may replace the whole value with
        // now; for example, choosing today with a kept time of 18:00 at 15:30 resets the time to
        // 15:30.
        binding.selectedTime.text = timeFormat.format(selectedDate.time)
    }

    override fun onTimeSet(view: TimePicker, hourOfDay: Int, minute: Int) {
        val binding = binding ?: return
        selectedDate.set(Calendar.HOUR_OF_DAY, hourOfDay)
        selectedDate.set(Calendar.MINUTE, minute)
        ensureNotFuture()
        binding.selectedTime.text = timeFormat.format(selectedDate.time)
    }

    override fun onDestroyView() {
        // Later callbacks see null here and return instead of touching views that no longer exist.
        binding = null
        super.onDestroyView()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_save) {
            addMeasurement()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    private fun setupViews() {
        val binding = binding ?: return
        dateText = dateFormat.format(selectedDate.time)
        timeText = timeFormat.format(selectedDate.time)

        with(binding.selectedDate) {
            text = dateText
            setOnClickListener { showDatePicker() }
        }
        with(binding.selectedTime) {
            text = timeText
            setOnClickListener { showTimePicker() }
        }
        // Gaining focus opens the note editor just as a click does, so the note is only changed
        // through EditNoteActivity and comes back through noteLauncher.
        binding.noteInput.setOnFocusChangeListener(View.OnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) return@OnFocusChangeListener
            openNoteEditor()
        })
        binding.noteInput.setOnClickListener { openNoteEditor() }

        // Systolic and heart rate errors appear when focus leaves the field, not while the user is
        // still typing.
        binding.systolic.setOnFocusChangeListener(View.OnFocusChangeListener { _, hasFocus ->
            if (hasFocus) return@OnFocusChangeListener
            updateSystolicError()
        })
        binding.diastolic.setOnFocusChangeListener(View.OnFocusChangeListener { _, hasFocus ->
            if (hasFocus) return@OnFocusChangeListener
            // Leaving diastolic shows an error only when either field is out of range; when both
            // are OK, the error state is left as the text watchers set it.
            if (systolicState() != FieldState.OK || diastolicState(true) != FieldState.OK) {
                updateDiastolicError()
            }
        })
        binding.heartRate.setOnFocusChangeListener(View.OnFocusChangeListener { _, hasFocus ->
            if (hasFocus) return@OnFocusChangeListener
            updateHeartRateError()
        })

        binding.systolic.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
            override fun afterTextChanged(s: Editable?) {
                // A valid systolic value changes the diastolic cap, so diastolic is checked again:
                // with systolic 120 and diastolic 130 the diastolic field gets a MORE error naming
                // 120, while diastolic 80 clears it.
                if (systolicState() == FieldState.OK) {
                    clearError(binding.systolic)
                    if (findTopTextInputLayout(binding.diastolic).error.isNullOrEmpty().not()) {
                        updateDiastolicError()
                    }
                    if (diastolicState(true) == FieldState.OK) {
                        clearError(binding.diastolic)
                    } else {
                        updateDiastolicError()
                    }
                } else {
                    updateSystolicError()
                }
            }
        })
        binding.diastolic.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
            override fun afterTextChanged(s: Editable?) {
                // Diastolic counts as valid only when systolic is valid too, since its cap comes
                // from the systolic value.
                if (systolicState() == FieldState.OK && diastolicState(true) == FieldState.OK) {
                    clearError(binding.diastolic)
                } else {
                    updateDiastolicError()
                }
            }
        })
        binding.heartRate.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
            override fun afterTextChanged(s: Editable?) {
                if (heartRateState() == FieldState.OK) {
                    clearError(binding.heartRate)
                } else if (s.isNullOrEmpty()) {
                    // field is optional
                } else {
                    updateHeartRateError()
                }
            }
        })

        // Redraws the chart on each change in either BP field; updateBpValue computes both states
        // from the text itself, so it does not depend on the other watchers running first.
        val updateValueWatcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                updateBpValue()
            }
            override fun afterTextChanged(s: Editable?) = Unit
        }
        binding.systolic.addTextChangedListener(updateValueWatcher)
        binding.diastolic.addTextChangedListener(updateValueWatcher)

        // Also attached to the two label TextViews, so setting a label in onDateSet or onTimeSet
        // re-evaluates whether saving is allowed.
        val saveStateWatcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                updateSaveState(hasEnteredData())
            }
            override fun afterTextChanged(s: Editable?) = Unit
        }
        binding.systolic.addTextChangedListener(saveStateWatcher)
        binding.diastolic.addTextChangedListener(saveStateWatcher)
        binding.heartRate.addTextChangedListener(saveStateWatcher)
        binding.noteInput.addTextChangedListener(saveStateWatcher)
        binding.selectedTime.addTextChangedListener(saveStateWatcher)
        binding.selectedDate.addTextChangedListener(saveStateWatcher)
    }

    private fun openNoteEditor() {
        val binding = binding ?: return
        val activity = activity ?: return
        // Passes the current note so the editor opens with it; the edited text returns through
        // noteLauncher.
        val intent = EditNoteActivity.createIntent(
            activity,
            userId,
            binding.noteInput.text.toString(),
            "bp"
        )
        noteLauncher.launch(intent)
    }

    private fun showDatePicker() {
        // Calendar months are zero-based and go to the picker unchanged; onDateSet receives the
        // same zero-based month back.
        val year = selectedDate.get(Calendar.YEAR)
        val month = selectedDate.get(Calendar.MONTH)
        val day = selectedDate.get(Calendar.DAY_OF_MONTH)

        DatePickerFragment.newInstance(year, month, day).apply {
            setDateSetListener(this@AddBPManualMeasurementFragment)
            show(parentFragmentManager, null)
        }
    }

    private fun showTimePicker() {
        val hour = selectedDate.get(Calendar.HOUR_OF_DAY)
        val minute = selectedDate.get(Calendar.MINUTE)

        TimePickerFragment.newInstance(hour, minute, is24Hour).apply {
            setTimeSetListener(this@AddBPManualMeasurementFragment)
            show(parentFragmentManager, null)
        }
    }

    /**
     * True when any text field is non-empty or either label differs from the text recorded in
     * setupViews; picking a date that formats the same as the baseline leaves the label equal, so
     * it does not count.
     */
    private fun hasEnteredData(): Boolean {
        val binding = binding ?: return false
        return !binding.systolic.text.isNullOrEmpty() ||
            !binding.diastolic.text.isNullOrEmpty() ||
            !binding.heartRate.text.isNullOrEmpty() ||
            !binding.noteInput.text.isNullOrEmpty() ||
            binding.selectedDate.text.toString() != dateText ||
            binding.selectedTime.text.toString() != timeText
    }

    private fun updateSaveState(enable: Boolean) {
        setMenuItemEnabled(saveMenuItem, enable)
    }

    private fun updateBpValue() {
        val binding = binding ?: return
        // The chart is drawn only for a pair that passes both range checks: 120 and 80 give
        // setBP(80, 120), while 120 and 130 reset the chart.
        if (systolicState() != FieldState.OK || diastolicState(true) != FieldState.OK) {
            binding.bpChart.reset()
            return
        }
        val systolic = binding.systolic.parseIntValue()
        val diastolic = binding.diastolic.parseIntValue()
        binding.bpChart.setBP(diastolic, systolic)
    }

    /**
     * The valid range is 40 to 300 inclusive, so 39 gives LESS and 301 gives MORE.
     */
    private fun systolicState(): FieldState {
        val binding = binding ?: return FieldState.EMPTY
        if (binding.systolic.text.isNullOrEmpty()) {
            return FieldState.EMPTY
        }
        val value = binding.systolic.parseIntValue()
        return when {
            value < 40 -> FieldState.LESS
            value > 300 -> FieldState.MORE
            else -> FieldState.OK
        }
    }

    // With controlRelationship the diastolic value must not exceed the systolic one
    private fun diastolicState(controlRelationship: Boolean): FieldState {
        val binding = binding ?: return FieldState.EMPTY
        if (binding.diastolic.text.isNullOrEmpty()) {
            return FieldState.EMPTY
        }
        val diastolic = binding.diastolic.parseIntValue()
        // An empty systolic becomes -1, so with controlRelationship any non-negative diastolic
        // exceeds the cap and is MORE; updateDiastolicError passes false unless systolic is OK.
        val systolic = if (binding.systolic.text.isNullOrEmpty()) -1 else binding.systolic.parseIntValue()
        val maxValue = if (controlRelationship) systolic else 300
        return when {
            // MORE is tested before LESS, so with systolic 25 and diastolic 28 the relationship
            // check returns MORE rather than LESS.
            diastolic > maxValue -> FieldState.MORE
            diastolic < 30 -> FieldState.LESS
            else -> FieldState.OK
        }
    }

    private fun heartRateState(): FieldState {
        val binding = binding ?: return FieldState.EMPTY
        // Heart rate is optional, so empty counts as OK here rather than EMPTY; a typed value must
        // lie between 30 and 220.
        if (binding.heartRate.text.isNullOrEmpty()) {
            return FieldState.OK
        }
        val heartRate = binding.heartRate.parseIntValue()
        return when {
            heartRate < 30 -> FieldState.LESS
            heartRate > 220 -> FieldState.MORE
            else -> FieldState.OK
        }
    }

    private fun clearError(view: View) {
        // The bounds are ignored for OK, which only removes the error.
        applyError(FieldState.OK, findTopTextInputLayout(view), 0, 0)
    }

    private fun updateSystolicError() {
        val binding = binding ?: return
        applyError(systolicState(), findTopTextInputLayout(binding.systolic), 40, 300)
    }

    private fun updateDiastolicError() {
        val binding = binding ?: return
        // The link to systolic is enforced only when systolic is valid; otherwise diastolic is
        // checked against 300, and the bound in the message follows the same choice, so systolic
        // 350 with diastolic 310 shows a MORE error naming 300.
        val state = if (systolicState() == FieldState.OK) {
            diastolicState(true)
        } else {
            diastolicState(false)
        }
        val maxValue = if (systolicState() == FieldState.OK) {
            binding.systolic.parseIntValue()
        } else {
            300
        }
        applyError(state, findTopTextInputLayout(binding.diastolic), 30, maxValue)
    }

    private fun updateHeartRateError() {
        val binding = binding ?: return
        applyError(heartRateState(), findTopTextInputLayout(binding.heartRate), 30, 220)
    }

    /**
     * MORE and LESS messages insert the matching bound as a string; OK sets null, which removes
     * the message from the layout.
     */
    private fun applyError(state: FieldState, layout: TextInputLayout, minValue: Int, maxValue: Int) {
        when (state) {
            FieldState.MORE -> layout.error = getString(R.string.more_incorrect_value, maxValue.toString())
            FieldState.LESS -> layout.error = getString(R.string.less_incorrect_value, minValue.toString())
            FieldState.EMPTY -> layout.error = getString(R.string.empty_incorrect_value)
            FieldState.OK -> layout.error = null
        }
    }

    private fun ensureNotFuture() {
        // Compares with the clock at the moment of the call, so a time even minutes ahead is reset
        // to now and a toast explains why.
        if (selectedDate.time.after(Date())) {
            selectedDate.time = Date()
            Toast.makeText(activity, R.string.date_from_future_error, Toast.LENGTH_LONG).show()
        }
    }

    /**
     * Runs in lifecycleScope, so the coroutine is cancelled with the fragment; all view values are
     * read on the main thread before the switch to IO.
     */
    private fun addMeasurement() = lifecycleScope.launch {
        // validateAll marks every invalid field, and nothing is saved unless all three pass.
        if (!validateAll()) return@launch
        val activity = activity ?: return@launch
        val binding = binding ?: return@launch

        val measurement = BPMeasurement().apply {
            dia = binding.diastolic.parseIntValue()
            sys = binding.systolic.parseIntValue()
            if (!binding.heartRate.text.isNullOrEmpty()) {
                pulse = binding.heartRate.parseIntValue()
            }
            syncStatus = 1
            measureDate = selectedDate.time
            // The timezone text is UTC followed by whatever offset DateUtils returns for
            // measureDate.
            timezone = String.format("UTC%s", DateUtils.getTimeZoneOffset(measureDate))
        }
        if (!binding.noteInput.text.isNullOrEmpty()) {
            measurement.note = binding.noteInput.text.toString()
        }
        measurement.source = 4

        // The local save, the completion report and the S Health request run in order; the Google
        // Fit sync then blocks this IO thread until it returns.
        withContext(Dispatchers.IO) {
            MeasurementHelper.BloodPressure.addMeasurement(activity, userId, measurement, true)
            if (isSubscribed) {
                completionHelper.completeActivity(measurement.measureDate.time, "BP")
            }
            ShealthDataHelper.BpMeasurements.requestSaveMeasurement(
                activity,
                userId,
                measurement
            )
            try {
                val synced = googleFitApi
                    .requestSync(activity, userId, measurement)
                    .blockingGet()
                Logger.info("Saved BP measurement %s", synced)
            } catch (t: Throwable) {
                Logger.error(t)
            } finally {
                // finally makes the host activity finish whether the Google Fit sync succeeds or
                // throws; a sync error is only logged.
                activity.finish()
            }
        }
    }

    /**
     * Separate if blocks, not short-circuit logic, so all three fields show their errors in one
     * pass.
     */
    private fun validateAll(): Boolean {
        var isValid = true
        if (systolicState() != FieldState.OK) {
            updateSystolicError()
            isValid = false
        }
        if (diastolicState(true) != FieldState.OK) {
            updateDiastolicError()
            isValid = false
        }
        if (heartRateState() != FieldState.OK) {
            updateHeartRateError()
            isValid = false
        }
        return isValid
    }

    companion object {
        @JvmStatic
        fun newInstance(
            userId: Long,
            isSubscribed: Boolean
        ) = AddBPManualMeasurementFragment().apply {
            // Each key must stay identical to the string its lazy property reads, including the
            // different argument and arguments segments.
            arguments = bundleOf(
                "com.ixtatia.android.argument.USER_ID" to userId,
                "com.ixtatia.android.arguments.IS_SUBSCRIBED" to isSubscribed
            )
        }
    }
}
