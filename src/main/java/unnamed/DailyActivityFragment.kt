/*
 * Wires the daily activity screen: the day strip and the activity list are fed from the view
 * model's state flow, and the step card is filled by loadSteps off the main thread. Injection in
 * onAttach must come before any use of viewModel, and picking a goal saves it and reloads the
 * card.
 */
package unnamed

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.gms.fitness.data.DataType
import com.google.android.gms.fitness.data.Field
import com.ixtatia.android.R
import com.ixtatia.android.daos.GoogleFitDao
import com.ixtatia.android.fit.GoogleFitUtils
import com.ixtatia.android.mvp.common.injection.components.feature.getDailyActivityComponent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.Date
import java.util.concurrent.TimeUnit
import javax.inject.Inject

/**
 * The care plan day by day: a strip of the days since the first care plan, each marked done when
 * all of its items are, and the selected day's items, each ticked off by a to-do. Above them, today's
 * steps in Google Fit against the day's step goal, which the goal picker sets.
 */
class DailyActivityFragment : Fragment(), DailyGoalPickerDialog.GoalPickerListener {
    @Inject lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Created on first use with the injected factory, so it must not be touched before onAttach.
     */
    private val viewModel by viewModels<DailyActivityViewModel>(factoryProducer = ::viewModelFactory)

    /**
     * Cleared in onDestroyView, so code that runs after the view is gone finds null and stops.
     */
    private var binding: FragmentDailyActivityBinding? = null
    private var stepsBinding: ActivityTrackerStepsGoalProgressBinding? = null
    /**
     * Built lazily from the application context; its first use needs the fragment attached.
     */
    private val stepGoals by lazy { GoogleFitStepsRepository(GoogleFitDao(requireContext().applicationContext), requireContext().applicationContext) }
    /**
     * Last goal read by loadSteps; the picker opens at this value, which is 0 until the first load
     * finishes.
     */
    private var stepGoal = 0

    /**
     * The adapters live as long as the fragment, not the view, and are attached to each new list.
     */
    private val daysAdapter by lazy { DailyActivityAdapter(requireContext()) { viewModel.selectActivity(it) } }

    private val activitiesAdapter by lazy {
        ActivityAdapter(requireContext(), viewModel::onTodoChecked, viewModel::completeAllActivities)
    }

    override fun onAttach(context: Context) {
        // Injected before super.onAttach, so the view model factory is set before the first use.
        activity?.getDailyActivityComponent()?.inject(this)
        super.onAttach(context)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentDailyActivityBinding.inflate(inflater, container, false)
        this.binding = binding
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = binding ?: return
        binding.daysList.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        binding.daysList.adapter = daysAdapter
        binding.activitiesList.layoutManager = LinearLayoutManager(requireContext())
        binding.activitiesList.adapter = activitiesAdapter
        RecyclerViewUtils.setUp(binding.activitiesList)
        // Collection pauses while the view is below STARTED and ends with the view's lifecycle.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            viewModel.state.collectLatest { render(it) }
        }
        stepsBinding = ActivityTrackerStepsGoalProgressBinding(null, view.findViewById(R.id.steps_goal)).also {
            it.root.setOnClickListener { DailyGoalPickerDialog.show(childFragmentManager, MAX_GOAL, MIN_GOAL, GOAL_STEP, stepGoal) }
        }
        loadSteps()
    }

    /** Today's steps from Google Fit and today's step goal. */
    private fun loadSteps() {
        val context = requireContext().applicationContext
        viewLifecycleOwner.lifecycleScope.launch {
            // Both reads block, so the pair of summed steps and stored goal is built on the IO
            // dispatcher.
            val (steps, goal) = withContext(Dispatchers.IO) {
                val today = DateUtils.startOfDay(Date()).time
                // Only points that start at or after today's start count, so a point running from
                // 23:50 to 00:10 adds nothing.
                GoogleFitUtils.read(context, DataType.TYPE_STEP_COUNT_DELTA).flatMap { it.dataPoints }
                    .filter { it.getStartTime(TimeUnit.MILLISECONDS) >= today }.sumOf { it.getValue(Field.FIELD_STEPS).asInt() } to stepGoals.observeAll().blockingGet().steps
            }
            stepGoal = goal
            val stepsBinding = stepsBinding ?: return@launch
            stepsBinding.activityTrackerStepsNumber.text = getString(R.string.daily_steps_of_goal, steps, goal)
            // Max goes first because the progress bar clamps progress to its max, e.g. 12000 steps
            // against an old max of 8000 would stick at 8000.
            stepsBinding.stepsGoalProgressBar.max = goal
            stepsBinding.stepsGoalProgressBar.progress = steps
        }
    }

    /**
     * The saved goal is read back by loadSteps, so the card shows what was stored.
     */
    override fun onGoalSet(goal: Int) {
        viewLifecycleOwner.lifecycleScope.launch {
            withContext(Dispatchers.IO) { stepGoals.saveStepGoal(goal).blockingAwait() }
            loadSteps()
        }
    }

    override fun onCancelled() {
    }

    override fun onPause() {
        // To-dos ticked off here are sent when the screen is left.
        viewModel.syncTodos()
        super.onPause()
    }

    override fun onDestroyView() {
        binding = null
        stepsBinding = null
        super.onDestroyView()
    }

    private fun render(state: DailyActivityScreenState) {
        val binding = binding ?: return
        // The callback runs once the new list is applied, so the selection and the scroll use
        // positions in it.
        daysAdapter.submitList(state.data.orEmpty()) {
            daysAdapter.setSelectedPosition(state.selectedDayPosition)
            // A negative position, e.g. -1, scrolls to the first day.
            binding.daysList.scrollToPosition(maxOf(state.selectedDayPosition, 0))
        }
        // A state without a care plan history shows an empty list.
        activitiesAdapter.submitList(state.careplanHistory?.items.orEmpty())
    }

    /** The day's step goal's bounds and step, also the Profile tab's goal row's. */
    companion object {
        const val MIN_GOAL = 1000
        const val MAX_GOAL = 20000
        const val GOAL_STEP = 500
    }
}
