/*
 * Shows one blood pressure reading, chosen by the user id and measurement date in the fragment
 * arguments, and lets its note be edited when the editable flag is set. onCreateView inflates the
 * binding and sets up edit mode, then onActivityCreated starts loader 1. The loader's cursor flows
 * through handleCursor into bindDate and bindMeasurement. Tapping the note opens EditNoteActivity
 * with request code 0, and its result is written into the note field. The note is stored only when
 * the fragment pauses while its activity is finishing and the text differs from the loaded note
 * kept in the view's tag.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.loader.app.LoaderManager
import androidx.loader.app.LoaderManager.LoaderCallbacks
import androidx.loader.content.Loader
import com.ixtatia.android.R
import com.ixtatia.android.databinding.BpMeasurementsHistoryDetailsFragmentBinding
import com.ixtatia.android.datamodel.BPMeasurement
import com.ixtatia.android.provider.BloodPressureMeasurementsProvider
import com.ixtatia.android.shealth.ShealthDataHelper
import com.ixtatia.android.ui.activity.EditNoteActivity
import com.ixtatia.android.utils.analytics.ScreenViewTracker
import java.text.SimpleDateFormat
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class BpMeasurementDetailsFragment : Fragment(), LoaderCallbacks<Cursor>, GlucoseHistoryAutoRefresher.Listener {

    private lateinit var binding: BpMeasurementsHistoryDetailsFragmentBinding

    private var dateFormat: SimpleDateFormat? = null
    private var measurement: BPMeasurement? = null
    private var editable = false
    private var userEdited = false
    private var noteHelper: GlucoseHistoryAutoRefresher? = null

    /**
     * Returns -1 when there are no arguments or the key is missing, so the loader and the note
     * update then use -1 as the date.
     */
    private fun readMeasurementDate() = arguments?.takeIf { it.containsKey("com.ixtatia.android.argument.MEASUREMENT_DATE") }?.getLong("com.ixtatia.android.argument.MEASUREMENT_DATE")
        ?: -1L

    private fun readUserId() = arguments?.takeIf { it.containsKey("com.ixtatia.android.argument.USER_ID") }?.getLong("com.ixtatia.android.argument.USER_ID")
        ?: -1L

    /**
     * Must run after the binding is inflated; a read-only screen disables the note field instead
     * of wiring the editor click.
     */
    private fun setupEditMode() {
        editable = arguments?.getBoolean("com.ixtatia.android.argument.IS_EDITABLE", false) ?: false

        if (editable) {
            binding.noteInput.setOnClickListener { openNoteEditor() }
        } else {
            binding.noteInput.isEnabled = false
        }

        noteHelper = GlucoseHistoryAutoRefresher(requireContext(), this)
    }

    /**
     * Setting userEdited keeps a later loader delivery in bindMeasurement from overwriting the
     * text returned by the editor.
     */
    private fun showNote(note: String) {
        binding.noteInput.setText(note)
        userEdited = true
    }

    /**
     * Launches on lifecycleScope and moves the provider update and the change request onto the IO
     * dispatcher; onPause does not wait for the returned Job.
     */
    private fun saveNote(): Job {
        return lifecycleScope.launch {
            val note: String = binding.noteInput.text.toString()
            // The tag holds the note as it was loaded; only a changed note is stored
            if (note != binding.noteInput.tag) {
                // If the fragment is already detached, activity is null and nothing is stored.
                val context: Context? = activity
                context?.let {
                    withContext(Dispatchers.IO) {
                        // Both calls use the same user id and date read from the arguments; the
                        // change request lists that single date with the marker "updated".
                        BloodPressureMeasurementsProvider.updateNote(context, readUserId(), readMeasurementDate(), note, true)
                        ShealthDataHelper.BpMeasurements.requestApplyChanges(context, readUserId(), listOf(readMeasurementDate()), listOf("updated"))
                    }
                }
            }
        }
    }

    /**
     * Does nothing when detached or when the record has no date; the time line is written only
     * after a format has been supplied through setDateFormat.
     */
    private fun bindDate(record: BPMeasurement) {
        activity?.let { activity ->
            record.measureDate?.let { measurementDate ->
                binding.measurementDataContainer.dateView.text = DateUtils.format(activity, measurementDate)
                dateFormat?.let { binding.measurementDataContainer.timeView.text = it.format(measurementDate) }
            }
        }
    }

    /**
     * Each field is filled only when its data is present: the value text, chart and status colour
     * need both sys and dia, and a pulse of 0 shows as "--" while, for example, 72 shows its
     * formatted number.
     */
    private fun bindMeasurement(record: BPMeasurement) {
        val diastolic = record.dia
        val systolic = record.sys

        if (diastolic != null && systolic != null) {
            binding.bpResultChart.setBP(diastolic, systolic)
            binding.measurementDataContainer.valueView.text = "${NumberFormatUtils.formatInt(systolic)} / ${NumberFormatUtils.formatInt(diastolic)}"
            binding.measurementDataContainer.statusIcon.setColorFilter(BloodPressureLevels.getLevelColor(requireContext(),
                systolic, diastolic), PorterDuff.Mode.SRC_ATOP
            )
        }

        // Only a true flag counts; null or false picks the plain heart icon.
        if (record.irregularHeartBeat == true) {
            binding.measurementDataContainer.pulseView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_irregular_heart_beating, 0, 0, 0)
            binding.irregularHeartbeatField.visibility = View.VISIBLE
        } else {
            binding.measurementDataContainer.pulseView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_heart_beating, 0, 0, 0)
        }

        record.pulse?.let {
            binding.measurementDataContainer.pulseView.text = if (it != 0) NumberFormatUtils.formatInt(it) else "--"
        }

        val note: String? = record.note

        // The note field is hidden only when there is no note and editing is off; otherwise the
        // tag receives the loaded note, which saveNote compares against.
        when {
            note.isNullOrEmpty() && !editable -> {
                binding.noteInput.visibility = View.GONE
            }
            else -> {
                val noteText = note.orEmpty()
                // Once userEdited is set, text from the editor wins over reloaded data.
                if (!userEdited) {
                    binding.noteInput.setText(noteText)
                }
                binding.noteInput.tag = noteText
            }
        }
    }

    /**
     * Reads only the first row; an empty cursor leaves the previous measurement and views
     * unchanged.
     */
    private fun handleCursor(cursor: Cursor) {
        cursor.moveToFirst()

        if (cursor.moveToFirst() && !cursor.isAfterLast) {
            val record = BloodPressureMeasurementsProvider.cursorToBloodPressureRecord(cursor)
            measurement = record
            record?.let {
                bindDate(it)
                bindMeasurement(it)
            }
        }
    }

    /**
     * Request code 0 must match the check in onActivityResult; the current field text is passed as
     * the starting note.
     */
    private fun openNoteEditor() {
        if (editable) {
            val context: Context? = activity
            context?.let {
                val userId = readUserId()
                startActivityForResult(EditNoteActivity.createIntent(it, userId, binding.noteInput.text.toString(), "bp"),
                    0
                )
            }
        }
    }

    /**
     * Rebinds only the date and time from the cached measurement; nothing happens before the first
     * load.
     */
    fun onDataChanged() {
        measurement?.let {
            bindDate(it)
        }
    }

    /**
     * Only id 1 is supported; any other id throws.
     */
    override fun onCreateLoader(id: Int, args: Bundle?): Loader<Cursor> {
        return when (id) {
             1 -> BloodPressureMeasurementsProvider.getMeasurementsLoaderByDateAndUserId(activity, readUserId(), readMeasurementDate(), null)
            else -> throw IllegalArgumentException("Can't start loader with unknown id = $id")
        }
    }

    override fun onLoadFinished(loader: Loader<Cursor>, cursor: Cursor) {
        when (loader.id) {
             1 -> handleCursor(cursor)
        }
    }

    override fun onLoaderReset(loader: Loader<Cursor>) {
        // do nothing
    }

    /**
     * Loader 1 is started here, after the view exists, because handleCursor writes into the
     * binding.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        ScreenViewTracker.trackScreenView(requireContext(), "BP measurement details")

        LoaderManager.getInstance(this).initLoader(1, null, this)
    }

    /**
     * A null note from the intent becomes an empty string.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 0 && resultCode == Activity.RESULT_OK) {
            val note = EditNoteActivity.extractNoteFromIntent(data)
            showNote(note.orEmpty())
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = BpMeasurementsHistoryDetailsFragmentBinding.inflate(inflater, container, false)
        setupEditMode()
        return binding.root
    }

    /**
     * The note is saved only when the activity is finishing, so leaving the screen any other way
     * does not store edits.
     */
    override fun onPause() {
        val activity = activity
        if (activity?.isFinishing == true) {
            saveNote()
        }
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        noteHelper?.start()
    }

    /**
     * Only stores the format for later binds; it does not redraw the time already shown.
     */
    override fun setDateFormat(format: SimpleDateFormat) {
        this.dateFormat = format
    }

    fun onDateFormatChanged(format: SimpleDateFormat) {}

    companion object {

        /**
         * Packs the three values under the argument keys read by readUserId, readMeasurementDate
         * and setupEditMode.
         */
        @JvmStatic
        fun newInstance(userId: Long, measurementDate: Long, editable: Boolean) =
            BpMeasurementDetailsFragment().apply {
                arguments = bundleOf(
                    "com.ixtatia.android.argument.USER_ID" to userId,
                    "com.ixtatia.android.argument.MEASUREMENT_DATE" to measurementDate,
                    "com.ixtatia.android.argument.IS_EDITABLE" to editable
                )
            }

    }

}
