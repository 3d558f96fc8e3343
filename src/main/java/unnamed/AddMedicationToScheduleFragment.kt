/*
 * Lets the user choose days, a time and medications for a schedule and save it. The companion
 * factories put the user id and either one medication item id or an array of ids into the
 * arguments, and the view model is built from the user id and that array. Medications from the
 * view model are passed back through setMedications, and each scheduleState it emits is drawn by
 * render into two lists, the save button and the time title. Day toggles, medication toggles and
 * the time picker all write to the view model, and the host is told after saving.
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
import com.ixtatia.android.ui.medication.AddMedicationActivity
import com.ixtatia.android.ui.widget.AddActivitySectionView
import com.ixtatia.android.utils.alarms.DateTimeUtils
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class AddMedicationToScheduleFragment : PermissionAwareFragment(), DaysAdapter.DayCallback, TimePickerDialog.OnTimeSetListener {

    /**
     * setDayFlag takes the checked state first and the day index second, the reverse of this
     * callback's order.
     */
    override fun onDayChanged(day: Int, checked: Boolean) {
        this.viewModel.setDayFlag(checked, day)
    }

    /**
     * Set in onCreateView and cleared in onDestroyView, so code that runs outside the view's
     * lifetime must return early when it is null.
     */
    private var binding: FragmentAddMedicationToScheduleBinding? = null

    /**
     * Stays null when the attaching context does not implement ScheduleHostCallbacks, and the save
     * click then skips the notification through the safe call.
     */
    private var host: ScheduleHostCallbacks? = null

    private val userId: Long by lazy {
        this.requireArguments().getLong("com.ixtatia.android.arguments.USER_ID")
    }

    /**
     * getLong gives 0 when the key is absent, which is the case for fragments made with
     * newInstanceForItems.
     */
    private val medicationItemId: Long by lazy {
        this.requireArguments().getLong("com.ixtatia.android.arguments.MEDICATION_ITEM_ID")
    }

    /**
     * Null for fragments made with newInstanceForItem, because that factory never puts this key.
     */
    private val medicationItemIds: LongArray? by lazy {
        this.requireArguments().getLongArray("com.ixtatia.android.arguments.MEDICATION_ITEMS_IDS")
    }

    /**
     * The factory runs on first access, so arguments and an attached activity must exist by then.
     */
    private val viewModel: AddMedicationToScheduleViewModel by viewModels {
        AddMedicationToScheduleViewModel.Factory(requireActivity().application, userId, medicationItemIds)
    }

    private val medicationAdapter by lazy {
        DaysAdapter(requireContext(), this)
    }

    private val scheduleAdapter by lazy {
        ScheduleAdapter { medication: MedicationRecord, checked: Boolean ->
            this.viewModel.toggleMedication(medication, checked)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is ScheduleHostCallbacks) {
            this.host = context
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val result = FragmentAddMedicationToScheduleBinding.inflate(inflater, container, false)
        this.binding = result
        return result.root
    }

    override fun onDestroyView() {
        this.binding = null
        super.onDestroyView()
    }

    override fun onDetach() {
        this.host = null
        super.onDetach()
    }

    override fun onTimeSet(view: TimePicker?, hour: Int, minute: Int) {
        this.viewModel.setTime(hour, minute)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Nothing is wired if there is no view binding.
        val vb = this.binding ?: return
        val daysRv = vb.listFirst
        daysRv.setLayoutManager(LinearLayoutManager(this.requireContext()))
        daysRv.setAdapter(this.medicationAdapter)
        daysRv.setHasFixedSize(true)
        RecyclerViewUtils.setUp(daysRv)
        daysRv.addItemDecoration(DividerItemDecoration(this.requireContext(), DividerItemDecoration.VERTICAL))
        val medsRv = vb.listSecond
        medsRv.setLayoutManager(LinearLayoutManager(this.requireContext()))
        medsRv.setAdapter(this.scheduleAdapter)
        RecyclerViewUtils.setUp(medsRv)
        medsRv.addItemDecoration(DividerItemDecoration(this.requireContext(), DividerItemDecoration.VERTICAL))
        vb.titleView.setOnClickListener {
            showTimePicker()
        }
        vb.sectionFirst.onExpandListener = object : AddActivitySectionView.OnExpandListener {
            override fun onExpandChanged(isExpanded: Boolean) {
                val days = vb.listFirst
                // View.VISIBLE shows the list and View.GONE hides it completely, so it takes
                // up no space while the section is collapsed.
                days.setVisibility(if (isExpanded) View.VISIBLE else View.GONE)
            }
        }
        // The third section, which opens the add-medication screen, is shown and hidden together
        // with the medications list.
        vb.sectionSecond.onExpandListener = object : AddActivitySectionView.OnExpandListener {
            override fun onExpandChanged(isExpanded: Boolean) {
                val medications = vb.listSecond
                medications.setVisibility(if (isExpanded) View.VISIBLE else View.GONE)
                val addButton = vb.sectionThird
                addButton.setVisibility(if (isExpanded) View.VISIBLE else View.GONE)
            }
        }
        vb.sectionThird.setOnClickListener {
            startActivity(AddMedicationActivity.createIntent(requireContext()))
        }
        // The host is notified as soon as the save call returns, with no check of its outcome.
        vb.saveButton.setOnClickListener {
            viewModel.saveMedicationsActivity()
            host?.onScheduleSaved()
        }
        // Feeds loaded medications back to the view model and renders every schedule state
        this.viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            launch {
                // Each medication list is handed back with medicationItemId, which is 0 when the
                // fragment was created for several items.
                viewModel.medications.collect { medications ->
                    viewModel.setMedications(medications, medicationItemId)
                }
            }
            launch {
                // collectLatest drops unfinished handling of an older state when a newer one
                // arrives, so the screen shows the latest schedule.
                viewModel.scheduleState.collectLatest { state ->
                    render(state)
                }
            }
        }
    }

    private fun render(state: MedicationSchedule) {
        val vb = this.binding ?: return
        this.medicationAdapter.submitList(state.days)
        this.scheduleAdapter.submitList(state.medications)
        // Saving is possible only while the state reports itself active.
        vb.saveButton.setEnabled(state.isActive())
        // The stored timestamp becomes a local time and is then formatted for this context before
        // it is shown as the tappable title.
        val time = DateTimeUtils.toLocalTime(state.timestamp)
        val text = DateTimeUtils.localTimeToTimeString(this.requireContext(), time)
        vb.titleView.setText(text)
    }

    private fun showTimePicker() {
        // The current state value seeds the picker, so it opens at the time the title shows, in
        // 12- or 24-hour form as the device is set.
        val time = this.viewModel.scheduleState.value.timestamp
        val fragment = TimePickerFragment.newInstance(TimeUtils.getHour(time), TimeUtils.getMinute(time), DateFormat.is24HourFormat(this.requireContext()))
        // The picked time comes back through onTimeSet, then setTime, then a new state, and render
        // updates the title.
        fragment.setTimeSetListener(this)
        fragment.show(this.childFragmentManager, null)
    }

    companion object {

        /**
         * Stores only the single item id, so medicationItemIds is null for this fragment.
         */
        fun newInstanceForItem(userId: Long, medicationItemId: Long): AddMedicationToScheduleFragment {
            val fragment = AddMedicationToScheduleFragment()
            fragment.setArguments(bundleOf(
                "com.ixtatia.android.arguments.USER_ID" to userId,
                "com.ixtatia.android.arguments.MEDICATION_ITEM_ID" to medicationItemId))
            return fragment
        }

        /**
         * Stores only the id array, so medicationItemId reads as 0 for this fragment.
         */
        fun newInstanceForItems(userId: Long, medicationItemIds: LongArray?): AddMedicationToScheduleFragment {
            val fragment = AddMedicationToScheduleFragment()
            fragment.setArguments(bundleOf(
                "com.ixtatia.android.arguments.USER_ID" to userId,
                "com.ixtatia.android.arguments.MEDICATION_ITEMS_IDS" to medicationItemIds))
            return fragment
        }
    }
}
