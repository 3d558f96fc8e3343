/*
 * An add-or-edit form for a medication. When the view is created, the fields are filled from the
 * medication in the arguments, if there is one. The end date comes from a DatePickerFragment that
 * calls back onDateSet. save() passes the values to MedicationListViewModel, waits for the
 * returned job and then finishes the activity with RESULT_OK. The binding exists only between
 * onCreateView and onDestroyView, so each method that touches views copies it to a local first and
 * returns when it is null.
 */
package unnamed

import android.app.Activity
import android.app.DatePickerDialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.DatePicker
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.ixtatia.android.R
import com.ixtatia.android.mvp.common.injection.components.feature.getMedicationsComponent
import kotlinx.coroutines.launch
import java.util.Calendar
import java.util.Date
import javax.inject.Inject

/**
 * The add and edit form of a medication: its name, type, dosage and the day its prescription ends.
 * Without a medication in the arguments it adds a new one. Saving closes the screen.
 */
class MedicationEndDateFragment : PermissionAwareFragment(), DatePickerDialog.OnDateSetListener {
    /**
     * Set by the medications component in onAttach; viewModel must not be read before then.
     */
    @Inject lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Created on first access with the injected factory, so its first use has to come after
     * onAttach.
     */
    private val viewModel by viewModels<MedicationListViewModel>(factoryProducer = ::viewModelFactory)

    /**
     * Non-null only while the fragment's view exists.
     */
    private var binding: MedicationsAddFragmentBinding? = null

    /**
     * Read from the arguments once. A missing value or one of another type means add mode.
     */
    private val medicationItem: MedicationItem? by lazy {
        @Suppress("DEPRECATION")
        arguments?.getSerializable(ARGUMENT_MEDICATION) as? MedicationItem
    }

    /** The end of the prescription, or null when it has none. */
    private var endDate: Calendar? = null

    override fun onAttach(context: Context) {
        // Injected before super.onAttach, as MedicationsFragment does.
        activity?.getMedicationsComponent()?.inject(this)
        super.onAttach(context)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = MedicationsAddFragmentBinding.inflate(inflater, container, false)
        this.binding = binding
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = binding ?: return
        medicationItem?.medication?.let { medication ->
            binding.nameEdit.setText(medication.name)
            binding.typeEdit.setText(medication.type)
            binding.dosageEdit.setText(medication.dosage)
            // The stored end date is epoch milliseconds; it is wrapped in a Calendar so the picker
            // and onDateSet share one type. A null end date gives null, and the form then shows no
            // end date.
            endDate = medication.endDate?.let { Calendar.getInstance().apply { timeInMillis = it } }
        }
        // Also runs in add mode, so the text shows the no-end-date string rather than staying
        // empty.
        showEndDate()
        binding.endDateText.setOnClickListener { showDatePicker() }
        binding.saveButton.setOnClickListener { save() }
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    override fun onDateSet(view: DatePicker?, year: Int, month: Int, dayOfMonth: Int) {
        // The prescription ends at the end of the picked day.
        endDate = Calendar.getInstance().apply {
            set(year, month, dayOfMonth, 23, 59, 59)
            set(Calendar.MILLISECOND, 0)
        }
        // Refreshes the label at once, because nothing else watches endDate.
        showEndDate()
    }

    private fun showEndDate() {
        val binding = binding ?: return
        val date = endDate
        binding.endDateText.text = if (date == null) {
            getString(R.string.medication_no_end_date)
        } else {
            getString(R.string.medication_end_date_pattern,
                DateUtils.getDateFormat(getString(R.string.medication_add_end_date_format)).format(Date(date.timeInMillis)))
        }
    }

    private fun showDatePicker() {
        // The picker opens on the current end date, or on today when none is set.
        val day = endDate ?: Calendar.getInstance()
        val fragment = DatePickerFragment.newInstance(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH))
        // The picked date comes back to this fragment through onDateSet.
        fragment.setDateSetListener(this)
        fragment.show(childFragmentManager, null)
    }

    private fun save() {
        val binding = binding ?: return
        // Name, type and dosage are trimmed. Only the name is required, so type and dosage may be
        // saved empty.
        val name = binding.nameEdit.text.toString().trim()
        // A medication needs a name; without one nothing is saved.
        if (name.isEmpty()) {
            binding.nameEdit.error = getString(R.string.medication_name_required)
            return
        }
        val type = binding.typeEdit.text.toString().trim()
        val dosage = binding.dosageEdit.text.toString().trim()
        val medication = medicationItem?.medication
        // Both calls return a Job and take the current endDate, which may be null.
        val job = if (medication == null) {
            viewModel.addMedication(endDate, name, type, dosage)
        } else {
            viewModel.updateMedication(endDate, name, type, dosage, medication)
        }
        // Runs in the fragment's lifecycle scope: if the fragment is destroyed before the job
        // ends, the wait is cancelled and the activity is not finished here.
        lifecycleScope.launch {
            job.join()
            // activity is null when the fragment has been detached in the meantime, and then
            // nothing happens.
            activity?.run {
                setResult(Activity.RESULT_OK)
                finish()
            }
        }
    }

    companion object {
        private const val ARGUMENT_MEDICATION = "com.ixtatia.android.arguments.ARGUMENT_MEDICATION"

        /** The arguments are the add screen's intent extras, passed on unchanged. */
        fun newInstance(arguments: Bundle?) = MedicationEndDateFragment().apply {
            this.arguments = arguments
        }
    }
}
