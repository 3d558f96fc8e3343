/*
 * Collects one manual weight entry with optional body-composition percentages, a note and a date
 * and time, validates it and hands it to AddManualWeightViewModel for saving. The entered weight
 * lives in the weight field in the current unitType. Every change to a weight field re-parses it
 * from either the single value field or the stone and pound pair, checks it against WeightRanges
 * and shows errors. When the weight is valid, the fragment asks the viewModel for a BMI, which
 * comes back through the bmi LiveData. A lazily created Calendar holds the chosen moment, is kept
 * no later than now, and timestamps both the saved measurement and the attached note. binding
 * exists only between onCreateView and onDestroyView, so every method that touches views returns
 * early when it is null.
 */
package com.ixtatia.android.ui.manual.weight

import android.app.AlertDialog
import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.format.DateFormat
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.DatePicker
import android.widget.TextView
import android.widget.TimePicker
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.ixtatia.android.R
import com.ixtatia.android.utils.analytics.ScreenViewTracker
import com.google.android.material.textfield.TextInputLayout
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import kotlinx.coroutines.launch
import unnamed.AddManualWeightViewModel
import unnamed.DatePickerFragment
import unnamed.DateUtils
import com.ixtatia.android.utils.ui.DecimalInputFilter
import com.ixtatia.android.databinding.AddWeightManualMeasurementFragmentBinding
import unnamed.Logger
import unnamed.Measurement
import unnamed.UserAnnotation
import unnamed.ImageBinder
import unnamed.InputLayoutUtils
import unnamed.WeightFormatter
import unnamed.WeightUnitConverter
import com.ixtatia.android.utils.Utils
import unnamed.TextWatcherAdapter
import unnamed.TimePickerFragment
import unnamed.NotesListResultContract
import unnamed.UpdateNoteExtras
import unnamed.UpdateNoteResult
import unnamed.Profile
import unnamed.WeightRanges
import unnamed.WeightUnits
import unnamed.fixSamsungInputType

class AddWeightManualMeasurementFragment
    : Fragment(),
        DatePickerDialog.OnDateSetListener,
        TimePickerDialog.OnTimeSetListener {

    // Reads userId and isSubscribed from the arguments, so the fragment must be created through
    // newInstance (or with the same keys) before the viewModel is first touched; requireArguments
    // throws otherwise.
    private val viewModel by viewModels<AddManualWeightViewModel> {
        AddManualWeightViewModel.Factory(requireActivity().application, isSubscribed, userId)
    }
    // Lazy because is24Hour needs a Context, which is only available once the fragment is
    // attached.
    private val timeFormat by lazy {
        // The 12-hour pattern carries an AM/PM marker, so 9:00 and 21:00 show differently.
        SimpleDateFormat(if (is24Hour) "HH:mm" else "hh:mm a")
    }
    private val dateFormat by lazy(DateFormatFactory::create)
    private val userId by lazy { requireArguments().getLong("com.ixtatia.android.argument.USER_ID") }
    private val isSubscribed by lazy { requireArguments().getBoolean("com.ixtatia.android.argument.IS_SUBSCRIBED") }
    // Created on first use with the current time; holds the chosen measurement date and time and
    // is the single source for the labels, the pickers' initial values, the note timestamp and the
    // saved measurement.
    private val calendar by lazy(CalendarFactory::create)
    internal val unitLabels by lazy { resources.getStringArray(R.array.weight_unit_array) }
    // At most two fraction digits and no trailing zeros, so 72.456 shows as 72.46 and 72.0 as 72.
    private val decimalFormat = DecimalFormat("###.##")
    private val is24Hour by lazy { DateFormat.is24HourFormat(requireContext()) }
    // Valid only between onCreateView and onDestroyView; cleared there so the fragment does not
    // hold on to a destroyed view hierarchy.
    internal var binding: AddWeightManualMeasurementFragmentBinding? = null
    // Null until onCreateOptionsMenu runs.
    private var saveMenuItem: MenuItem? = null
    // Last parsed weight in the current unitType; null when the input is empty or cannot be
    // parsed.
    private var weight: Float? = null
    // 0 = kg, 1 = pounds, 2 = stones
    private var unitType: Int = 0
    // Labels shown when the views were set up; hasAnyInput compares against them, so a changed
    // date or time counts as input.
    private var selectedDateText: String? = null
    private var selectedTimeText: String? = null

    // Validates a field when it loses focus, so errors also appear for a field the user leaves
    // without typing.
    private val focusListener = View.OnFocusChangeListener{ view, hasFocus ->
        if (!hasFocus && view !== null) {
            validateField(view)
        }
    }

    // Registered as a property initializer because the Activity Result API requires registration
    // before the fragment is created; the result is handled by onImageSelected.
    private val imagePickerLauncher = registerForActivityResult(NotesListResultContract()){ result ->
        result.onImageSelected()
    }

    companion object {
        @JvmStatic
        fun newInstance(userId: Long, isSubscribed: Boolean) =
                AddWeightManualMeasurementFragment().apply {
                    // Stores both values under the keys the lazy properties read back.
                    arguments = bundleOf(
                        "com.ixtatia.android.argument.USER_ID" to userId,
                        "com.ixtatia.android.argument.IS_SUBSCRIBED" to isSubscribed
                    )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setHasOptionsMenu(true)
    }

    // Clears the menu first so only the save action is shown, and starts with it disabled until
    // hasAnyInput reports something to save.
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        menu.clear()
        inflater.inflate(R.menu.save, menu)
        saveMenuItem = menu.findItem(R.id.action_save)
        setSaveEnabled(false)
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {

        binding = AddWeightManualMeasurementFragmentBinding.inflate(inflater, container, false)

        return binding!!.root
    }

    // The picker reports a zero-based month, matching Calendar.MONTH, so it is stored unchanged;
    // the hour and minute already in calendar are kept.
    override fun onDateSet(view: DatePicker, year: Int, month: Int, day: Int) {
        val binding = binding ?: return

        calendar.set(Calendar.YEAR, year)
        calendar.set(Calendar.MONTH, month)
        calendar.set(Calendar.DAY_OF_MONTH, day)

        // Clamping can replace the whole moment with now, which may change the time as well, so
        // both labels are refreshed below.
        clampDateToNow()
        updateTimeMillis()
        binding.selectedDate.text = dateFormat.format(calendar.time)
        binding.selectedTime.text = timeFormat.format(calendar.time)
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    // Save is the only item handled here; anything else falls back to the default handling.
    override fun onOptionsItemSelected(item: MenuItem) = when (item.itemId) {
        R.id.action_save -> {
            addMeasurement()
            true
        }
        else -> super.onOptionsItemSelected(item)
    }

    override fun onTimeSet(view: TimePicker, hour: Int, minute: Int) {
        val binding = binding ?: return

        calendar.set(Calendar.HOUR_OF_DAY, hour)
        calendar.set(Calendar.MINUTE, minute)

        // Picking a later hour on today's date can move the moment past now, in which case it is
        // reset to the current time.
        clampDateToNow()
        updateTimeMillis()
        binding.selectedTime.text = timeFormat.format(calendar.time)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireContext().logScreen()

        setupViews()

        // Back finishes the hosting activity directly, discarding any input without a prompt.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, object: OnBackPressedCallback(true) {
            override fun handleOnBackPressed() = finishActivity()
        })

        // The profile sets the initial unit, a null BMI leaves the chart unchanged, and the
        // measurement LiveData supplies the note shown under the inputs.
        viewModel.profileLiveData.observe(viewLifecycleOwner) { applyProfile(it) }
        viewModel.bmi.observe(viewLifecycleOwner) { bmi -> bmi?.let(::updateBmi) }
        viewModel.measurement.observe(viewLifecycleOwner) { showNote(it) }
    }

    // InputLayoutUtils receives the item even while it is still null, before the menu has been
    // created.
    private fun setSaveEnabled(enabled: Boolean) {
        InputLayoutUtils.setMenuItemEnabled(saveMenuItem, enabled)
    }

    // Returns true as soon as any text field is non-empty or the date or time label differs from
    // the one set in setupViews; with no binding there is nothing to save.
    private fun hasAnyInput() : Boolean {
        val binding = binding ?: return false

        if (!binding.weightValue.text.isNullOrEmpty()) return true
        if (!binding.fatPercentage.text.isNullOrEmpty()) return true
        if (!binding.musclePercentage.text.isNullOrEmpty()) return true
        if (!binding.waterPercentage.text.isNullOrEmpty()) return true
        if (!binding.bonePercentage.text.isNullOrEmpty()) return true
        if (!binding.noteInput.text.isNullOrEmpty()) return true
        if (!binding.stoneValue.text.isNullOrEmpty()) return true
        if (!binding.lbsValue.text.isNullOrEmpty()) return true
        if(binding.selectedDate.text.toString() != this.selectedDateText ) return true
        if(binding.selectedTime.text.toString() != this.selectedTimeText ) return true

        return false
    }

    private fun showDatePicker() {
        // Opens the picker on the date currently in calendar; the result arrives in onDateSet.
        val dialog = DatePickerFragment.newInstance(calendar[Calendar.YEAR], calendar[Calendar.MONTH], calendar[Calendar.DAY_OF_MONTH])
        dialog.setDateSetListener(this)
        dialog.show(parentFragmentManager, null)
    }

    private fun finishActivity() {
        activity?.finish()
    }

    private fun updateBmi(bmi: Float) {
        binding?.bmiChart?.setBodyMassIndex(bmi)
    }

    // Maps a unit-picker index to unitType: index 0 gives 1, index 1 gives 2 and any other index
    // gives 0. The old weight is then converted and written back into the visible fields.
    internal fun setWeightUnit(unit: Int) {
        // Captured before the reassignment so convertWeight knows which unit the current weight is
        // in.
        val oldType = unitType
        unitType = when (unit) {
            0 -> 1
            1 -> 2
            else -> 0
        }
        convertWeight(oldType, unitType)
        // Setting field text here fires the text watchers, which re-parse weight from the
        // displayed, rounded text.
        updateWeightDisplay()
    }

    private fun applyProfile(profile: Profile?) {
        profile ?: return

        // A missing profile unit is treated as 0 before WeightUnits maps it to a picker index; the
        // same index then selects the label.
        val newType = WeightUnits.toUnitIndex(profile.weightUnit ?: 0)
        setWeightUnit(newType)

        binding?.weightUnit?.setText(unitLabels[newType])
    }

    private fun launchImagePicker() {
        // The note request carries the user, the current measurement time and the string "weight";
        // the outcome is handled in onImageSelected.
        val extras = UpdateNoteExtras(userId, null, calendar.timeInMillis, "weight", false)
        imagePickerLauncher.launch(extras)
    }

    private fun showTimePicker() {
        val dialog = TimePickerFragment.newInstance(calendar[Calendar.HOUR_OF_DAY], calendar[Calendar.MINUTE], is24Hour)
        dialog.setTimeSetListener(this)
        dialog.show(parentFragmentManager, null)
    }

    // Only the weight and the four percentage fields are checked; other views, such as the date,
    // time, note and stone or pound fields, fall through without effect.
    private fun validateField(view: View) {
        val binding = binding ?: return
        when(view.id) {
            R.id.weight_value -> validateWeight()

            R.id.fat_percentage -> {
                // Each percentage has its own inclusive range, e.g. fat 1 to 50; an empty field
                // counts as OK because the percentages are optional.
                val state = validatePercentage(binding.fatPercentage, 1, 50)
                val layout = InputLayoutUtils.findTopTextInputLayout(binding.fatPercentage)

                showFieldError(state, layout, 1f, 50f)
            }
            R.id.muscle_percentage -> {
                val state = validatePercentage(binding.musclePercentage, 5, 50)
                val layout = InputLayoutUtils.findTopTextInputLayout(binding.musclePercentage)
                showFieldError(state, layout, 5f, 50f)
            }
            R.id.water_percentage -> {
                val state = validatePercentage(binding.waterPercentage, 40, 70)
                val layout = InputLayoutUtils.findTopTextInputLayout(binding.waterPercentage)

                showFieldError(state, layout, 40f, 70f)
            }
            R.id.bone_percentage -> {
                val state = validatePercentage(binding.bonePercentage, 5, 20)
                val layout = InputLayoutUtils.findTopTextInputLayout(binding.bonePercentage)
                showFieldError(state, layout, 5f, 20f)
            }
        }
    }

    // unitType 2 reads the stone and pound pair; every other unit reads the single weightValue
    // field.
    private fun parseWeight(): Float? {
        return if (unitType == 2) {
            parseStonesWeight()
        } else {
            parsePoundsWeight()
        }
    }

    // Checks run in order: empty, above the maximum, below the minimum; only a value passing all
    // three is OK.
    private fun getWeightState(): FieldState {
        if (weight == null) {
            return FieldState.EMPTY
        } else if (!WeightRanges.isBelowMax(unitType, weight!!)) {
            return FieldState.MORE
        } else if (!WeightRanges.isAboveMin(unitType, weight!!)) {
            return FieldState.LESS
        } else return FieldState.OK
    }

    private fun setupViews() {
        val binding = binding ?: return

        // Captured once as the baseline for hasAnyInput.
        selectedDateText = dateFormat.format(calendar.time)
        selectedTimeText = timeFormat.format(calendar.time)
        binding.selectedDate.text = selectedDateText
        binding.selectedDate.setOnClickListener { showDatePicker() }
        binding.selectedTime.text = selectedTimeText
        binding.selectedTime.setOnClickListener { showTimePicker() }

        // The decimal weight fields get a DecimalInputFilter; stoneValue gets none here and is
        // parsed with toInt.
        binding.weightValue.filters = arrayOf(DecimalInputFilter())
        binding.lbsValue.filters = arrayOf(DecimalInputFilter())

        binding.weightUnit.setOnClickListener { showUnitPicker(binding) }

        // These watchers re-validate the weight on every change, so state, errors and BMI follow
        // the text as it is typed.
        binding.weightValue.addTextChangedListener(object : TextWatcherAdapter() {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                validateWeight()
            }
        })

        binding.stoneValue.addTextChangedListener(object: TextWatcherAdapter() {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                validateWeight()
            }
        })

        binding.lbsValue.addTextChangedListener(object : TextWatcherAdapter() {
            override fun afterTextChanged(s: Editable) {
                // Pounds next to stones are kept below 14
                val lbs = Utils.parseNumber(s.toString(), null)
                // Unparseable text is cleared, and a value above 13.9 is replaced with "13.9", so
                // 20 becomes 13.9 while 13.5 is kept.
                if (lbs == null) {
                    s.clear()
                } else {
                    if(lbs > 13.9f) {
                        s.clear()
                        s.append(decimalFormat.format(13.9))
                    }
                }

                validateWeight()
            }
        })

        // Focusing or tapping the note field opens the note screen instead of typing in place; the
        // result comes back through imagePickerLauncher.
        binding.noteInput.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                launchImagePicker()
            }
        }
        binding.noteInput.setOnClickListener { launchImagePicker() }

        // Added after the specific watchers, so each change first runs their logic and then
        // refreshes the save action and field validation.
        binding.weightValue.addTextChangedListener(ValidationTextWatcher(binding.weightValue))
        binding.fatPercentage.addTextChangedListener(ValidationTextWatcher(binding.fatPercentage))
        binding.musclePercentage.addTextChangedListener(ValidationTextWatcher(binding.musclePercentage))
        binding.waterPercentage.addTextChangedListener(ValidationTextWatcher(binding.waterPercentage))
        binding.bonePercentage.addTextChangedListener(ValidationTextWatcher(binding.bonePercentage))
        binding.noteInput.addTextChangedListener(ValidationTextWatcher(binding.noteInput))
        binding.selectedTime.addTextChangedListener(ValidationTextWatcher(binding.selectedTime))
        binding.selectedDate.addTextChangedListener(ValidationTextWatcher(binding.selectedDate))
        binding.lbsValue.addTextChangedListener(ValidationTextWatcher(binding.lbsValue))
        binding.stoneValue.addTextChangedListener(ValidationTextWatcher(binding.stoneValue))

        // Focus loss validates these fields, although validateField ignores the stone and pound
        // ids.
        binding.weightValue.onFocusChangeListener = focusListener
        binding.lbsValue.onFocusChangeListener = focusListener
        binding.stoneValue.onFocusChangeListener = focusListener
        binding.fatPercentage.onFocusChangeListener = focusListener
        binding.musclePercentage.onFocusChangeListener = focusListener
        binding.waterPercentage.onFocusChangeListener = focusListener
        binding.bonePercentage.onFocusChangeListener = focusListener

        binding.weightUnit.hint = resources.getString(R.string.unit_label)

        binding.weightValue.fixSamsungInputType()
        binding.lbsValue.fixSamsungInputType()
    }

    private fun showUnitPicker(binding: AddWeightManualMeasurementFragmentBinding) {
        // The chosen label is shown at once, and its index becomes the new unit through
        // setWeightUnit.
        AlertDialog.Builder(activity)
                .setTitle(R.string.txt_select_unit)
                .setItems(unitLabels) { _, i ->
                    binding.weightUnit.setText(unitLabels[i])
                    setWeightUnit(i)
                }
                .create()
                .show()
    }

    private fun parsePoundsWeight() : Float? {
        val binding = binding ?: return null

        val poundsAsString = binding.weightValue.text.toString()
        return if (poundsAsString.isNotEmpty()) {
            Utils.parseNumber(poundsAsString)
        } else {
            null
        }
    }

    // Both parts must be present. Stones must be a whole number and pounds count as fourteenths,
    // so 10 and 7 give 10 + 7/14 = 10.5. A stones value like 10.5 fails toInt, is logged and
    // yields null.
    private fun parseStonesWeight() : Float? {
        val binding = binding ?: return null

        val stonesAsString = binding.stoneValue.text.toString()
        val poundsAsString = binding.lbsValue.text.toString()
        if (stonesAsString.isNotEmpty() && poundsAsString.isNotEmpty()) {
            try {
                val stones = stonesAsString.toInt()
                val pounds = Utils.parseNumber(poundsAsString)
                return stones + pounds / 14
            } catch (e: NumberFormatException) {
                Logger.e(e, "Could not parse weight in stones = $stonesAsString and pounds = $poundsAsString")
            }
        }
        return null
    }

    // Does nothing when the unit is unchanged or no weight has been entered, so an empty form just
    // switches unit.
    private fun convertWeight(oldUnitType: Int, newUnitType: Int) {
        if (oldUnitType != newUnitType && weight != null) {
            // Convert the entered weight to the newly selected unit
            weight = WeightUnitConverter.convert(oldUnitType, newUnitType, weight!!)
            unitType = newUnitType
        }
    }

    private fun updateWeightDisplay() {
        val binding = binding ?: return

        // Stones mode splits the weight into two strings through WeightFormatter and shows the
        // stones container; INVISIBLE rather than GONE keeps the hidden container's space.
        if (unitType == 2) {
            weight?.let {
                val (stone, pound) = WeightFormatter.toStonesAndPounds(it, WeightFormatter().getNumberFormat(2))
                binding.stoneValue.setText(stone)
                binding.lbsValue.setText(pound)
            }

            // Errors on the layout being hidden are cleared so they do not reappear when it is
            // shown again.
            InputLayoutUtils.findTopTextInputLayout(binding.weightValue).error = null

            binding.stonesWeightContainer.visibility = View.VISIBLE
            binding.weightContainer.visibility = View.INVISIBLE
        } else {
            weight?.let {
                // For example, 72.456 shows as 72.46; the cursor is then moved to the end.
                val valueText = decimalFormat.format(it.toDouble())
                binding.weightValue.setText(valueText)
                binding.weightValue.setSelection(valueText.length)
            }

            InputLayoutUtils.findTopTextInputLayout(binding.stoneValue).error = null

            binding.stonesWeightContainer.visibility = View.INVISIBLE
            binding.weightContainer.visibility = View.VISIBLE
        }
    }

    // Formats the limits in error messages: stones mode renders the value through the
    // stones_pounds_pattern string, and other units as a decimal with up to two digits.
    private fun formatWeight(value: Float): String = if (unitType == 2) {
        WeightFormatter.toStonesAndPounds(value, WeightFormatter().getNumberFormat(2)).let { (stones, pounds) -> getString(R.string.stones_pounds_pattern, stones, pounds) }
    } else {
        decimalFormat.format(value.toDouble())
    }

    // upText and downText are the stone and pound layouts from validateWeight. A range error is
    // written in full on upText, while downText gets a single space, which flags it as in error
    // without repeating the message.
    private fun showWeightError(state: FieldState, upText: TextInputLayout, downText: TextInputLayout, min: Float, max: Float) {
        val binding = binding ?: return

        when (state) {
            FieldState.MORE -> {
                upText.error = getString(R.string.more_incorrect_value, formatWeight(max))
                downText.error = " "
            }
            FieldState.LESS -> {
                upText.error = getString(R.string.less_incorrect_value, formatWeight(min))
                downText.error = " "
            }
            // Only the empty halves get the message, so a filled stones field with empty pounds
            // flags just the pounds layout.
            FieldState.EMPTY -> {
                if (binding.stoneValue.text.toString().isEmpty()) {
                    upText.error = getString(R.string.empty_incorrect_value)
                }

                if (binding.lbsValue.text.toString().isEmpty()) {
                    downText.error = getString(R.string.empty_incorrect_value)
                }
            }
            FieldState.OK -> {
                upText.error = null
                downText.error = null
            }
        }
    }

    private fun showFieldError(state: FieldState,text: TextInputLayout, min: Float, max: Float) {
        when (state) {
            FieldState.MORE -> {
                text.error = getString(R.string.more_incorrect_value, formatWeight(max))
            }
            FieldState.LESS -> {
                text.error = getString(R.string.less_incorrect_value, formatWeight(min))
            }
            FieldState.EMPTY -> {
                text.error = getString(R.string.empty_incorrect_value)
            }
            FieldState.OK -> {
                text.error = null
            }
        }
    }

    // Returns the weight converted to unitType 0, or unchanged when it is already in that unit;
    // null when nothing valid has been parsed.
    private fun getWeightInKg(): Float? {
        weight ?: return null

        return if (unitType != 0) {
            WeightUnitConverter.convert(unitType, 0, weight!!)
        } else {
            weight
        }
    }

    // A null annotation clears the note text and hides the preview; the cursor moves to the end
    // only for non-blank text.
    private fun showNote(data: UserAnnotation?) {
        val binding = binding ?: return

        val noteText = data?.content
        val noteImageUri = data?.photoUri
        binding.noteInput.setText(noteText)
        if (noteText != null && !noteText.isBlank()) {
            binding.noteInput.setSelection(noteText.length)
        }

        if (noteImageUri != null) {
            binding.noteImagePreview.visibility = View.VISIBLE
            ImageBinder.loadImage(binding.noteImagePreview, noteImageUri)
        } else {
            binding.noteImagePreview.visibility = View.GONE
            // Clears the previous image as well as hiding the view.
            binding.noteImagePreview.setImageURI(null)
        }
    }

    // Entry point for weight changes: re-parses weight and shows errors on the layouts of the
    // visible unit. Only for a valid weight does it ask the viewModel for a BMI from the kg value;
    // otherwise the chart is reset.
    private fun validateWeight() {
        val binding = binding ?: return

        weight = parseWeight()
        val state = getWeightState()
        val min = WeightRanges.minWeight(unitType)
        val max = WeightRanges.maxWeight(unitType)

         if (unitType == 2) {
            showWeightError(state, InputLayoutUtils.findTopTextInputLayout(binding.stoneValue), InputLayoutUtils.findTopTextInputLayout(binding.lbsValue), min, max)
        } else {
             showFieldError(state, InputLayoutUtils.findTopTextInputLayout(binding.weightValue), min, max)
        }

        if (state == FieldState.OK) {
            viewModel.updateBmi(getWeightInKg())
        } else {
            binding.bmiChart.reset()
        }
    }

    // Empty input is OK because the percentages are optional; otherwise the bounds are inclusive,
    // e.g. water 40 to 70 accepts 40 and 70 and rejects 39 as LESS.
    private fun validatePercentage(percentage: TextView, min: Int, max: Int) : FieldState {
        if (percentage.text.isEmpty()) {
            return FieldState.OK
        }
        val value = percentage.text.toString().toInt()
        if (value < min) {
            return FieldState.LESS
        } else if(value > max) {
            return FieldState.MORE
        }
        return FieldState.OK
    }

    // Gate for saving: the weight must be OK and every percentage must be either empty or in
    // range.
    private fun isPercentagesValid(): Boolean {
        val binding = binding ?: return false

        var isValid = getWeightState() == FieldState.OK
        isValid = isValid and (validatePercentage(binding.fatPercentage, 1, 50) == FieldState.OK)
        isValid = isValid and (validatePercentage(binding.musclePercentage, 5, 50) == FieldState.OK)
        isValid = isValid and (validatePercentage(binding.waterPercentage, 40, 70) == FieldState.OK)
        isValid = isValid and (validatePercentage(binding.bonePercentage, 5, 20) == FieldState.OK)

        return isValid
    }

    // Saving runs on lifecycleScope because saveMeasurement suspends; the activity is finished
    // after it returns, including when it returned early.
    private fun addMeasurement() {
        if (!isPercentagesValid()) {
            return
        }

        lifecycleScope.launch {
             saveMeasurement()
             activity?.finish()
        }
    }

    private suspend fun saveMeasurement()  {
        val binding = binding ?: return

        // Without an attached activity, nothing is saved.
        val context = activity?.applicationContext ?: return

        val measurement = Measurement()
        // A missing valid weight aborts the save.
        measurement.weight = getWeightInKg() ?: return
        measurement.bodyFat = parsePercentage(binding.fatPercentage)?.toDouble()
        measurement.muscle = parsePercentage(binding.musclePercentage)
        measurement.water = parsePercentage(binding.waterPercentage)
        measurement.bone = parsePercentage(binding.bonePercentage)
        // timestamp is the epoch milliseconds of calendar as a decimal string, and measureDate is
        // the same moment as a Date.
        measurement.timestamp = calendar.time.time.toString()
        measurement.measureDate = calendar.time
        // Produces "UTC" followed by whatever DateUtils returns for that moment's offset.
        measurement.timezone = String.format("UTC%s", DateUtils.getTimeZoneOffset(measurement.measureDate))
        measurement.source = 4

        // unitType is passed alongside the kg weight.
        viewModel.saveMeasurement(measurement, unitType)
    }

    // Returns null for an empty field; the text is parsed with toInt, so the input must be a whole
    // number.
    private fun parsePercentage(percentage: TextView) : Int? {
        return if (percentage.text.isEmpty()) {
            null
        } else {
            percentage.text.toString().toInt()
        }
    }

    private fun Context.logScreen() {
        ScreenViewTracker.trackScreenView(this, "Weight manual measurement")
    }

    // Only an updated result is applied: the note id is stored and the note for the current
    // measurement time is reloaded.
    private fun UpdateNoteResult?.onImageSelected() {
        if (this != null && this.isUpdated) {
            viewModel.setNoteId(this.localId)
            viewModel.refreshNote(calendar.timeInMillis)
        }
    }

    // Keeps the viewModel's note timestamp in step with calendar after every date or time change.
    private fun updateTimeMillis() {
        viewModel.updateNoteTimestamp(calendar.timeInMillis)
    }

    // A moment after now is replaced with now, and the user is told with a toast.
    private fun clampDateToNow() {
        if (calendar.time.after(Date())) {
            calendar.time = Date()

            Toast.makeText(activity, R.string.date_from_future_error, Toast.LENGTH_LONG).show()
        }
    }

    // Result of a range check: MORE and LESS mean above the maximum and below the minimum, and
    // EMPTY means no weight was parsed.
    private enum class FieldState {
        OK,
        MORE,
        LESS,
        EMPTY
    }

    // Attached to every input; each edit recomputes whether save is enabled and validates the
    // edited field.
    private inner class ValidationTextWatcher(private val view: View) : TextWatcherAdapter() {

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            setSaveEnabled(hasAnyInput())

            validateField(view)
        }
    }
}
