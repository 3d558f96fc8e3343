/*
 * Shows the user's last weight measurement and a goal panel, and passes the base's broadcast
 * events to DashboardWeightViewModel. onViewCreated reads the profile's units and height and the
 * stored last measurement off the main thread, and shows that measurement through applyWeight. It
 * then wires the broadcasts: connection, serial and software version events update this fragment's
 * own fields, while the handlers' events go to the view model. The view model's measurementState
 * comes back through showState, which shows it with applyWeight. weightUnit, heightCm and
 * heightUnit are only filled by that first load, and measureDate, set by applyWeight, gates note
 * editing.
 */
package com.ixtatia.android.ui.fragment

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.ixtatia.android.R
import com.ixtatia.android.databinding.WeightLastMeasurementDetailsFragmentBinding
import com.ixtatia.android.datamodel.WeightMeasurement
import com.ixtatia.android.provider.CurrentGoalDao
import com.ixtatia.android.provider.MeasurementHelper
import com.ixtatia.android.provider.ProfileProvider
import com.ixtatia.android.ui.activity.EditNoteActivity
import com.ixtatia.android.ui.dashboard.SetGoalActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.CurrentGoalMapper
import unnamed.DashboardWeightViewModel
import unnamed.DateUtils
import unnamed.BmiCalculator
import unnamed.MeasurementState
import unnamed.ScaleEvent
import unnamed.WeightFormatter
import unnamed.WeightUnitConverter
import java.util.concurrent.TimeUnit
import kotlin.math.abs

/**
 * The last weight the Wi-Fi base measured. The page's view model (DashboardWeightViewModel) looks
 * for the user's base and connects to it, and takes the base's events: a reading the base took
 * for this user is stored, sent to Samsung Health, Google Fit and the cloud and becomes the
 * profile's weight; a reading without a user is a guest's: it is kept as a visitor's and shown in
 * guest mode; a reading for another user is ignored. A tap on the note edits the shown
 * measurement's note. The goal panel shows the user's weight goal and this week's change, and its
 * button opens the goal screen.
 */
class WeightLastMeasurementFragment : Fragment() {

    /**
     * Read lazily from the Bundle that newInstance sets, and requireArguments throws if the
     * fragment has no arguments.
     */
    internal val userId: Long by lazy { requireArguments().getLong(ARG_USER_ID) }
    /**
     * The factory runs only when no view model is stored yet for this fragment, and it gets the
     * fragment's lifecycleScope (not the view's), the subscription flag and userId.
     */
    private val viewModel: DashboardWeightViewModel by viewModels {
        DashboardWeightViewModel.Factory(lifecycleScope, requireActivity().application,
            requireArguments().getBoolean(ARG_IS_SUBSCRIBED), userId)
    }
    /**
     * This is 0 until the profile is read, and 0 is also the unit every conversion here starts
     * from with kg values, so formatting before the load shows kg. formatWeight treats unit 2 as
     * stones and pounds.
     */
    internal var weightUnit = 0
    /**
     * Null until the base reports a DeviceSerial event.
     */
    internal var deviceSerialNumber: String? = null
    internal var isLastMeasurementFromGuest = false
    /** The measure date of the measurement shown, whose note the note field edits. */
    internal var measureDate = 0L
    /**
     * Set in onCreateView, and used from listeners and coroutines tied to the view's lifecycle.
     */
    internal lateinit var binding: WeightLastMeasurementDetailsFragmentBinding
    private var softwareVersion: String? = null
    /**
     * Profile height that applyWeight uses when a measurement carries none; 0 means no BMI is
     * shown.
     */
    private var heightCm = 0f
    /**
     * Read only to pass on to the goal screen.
     */
    private var heightUnit = 0

    /**
     * Registered as a property initializer, because the result API needs registration before the
     * fragment is created. Only a RESULT_OK result goes to handleNewNote, and its Intent data may
     * be null.
     */
    private val noteLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            lifecycleScope.launch { handleNewNote(result.data) }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = WeightLastMeasurementDetailsFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.note.setOnClickListener {
            // measureDate stays 0 until applyWeight has shown a measurement, so the note cannot be
            // edited before anything is shown. The field's current text is passed as the starting
            // note.
            if (measureDate != 0L) {
                noteLauncher.launch(EditNoteActivity.createIntent(requireContext(), userId, binding.note.text?.toString(), "weight"))
            }
        }
        binding.goalPanel.targetSetGoalView.setOnClickListener {
            // Both units are 0 if this is tapped before the profile load has finished.
            startActivity(SetGoalActivity.createIntent(requireContext(), userId, weightUnit, heightUnit))
        }
        val context = requireContext().applicationContext
        // Tied to the view's lifecycle, so this work and every observer set up below end when the
        // view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            // The unit and height fields are written inside the IO block, and they are read on the
            // main thread only after withContext returns.
            val last = withContext(Dispatchers.IO) {
                val profile = ProfileProvider.getProfile(context, userId)
                weightUnit = profile?.weightUnit ?: 0
                heightCm = profile?.height ?: 0f
                heightUnit = profile?.heightUnit ?: 0
                // Unlike showGoal, this call passes no OWN_MEASUREMENTS filter.
                MeasurementHelper.Weight.getLastMeasurement(context, userId, null)
            }
            // With no stored measurement nothing is applied: the views keep their layout values
            // and measureDate stays 0.
            last?.let { applyWeight(context, it, weightUnit) }
            // The broadcasts' value is cleared (null) while the page is stopped, as on the goal screen.
            WeightLastMeasurementEventBroadcastLiveData(context).observe(viewLifecycleOwner) { event -> event?.let(::onEvent) }
            // The base's events and readings go to the view model, which answers them.
            for (handler in listOf(WeightFragmentEventsBroadcastHandler(context), WeightMeasurementBroadcastHandler(context))) {
                // Each handler follows the view's lifecycle as an observer, and its non-null
                // events are forwarded to the view model.
                viewLifecycleOwner.lifecycle.addObserver(handler)
                handler.liveData.observe(viewLifecycleOwner) { event -> event?.let(viewModel::handleEvent) }
            }
            // showState reloads each dated state from storage before showing it.
            viewModel.measurementState.observe(viewLifecycleOwner) { showState(context, it) }
            // Started last, once the stored measurement is shown and every observer is in place.
            viewModel.scanAndConnect()
        }
    }

    override fun onResume() {
        super.onResume()
        // Also back from the goal screen, where the goal may have changed.
        showGoal(requireContext().applicationContext)
    }

    /**
     * Connected hides the connecting indicator and Disconnected shows it again. The software
     * version is kept for setFirmwareDescription, and all other events are ignored.
     */
    private fun onEvent(event: WeightFragmentsEvent) {
        when (event) {
            WeightFragmentsEvent.Connected -> binding.lastMeasurementConnecting.isVisible = false
            WeightFragmentsEvent.Disconnected -> binding.lastMeasurementConnecting.isVisible = true
            is WeightFragmentsEvent.DeviceSerial -> deviceSerialNumber = event.serial
            is WeightFragmentsEvent.SoftwareVersion -> softwareVersion = event.softwareVersion
            else -> Unit
        }
    }

    /** Shows the view model's last measurement, the stored one with its note where it is stored. */
    private fun showState(context: Context, state: MeasurementState) {
        // A state without a date has no measurement to show, so it is skipped.
        val date = state.date ?: return
        viewLifecycleOwner.lifecycleScope.launch {
            val stored = withContext(Dispatchers.IO) {
                // Looks up the stored row whose measure date equals this state's date in
                // milliseconds, so a reading that is already saved shows with its own note and
                // height.
                MeasurementHelper.Weight.getLastMeasurement(context, userId, "measure_date = ?", date.time.toString())
            }
            // When nothing is stored under that date, a bare measurement with only weight and date
            // is shown: it has no note, and its BMI uses the profile height.
            applyWeight(context, stored ?: WeightMeasurement().apply { weight = state.weight; measureDate = date }, weightUnit)
            showGuestMode(state.isGuest)
            isLastMeasurementFromGuest = state.isGuest
        }
    }

    /**
     * Shows on the goal panel the user's goal as CurrentGoalDao keeps it (target and weekly change,
     * kept in kg), what is left to lose or gain from the user's own last weight, and the change
     * since the last weight a week or more old. Texts without a value stay hidden.
     */
    private fun showGoal(context: Context) {
        viewLifecycleOwner.lifecycleScope.launch {
            // A week before now in milliseconds. For example, a now of 1,000,000,000 gives
            // 1,000,000,000 − 604,800,000 = 395,200,000.
            val weekAgo = System.currentTimeMillis() - TimeUnit.DAYS.toMillis(7)
            // The three reads share one IO block. last and weekOld are null when no matching own
            // measurement exists.
            val (goal, last, weekOld) = withContext(Dispatchers.IO) {
                Triple(CurrentGoalDao.getCurrentGoal(context, userId),
                    MeasurementHelper.Weight.getLastMeasurement(context, userId, OWN_MEASUREMENTS)?.weight,
                    MeasurementHelper.Weight.getLastMeasurement(context, userId, "$OWN_MEASUREMENTS AND measure_date <= ?",
                        weekAgo.toString())?.weight)
            }
            val panel = binding.goalPanel
            val target = goal?.target
            val perWeek = goal?.targetPerWeek
            // The mapper gives the target in the user's unit, and whether it is reached.
            val mapped = CurrentGoalMapper(context, userId).map(goal, last)
            panel.goalTarget.isVisible = target != null
            target?.let { panel.goalTarget.text = context.getString(R.string.weight_goal_target, mapped.data?.formattedValue) }
            panel.goalWeekly.isVisible = perWeek != null
            perWeek?.let { panel.goalWeekly.text = context.getString(R.string.weight_goal_weekly, formatChange(context, it)) }
            // The remaining amount needs both a target and a last weight; otherwise the text is
            // hidden.
            panel.goalLose.isVisible = target != null && last != null
            if (target != null && last != null) {
                // A reached goal wins over the comparison. Otherwise the comparison picks the
                // text: target 70 with last 72.5 shows 2.5 to lose, and a target equal to last
                // falls to the gain branch with 0.
                panel.goalLose.text = when {
                    mapped.isGoalAchieved -> context.getString(R.string.goal_reached_title)
                    target < last -> context.getString(R.string.weight_goal_to_lose, formatWeight(context, last - target, weightUnit))
                    else -> context.getString(R.string.weight_goal_to_gain, formatWeight(context, target - last, weightUnit))
                }
            }
            // The weekly change needs both the newest weight and one that is a week or more old.
            panel.thisWeekDifference.isVisible = last != null && weekOld != null
            if (last != null && weekOld != null) {
                // The value is positive when the weight went up: 72.5 now against 74 a week ago
                // gives −1.5, which formatChange shows as "-" plus 1.5 in the unit.
                panel.thisWeekDifference.text = context.getString(R.string.weight_goal_this_week, formatChange(context, last - weekOld))
            }
        }
    }

    /** A change of weight (kg) in the user's unit, with its sign. */
    private fun formatChange(context: Context, kg: Float): String =
        (if (kg > 0f) "+" else if (kg < 0f) "-" else "") + formatWeight(context, abs(kg), weightUnit)

    /** A weight (kg) in the unit: "72.5 kg", or stones and pounds in unit 2. */
    private fun formatWeight(context: Context, kg: Float, unit: Int): String {
        // Converts the kg value from unit 0 into the display unit.
        val weight = WeightUnitConverter.convert(0, unit, kg, true, null)
        val numberFormat = WeightFormatter().getNumberFormat(unit)
        // In unit 2 the converted value is split into stones and pounds using the unit's number
        // format. Every other unit shows one number followed by the unit's name resource.
        return if (unit == 2) {
            val (stones, pounds) = WeightFormatter.toStonesAndPounds(weight, numberFormat)
            context.getString(R.string.stones_pounds_pattern, stones, pounds)
        } else {
            context.getString(R.string.weight_pattern, numberFormat.format(weight),
                context.getString(WeightUnitConverter.getWeightUnitNameRes(unit)))
        }
    }

    /** Shows the measurement: its weight in the unit, its date and time, its BMI and its note. */
    internal fun applyWeight(context: Context, measurement: WeightMeasurement, unit: Int) {
        // A measurement without a weight is shown as 0 in the unit.
        binding.lastMeasurementWeight.text = formatWeight(context, measurement.weight ?: 0f, unit)
        // Replaced each time a measurement is shown, so the note editor always belongs to the
        // measurement applied last.
        measureDate = measurement.measureDate.time
        binding.datePanel.baseMeasurementDate.text = DateUtils.format(context, measurement.measureDate)
        binding.datePanel.baseMeasurementTime.text = DateUtils.getCurrentTimeFormat(context).format(measurement.measureDate)
        // The measurement's own height wins. Otherwise the profile's height is used, which is 0
        // when the profile has none or has not been read yet.
        val height = measurement.height ?: heightCm
        // Without a height above 0 the chart is reset, so it does not keep a BMI from an earlier
        // measurement.
        if (height > 0f) {
            binding.bmiResultChart.setBodyMassIndex(BmiCalculator.calculateBmi(measurement.weight ?: 0f, height))
        } else {
            binding.bmiResultChart.reset()
        }
        binding.note.text = measurement.note
        binding.note.tag = measurement.note
    }

    internal fun showGuestMode(guest: Boolean) {
        binding.weightGuestText.isVisible = guest
    }

    /** Records on the measurement the software version the base reported. */
    internal fun setFirmwareDescription(measurement: WeightMeasurement) {
        // If no SoftwareVersion event has arrived, this sets the measurement's firmware version to
        // null.
        measurement.firmwareVersion = softwareVersion
    }

    /** The user's latest measurement becomes the profile's weight, in the profile's weight unit. */
    internal fun updateProfile(context: Context?) {
        // The lookup and the save below run on the calling thread, and a null context changes
        // nothing.
        context ?: return
        // Nothing is saved when no measurement is stored or the stored one has no weight.
        val last = MeasurementHelper.Weight.getLastMeasurement(context, userId, null) ?: return
        val weight = last.weight ?: return
        // The stored kg value is converted into weightUnit, and the result is saved together with
        // that unit.
        ProfileProvider.saveProfileWeight(context, userId, WeightUnitConverter.convert(0, weightUnit, weight, true, null),
            weightUnit, false, 1)
        // The sync is requested only after the save.
        ProfileProvider.requestSyncProfile(context, userId)
    }

    companion object {
        private const val ARG_USER_ID = "com.ixtatia.android.argument.USER_ID"
        private const val ARG_IS_SUBSCRIBED = "com.ixtatia.android.argument.IS_SUBSCRIBED"
        /** The user's own measurements, not the guests' kept under the user. */
        private const val OWN_MEASUREMENTS = "visitor IS NOT 1"

        /**
         * JvmStatic lets Java callers call newInstance on the class; both values go into the
         * Bundle that userId and the view model factory read.
         */
        @JvmStatic
        fun newInstance(userId: Long, isSubscribed: Boolean): WeightLastMeasurementFragment =
            WeightLastMeasurementFragment().apply { arguments = bundleOf(ARG_USER_ID to userId, ARG_IS_SUBSCRIBED to isSubscribed) }
    }
}
