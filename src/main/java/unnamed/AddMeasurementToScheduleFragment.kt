/*
 * Shows a screen that builds a measurement schedule for one user by choosing days, measurement
 * types and a time of day. The user id and the optional edited item ids come from the fragment
 * arguments and reach the view model through its factory. Each day toggle, type toggle and picked
 * time is forwarded to that view model. The fragment collects the view model's state while started
 * and redraws both lists, the save button and the time label from it. Saving asks the view model
 * to save and then tells the host, if it implements ScheduleHostCallbacks.
 */
package unnamed

import android.app.TimePickerDialog
import android.content.Context
import android.os.Bundle
import android.text.format.DateFormat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TimePicker
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.ixtatia.android.ui.widget.AddActivitySectionView
import com.ixtatia.android.utils.alarms.DateTimeUtils
import kotlinx.coroutines.flow.collectLatest

/**
 * Keys written by newInstance and read back lazily by userId and editedItemIds.
 */
private const val ARG_USER_ID = "com.ixtatia.android.arguments.USER_ID"
private const val ARG_EDITED_ITEMS_IDS = "com.ixtatia.android.arguments.EDITED_ITEMS_IDS"

class AddMeasurementToScheduleFragment : BaseFragment(), DaysAdapter.DayCallback,
        TimePickerDialog.OnTimeSetListener {
    /**
     * Set in onCreateView and cleared in onDestroyView, because the fragment can outlive its view,
     * so view code must check it for null.
     */
    private var binding: FragmentAddMeasurementToScheduleBinding? = null

    /**
     * Read lazily on first use, so the arguments must already be set; getLong yields 0 if the key
     * is absent.
     */
    private val userId by lazy {
        requireArguments().getLong(ARG_USER_ID)
    }

    /**
     * Null when newInstance received no ids, since the key is then never written.
     */
    private val editedItemIds by lazy {
        requireArguments().getLongArray(ARG_EDITED_ITEMS_IDS)
    }

    /**
     * viewModels keeps one instance across configuration changes, so the factory runs only when
     * none exists yet.
     */
    private val viewModel: AddMeasurementToScheduleViewModel by viewModels {
        AddMeasurementToScheduleViewModel.CareplanScheduleViewModelFactory(requireActivity().application,
                userId,
                editedItemIds)
    }

    private val frequencyAdapter by lazy {
        DaysAdapter(requireContext(), this)
    }

    private val typesAdapter by lazy {
        // Each checkbox click is passed on with the checked flag first, as toggleReminderType
        // takes its arguments.
        MeasurementTypesAdapter(clickListener = { type, checked -> viewModel.toggleReminderType(checked, type) })
    }

    /**
     * Held only between onAttach and onDetach, and null if the host does not implement
     * ScheduleHostCallbacks.
     */
    private var listener: ScheduleHostCallbacks? = null

    /**
     * Called by DaysAdapter for each day toggle; the change comes back to the screen through the
     * state flow.
     */
    override fun onDayChanged(day: Int, checked: Boolean) {
        viewModel.setDayFlag(checked, day)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is ScheduleHostCallbacks) {
            listener = context
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
            FragmentAddMeasurementToScheduleBinding.inflate(inflater, container, false).also { binding = it }.root

    override fun onDetach() {
        listener = null
        super.onDetach()
    }

    /**
     * Receives the picker result because showTimePicker registers this fragment as the listener.
     */
    override fun onTimeSet(picker: TimePicker?, hourOfDay: Int, minute: Int) {
        viewModel.setTime(hourOfDay, minute)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Returns early if the view is already gone, since everything below touches views.
        val binding = binding ?: return
        with(binding) {
            rvFrequencyList.apply {
                layoutManager = LinearLayoutManager(requireContext())
                adapter = frequencyAdapter
                setHasFixedSize(true)
                RecyclerViewUtils.configure(this)
                addItemDecoration(DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL))
            }

            // Collapsing uses GONE, so the hidden list also gives up its layout space.
            sectionFrequency.onExpandListener = object : AddActivitySectionView.OnExpandListener {
                override fun onExpandChanged(isExpanded: Boolean) {
                    binding.rvFrequencyList.visibility = if (isExpanded) View.VISIBLE else View.GONE
                }
            }

            rvMeasurementTypes.apply {
                layoutManager = LinearLayoutManager(requireContext())
                adapter = typesAdapter
                setHasFixedSize(true)
                RecyclerViewUtils.configure(this)
                addItemDecoration(DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL))
            }

            sectionMeasurementTypes.onExpandListener = object : AddActivitySectionView.OnExpandListener {
                override fun onExpandChanged(isExpanded: Boolean) {
                    binding.rvMeasurementTypes.visibility = if (isExpanded) View.VISIBLE else View.GONE
                }
            }

            timeText.setOnClickListener {
                showTimePicker()
            }

            // The host is notified as soon as the save call returns.
            saveButton.setOnClickListener {
                viewModel.saveMeasurementActivity()
                listener?.onScheduleSaved()
            }
        }

        // Tied to the view lifecycle, so it pauses below STARTED and ends with the view;
        // collectLatest drops an unfinished render when newer state arrives.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            viewModel.state.collectLatest { summary -> applyState(summary as CareplanScheduleState) }
        }
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    private fun applyState(state: CareplanScheduleState) {
        // State can arrive after the view is torn down, so this skips rendering.
        val binding = binding ?: return
        frequencyAdapter.submitList(state.items)
        typesAdapter.submitList(state.reminderTypes)
        with(binding) {
            // Saving is allowed only while the state reports isActive.
            saveButton.isEnabled = state.isActive()
            timeText.text = DateTimeUtils.localTimeToTimeString(requireContext(), DateTimeUtils.toLocalTime(state.timestamp))
        }
    }

    private fun showTimePicker() {
        // Reads the current state directly, so the picker opens at the time already shown; the
        // 24-hour flag follows the device setting.
        val time = viewModel.state.value.timestamp
        val fragment = TimePickerFragment.newInstance(TimeUtils.getHour(time), TimeUtils.getMinute(time),
                DateFormat.is24HourFormat(requireContext()))
        fragment.setTimeSetListener(this)
        // The child fragment manager ties the dialog to this fragment; no tag is given.
        fragment.show(childFragmentManager, null)
    }

    companion object {
        /**
         * The user id is always stored, but the edited ids only when passed, so editedItemIds is
         * null otherwise.
         */
        fun newInstance(userId: Long, editedItemIds: LongArray?): AddMeasurementToScheduleFragment {
            val fragment = AddMeasurementToScheduleFragment()
            val arguments = bundleOf(ARG_USER_ID to userId)
            if (editedItemIds != null) {
                arguments.putLongArray(ARG_EDITED_ITEMS_IDS, editedItemIds)
            }
            fragment.arguments = arguments
            return fragment
        }
    }
}
