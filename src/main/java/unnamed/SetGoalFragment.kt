/*
 * Screen where the user picks a target weight and a number of weeks, sees the total and weekly
 * change, and saves or deletes the goal. onCreate starts two cursor loaders, one for the profile
 * and one for the current goal. onLoadFinished records each result, and only after both have
 * arrived does updateGoalViews show the stored goal or the empty state. Weights are held in unit 0
 * and converted to weightUnit only for display. Changes from the goal-weight view and the weeks
 * picker recompute weeklyChange and totalChange, then updateGoalValues refreshes the labels, the
 * picker and the save item.
 */
package unnamed

import android.content.Context
import android.database.Cursor
import android.os.Bundle
import android.text.SpannedString
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.loader.app.LoaderManager
import androidx.loader.content.Loader
import com.ixtatia.android.R
import com.ixtatia.android.databinding.FragmentSetGoalBinding
import com.ixtatia.android.provider.CurrentGoalDao
import com.ixtatia.android.provider.ProfileProvider
import com.ixtatia.android.ui.widget.SetGoalView
import java.text.NumberFormat
import java.util.Date
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SetGoalFragment : Fragment(), SetGoalView.OnTutorialDiscoveredListener, LoaderManager.LoaderCallbacks<Cursor> {
    /**
     * Non-null only between onCreateView and onDestroyView. Methods that touch views return early
     * when it is null, and in onProfileLoaded that also leaves profileLoaded false.
     */
    private var binding: FragmentSetGoalBinding? = null
    /**
     * Set in onPrepareOptionsMenu. Until then, enabling or disabling the save action is skipped.
     */
    private var saveMenuItem: MenuItem? = null
    private var progressDialog: LoadingDialog? = null

    private var numberFormat: NumberFormat? = null
    /**
     * currentWeight, targetWeight, totalChange and weeklyChange are all in unit 0. weeklyChange is
     * kept within -2..2 by computeWeeklyChange.
     */
    private var currentWeight = 0f
    private var height = 0f
    private var targetWeight = 0f
    private var weeksCount = 0
    private var weeklyChange = 0f
    private var totalChange = 0f
    /**
     * Either the goal read from the loader or the placeholder made in onTutorialDiscovered. Null
     * means no goal, and hasUnsavedChanges compares the edited values against it.
     */
    private var currentGoal: CurrentGoal? = null
    /**
     * Both flags must be true before updateGoalViews runs. They are never reset, so every later
     * loader delivery refreshes the views again.
     */
    private var profileLoaded: Boolean = false
    private var goalLoaded: Boolean = false

    /**
     * Turns a unit-0 weight into SetGoalView text. It converts to weightUnit, then unit 2 is split
     * into stones and pounds for the stone pattern, and any other unit uses the plain pattern with
     * the unit label.
     */
    private val helper = SetGoalView.Helper {
        val value = WeightUnitConverter.convert(0, weightUnit, it)
        // stones and pounds
        if (weightUnit == 2) {
            val (stones, pounds) = WeightFormatter.toStonesAndPounds(value, requireNumberFormat())
            stonesWeightPattern.format(stones, stLabel, pounds, lbsLabel)
        } else {
            weightPattern.format(requireNumberFormat().format(value), weightUnitLabel)
        }
    }

    private val weightHelper = WeightHelper()

    /**
     * Read from resources on first use, so the fragment must be attached by then. weightUnitLabel
     * also depends on weightUnit from the arguments.
     */
    private val stonesWeightPattern by lazy { getString(R.string.set_goal_stone_weight_pattern) }
    private val weightPattern by lazy { getString(R.string.set_goal_weight_pattern) }
    private val weightUnitLabel by lazy {
        getString(WeightUnitConverter.getWeightUnitNameRes(weightUnit))
    }
    private val stLabel by lazy { getString(R.string.st) }
    private val lbsLabel by lazy { getString(R.string.lbs) }

    /**
     * Arguments come from newInstance. Without them the weight unit falls back to 0 and userId to
     * -1.
     */
    private val weightUnit by lazy {
        arguments?.getInt(ARG_WEIGHT_UNIT, 0) ?: 0
    }
    private val userId by lazy { arguments?.getLong(ARG_USER_ID, -1L) ?: -1L }
    private val heightUnit by lazy {
        arguments?.getInt(ARG_HEIGHT_UNIT, 0) ?: 0
    }
    private val weightFormatter by lazy {
        WeightFormatter()
    }

    /**
     * Builds a new format whenever the cached one has not been set yet.
     */
    private fun requireNumberFormat(): NumberFormat = numberFormat ?: weightFormatter.getNumberFormat(weightUnit)

    /**
     * Called from onCreate and onResume, so the cached format is ready before the loaders'
     * rounding uses its fraction digits.
     */
    private fun updateNumberFormat() {
        numberFormat = weightFormatter.getNumberFormat(weightUnit)
    }

    /**
     * The positive button deletes using the activity captured here as context. The negative button
     * only dismisses.
     */
    private fun showDeleteConfirmation() {
        activity?.let {
            val confirmDialog = ConfirmDialog.create(it, R.string.DeleteGoalTitle, R.string.DeleteGoalBody)
            confirmDialog.setNegativeButton { _, _ -> confirmDialog.dismiss() }
            confirmDialog.setPositiveButton { _, _ -> doDeleteGoal(it) }
            confirmDialog.show()
        }
    }

    /**
     * targetWeight and weeksCount must be assigned before computeWeeklyChange, which reads both.
     * totalChange depends only on targetWeight.
     */
    private fun onTargetWeightChanged() {
        val binding = binding ?: return
        lifecycleScope.launch {
            targetWeight = binding.setGoal.goalWeight
            weeksCount = binding.picker.selectedItem
            weeklyChange = computeWeeklyChange()
            totalChange = computeTotalChange()
            updateGoalValues()
        }
    }

    /**
     * Only the weekly rate is recomputed, because the total change depends on the target alone.
     */
    private fun onWeeksCountChanged(weeksCount: Int) {
        lifecycleScope.launch {
            this@SetGoalFragment.weeksCount = weeksCount
            weeklyChange = computeWeeklyChange()
            updateGoalValues()
        }
    }

    /**
     * Puts the target back on the current weight, with 1 week and zero change. updateGoalValues
     * then sets the save item again from hasUnsavedChanges.
     */
    private fun resetGoal() {
        val binding = binding ?: return
        saveMenuItem?.isEnabled = false
        binding.setGoal.goalWeight = currentWeight
        binding.picker.reset()
        weeksCount = 1
        weeklyChange = 0f
        targetWeight = currentWeight
        totalChange = 0f
        binding.bmiLabelsView.scrollToWeight(binding.scroll, targetWeight)
        updateGoalValues()
    }

    private fun saveGoal() {
        lifecycleScope.launch {
            // The goal starts now, has type "weight", and stores the weekly rate and target in
            // unit 0.
            val currentGoal = CurrentGoal().apply {
                userId = this@SetGoalFragment.userId
                startDate = Date().time
                type = "weight"
                targetPerWeek = this@SetGoalFragment.weeklyChange
                target = this@SetGoalFragment.targetWeight
            }
            // Kept in a field so onPause can dismiss it if the write is still running.
            progressDialog = LoadingDialog.create(activity).apply {
                show()
            }
            withContext(Dispatchers.IO) {
                // The goal is written off the main thread; the loading dialog shows until the
                // write returns.
                CurrentGoalDao.saveCurrentGoal(activity, currentGoal, true)
            }
            progressDialog?.dismiss()
        }
    }

    /**
     * Spreads the difference over the weeks and clamps it to ±2 per week; zero weeks gives 0.
     * Example: current 80, target 74, 4 weeks gives -6/4 = -1.5. With 2 weeks, -3 is clamped to
     * -2.
     */
    private fun computeWeeklyChange(): Float {
        return if (weeksCount == 0) {
            0f
        } else {
            (targetWeight - currentWeight) / weeksCount
        }.let {
            if (it > 0) {
                min(it, 2f)
            } else {
                max(it, -2f)
            }
        }
    }

    /**
     * Rounds to numberFormat's maximum fraction digits, or to 1 when no format is cached.
     */
    private fun computeTotalChange(): Float {
        return roundedDifference(targetWeight, currentWeight, numberFormat?.maximumFractionDigits ?: 1)
    }

    /**
     * Only the first row is read. An empty cursor leaves currentGoal unchanged but still marks the
     * goal as loaded, so the empty state can show.
     */
    private fun onGoalLoaded(cursor: Cursor) {
        if (cursor.moveToFirst()) {
            currentGoal = CurrentGoalDao.readCurrentGoal(cursor)
        }
        goalLoaded = true
    }

    private fun onProfileLoaded(cursor: Cursor) {
        val binding = binding ?: return
        if (cursor.moveToFirst()) {
            // Profile weight is converted from weightUnit to unit 0 and rounded to the display
            // precision. Height is converted from heightUnit to unit 0.
            currentWeight = WeightUnitConverter.convert(weightUnit,
                0, ProfileProvider.readWeight(cursor)
            )
                .let { round(it, numberFormat?.maximumFractionDigits ?: 1) }

            height = WeightUnits.convertHeight(
                heightUnit, 0,
                ProfileProvider.readHeight(
                    cursor
                )
            )
            // If setGoal is already laid out, the weight is applied at once. Otherwise it waits
            // for the next layout pass, with a listener that removes itself so it runs only once.
            if (ViewCompat.isLaidOut(binding.setGoal) && !binding.setGoal.isLayoutRequested) {
                binding.setGoal.setCurrentWeight(currentWeight)
            } else {
                binding.setGoal.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                    override fun onLayoutChange(
                        v: View,
                        left: Int,
                        top: Int,
                        right: Int,
                        bottom: Int,
                        oldLeft: Int,
                        oldTop: Int,
                        oldRight: Int,
                        oldBottom: Int) {

                        v.removeOnLayoutChangeListener(this)
                        binding.setGoal.setCurrentWeight(currentWeight)
                    }
                })
            }
            // The BMI scale receives the height truncated to an integer.
            binding.bmiLabelsView.apply {
                setHeight(this@SetGoalFragment.height.toInt())
                setCurrentWeight(this@SetGoalFragment.currentWeight)
            }
        }
        profileLoaded = true
    }

    /**
     * With a stored goal, it copies the target and rate and derives the weeks. The tutorial shows
     * only when there is no goal.
     */
    private fun updateGoalViews() {
        val binding = binding ?: return
        val hasCurrentGoal = currentGoal != null
        binding.setGoal.setTutorial(!hasCurrentGoal)
        if (hasCurrentGoal) {
            showGoalViews()
            targetWeight = currentGoal?.target ?: 0f
            weeklyChange = currentGoal?.targetPerWeek ?: 0f
            totalChange = computeTotalChange()
            // A zero rate is skipped to avoid dividing by it, and weeksCount then keeps its
            // previous value. Example: current 80, target 74, rate -1.5 gives |-6 / -1.5| = 4
            // weeks.
            if (currentGoal?.targetPerWeek != 0f) {
                val weeks = abs(round((targetWeight - currentWeight) / weeklyChange, 0))
                weeksCount = weeks.toInt()
            }
            binding.bmiLabelsView.scrollToWeight(binding.scroll, targetWeight)
            binding.setGoal.setGoalWeight(targetWeight)
            updateGoalValues()
        } else {
            showEmptyState()
        }
    }

    /**
     * Sets the same six views as showEmptyState, each to the opposite visibility.
     */
    private fun showGoalViews() {
        val binding = binding ?: return
        binding.setGoalTutorial.visibility = View.GONE
        binding.setGoalValuesContainer.visibility = View.VISIBLE
        binding.currentWeight.visibility = View.GONE
        binding.weeks.visibility = View.VISIBLE
        binding.weeksPickerContainer.visibility = View.VISIBLE
        binding.bmiLabelsView.visibility = View.VISIBLE
    }

    /**
     * A totalChange of exactly 0 shows the gain label. All three values are converted from unit 0
     * to weightUnit before formatting. The picker's minimum is set before its selection.
     */
    private fun updateGoalValues() {
        val binding = binding ?: return
        saveMenuItem?.isEnabled = hasUnsavedChanges()
        binding.setGoalLossGainLabel.setText(if (totalChange < 0) R.string.loss else R.string.gain)
        val formatter = SpanTextFormatter()
        val convertedTotalChange = WeightUnitConverter.convert(0, weightUnit, totalChange)
        val convertedWeeklyChange = WeightUnitConverter.convert(0, weightUnit, weeklyChange)
        val convertedTargetWeight = WeightUnitConverter.convert(0, weightUnit, targetWeight)
        binding.setGoalLossValue.setText(formatWeightSpanned(convertedTotalChange, weightUnit, formatter))
        binding.setGoalPerWeekValue.setText(formatWeightSpanned(convertedWeeklyChange, weightUnit, formatter))
        binding.setGoalTargetValue.setText(formatWeightSpanned(convertedTargetWeight, weightUnit, formatter))
        binding.picker.apply {
            setMinSelectableValue(CurrentGoal.minSelectableValue(currentWeight, targetWeight))
            selectedItem = weeksCount
        }
    }

    /**
     * Expects a weight already in weightUnit. Unit 2 is shown as stones and pounds, and any other
     * unit as one number with the unit label in superscript.
     */
    private fun formatWeightSpanned(weight: Float, weightUnit: Int, formatter: SpanTextFormatter): SpannedString {
        val result: SpannedString
        // stones and pounds
        if (weightUnit == 2) {
            val (st, lbs) = WeightFormatter.toStonesAndPounds(weight, requireNumberFormat())
            result = formatter.formatReading(st, lbs, stLabel, lbsLabel)
        } else {
            val weightStr = requireNumberFormat().format(weight)
            result = formatter.weightWithSuperscript(weightStr, weightUnitLabel)
        }
        return result
    }

    /**
     * Uses exact float equality. With no currentGoal, any values count as unsaved.
     */
    private fun hasUnsavedChanges(): Boolean {
        return !(currentGoal?.target == targetWeight && currentGoal?.targetPerWeek == weeklyChange)
    }

    private fun showEmptyState() {
        val binding = binding ?: return
        binding.setGoalTutorial.visibility = View.VISIBLE
        binding.setGoalValuesContainer.visibility = View.GONE
        binding.currentWeight.visibility = View.VISIBLE
        binding.weeks.visibility = View.GONE
        binding.weeksPickerContainer.visibility = View.GONE
        binding.bmiLabelsView.visibility = View.GONE
    }

    /**
     * currentGoal is cleared before the background call so later checks see no goal. After the IO
     * call it shows the empty state, resets the values and turns the tutorial back on.
     */
    private fun doDeleteGoal(context: Context) {
        lifecycleScope.launch {
            currentGoal = null
            withContext(Dispatchers.IO) {
                CurrentGoalDao.markForSync(context, userId)
            }
            showEmptyState()
            resetGoal()
            binding?.setGoal?.setTutorial(true)
        }
    }

    /**
     * Moving the goal weight recomputes the values and scrolls the BMI scale to the new weight.
     * setGoal and bmiLabelsView share one weightHelper, and the picker offers 0 to 53 weeks.
     */
    private fun setupListeners() {
        val binding = binding ?: return
        binding.deleteGoal.setOnClickListener { showDeleteConfirmation() }
        binding.setGoal.setOnGoalValueChangedListener {
            onTargetWeightChanged()
            binding.bmiLabelsView.scrollToWeight(binding.scroll, it)
        }
        binding.setGoal.apply {
            setHelper(this@SetGoalFragment.helper)
            setWeightHelper(this@SetGoalFragment.weightHelper)
            setOnTutorialDiscoveredListener(this@SetGoalFragment)
        }
        binding.picker.apply {
            setMinMaxValues(0, 53)
            setOnItemSelectedListener { onWeeksCountChanged(it) }
        }
        binding.bmiLabelsView.setWeightHelper(weightHelper)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        updateNumberFormat()
        // initLoader reuses a loader that already exists with the same id, and onLoadFinished
        // dispatches on these two ids.
        val loaderManager = LoaderManager.getInstance(this)
        loaderManager.initLoader(PROFILE_LOADER_ID, null, this)
        loaderManager.initLoader(CURRENT_GOAL_LOADER_ID, null, this)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Cleared first so only the items from the save menu remain.
        menu.clear()
        inflater.inflate(R.menu.save, menu)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentSetGoalBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    /**
     * Views are built only once both the profile and the goal have arrived, since updateGoalViews
     * needs the current weight and the goal together.
     */
    override fun onLoadFinished(loader: Loader<Cursor>, data: Cursor) {
        when (loader.id) {
            PROFILE_LOADER_ID -> onProfileLoaded(data)
            CURRENT_GOAL_LOADER_ID -> onGoalLoaded(data)
        }
        if (profileLoaded && goalLoaded) {
            updateGoalViews()
        }
    }

    override fun onLoaderReset(loader: Loader<Cursor>) {
        // no op
    }

    override fun onPause() {
        // Closes a loading dialog that is still showing when the screen pauses.
        progressDialog?.let {
            if (it.isShowing) {
                it.dismiss()
            }
        }
        super.onPause()
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        // The save item starts disabled each time the menu is prepared. A click saves and returns
        // false. The item, or null if it is absent, is kept for updateGoalValues.
        menu.findItem(R.id.action_save)?.apply {
            isEnabled = false
            setOnMenuItemClickListener {
                saveGoal()
                false
            }
        }.also {
            saveMenuItem = it
        }
    }

    override fun onResume() {
        super.onResume()
        updateNumberFormat()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setHasOptionsMenu(true)
        setupListeners()
    }

    /**
     * Any id other than the two loader ids throws.
     */
    override fun onCreateLoader(id: Int, args: Bundle?): Loader<Cursor> {
        return when (id) {
            PROFILE_LOADER_ID -> ProfileProvider.getProfileLoader(requireContext(), userId, ProfileProvider.PROJECTION)
            CURRENT_GOAL_LOADER_ID -> CurrentGoalDao.loadCurrentGoal(requireContext(), userId, null)
            else -> throw IllegalArgumentException("Unknown loader id $id")
        }
    }

    /**
     * Starts a goal at the current weight with zero rate. The placeholder holds those same values,
     * so hasUnsavedChanges reports no change until the user edits them.
     */
    override fun onTutorialDiscovered() {
        resetGoal()
        showGoalViews()
        currentGoal = CurrentGoal().apply {
            targetPerWeek = this@SetGoalFragment.weeklyChange
            target = this@SetGoalFragment.targetWeight
        }
    }

    companion object {
        private const val ARG_USER_ID = "com.ixtatia.android.argument.USER_ID"
        private const val ARG_WEIGHT_UNIT = "com.ixtatia.android.argument.WEIGHT_UNIT"
        private const val ARG_HEIGHT_UNIT = "com.ixtatia.android.argument.HEIGHT_UNIT"
        private const val PROFILE_LOADER_ID = 1
        private const val CURRENT_GOAL_LOADER_ID = 2

        /**
         * Packs the user id and both unit codes into the arguments read by the lazy properties.
         */
        fun newInstance(
                userId: Long,
                weightUnit: Int,
                heightUnit: Int) =
                SetGoalFragment().apply {
                    arguments = bundleOf(
                            ARG_USER_ID to userId,
                            ARG_WEIGHT_UNIT to weightUnit,
                            ARG_HEIGHT_UNIT to heightUnit
                    )
                }
    }
}
