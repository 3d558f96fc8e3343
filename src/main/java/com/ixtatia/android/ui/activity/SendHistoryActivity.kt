/*
 * Runs two coroutines on lifecycleScope; each does its database work on Dispatchers.IO and its
 * view work back on the main thread. showTargets lists the targets stored for the user in
 * EXTRA_USER_ID. send validates the address, copies the fields into a HistoryShareTarget and
 * clears them, then stores the target unless an equal one exists and builds the mail text from
 * every reading kind. The mail chooser comes from SendMeasurementActivity.mailChooser, and the
 * target list is rebuilt after each send so that a newly stored person appears.
 */
package com.ixtatia.android.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Patterns
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import com.ixtatia.android.R
import com.ixtatia.android.daos.GlucoseDao
import com.ixtatia.android.daos.SaturationDao
import com.ixtatia.android.daos.TemperatureDao
import com.ixtatia.android.daos.WeightDao
import com.ixtatia.android.provider.MeasurementHelper
import com.ixtatia.android.provider.MeasurementHistoryDao
import com.ixtatia.android.ui.glucometer.GlucometerSettingsStorage
import java.text.DateFormat
import java.text.NumberFormat
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.GlucoseHistoryViewModel
import unnamed.HistoryShareTarget
import unnamed.SendHistoryFragmentBinding

/**
 * The screen for sending the user's measurement history, opened by the share-data deep link: the
 * user enters the person to send it to (or picks one stored earlier), who is stored, and the
 * history (the readings of each kind the phone holds) goes out in an e-mail to their address; the
 * fields are emptied for the next person.
 */
class SendHistoryActivity : BaseActivity() {

    /**
     * Set in onCreate before anything reads it; the click listeners and both coroutines depend on
     * it.
     */
    private lateinit var binding: SendHistoryFragmentBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.send_history_fragment)
        supportActionBar?.apply {
            setTitle(R.string.send_history_title)
            setDisplayHomeAsUpEnabled(true)
        }
        // Filled asynchronously, so the list stays empty until the IO read ends.
        showTargets()
        binding.sendHistorySend.setOnClickListener { send() }
    }

    /**
     * Read from the intent at each use. It is -1 when the extra is missing, and send then stores
     * targets under that same -1.
     */
    private val userId get() = intent.getLongExtra(EXTRA_USER_ID, -1)

    /** The people stored earlier, one row each; a row's press fills the fields with that person. */
    private fun showTargets() = lifecycleScope.launch {
        // getAllHistory returns the targets of every user on the device. The filter keeps only
        // this user's, so people stored by other users are not listed.
        val targets = withContext(Dispatchers.IO) {
            MeasurementHistoryDao.getAllHistory(this@SendHistoryActivity).filter { it.userId == userId }
        }
        // Cleared first so that the rerun after each send does not list people twice.
        binding.sendHistoryTargets.removeAllViews()
        for (target in targets) {
            binding.sendHistoryTargets.addView(TextView(this@SendHistoryActivity).apply {
                text = getString(R.string.send_history_target, target.targetName, target.targetEmail)
                // The padding values are pixels, not dp.
                setPadding(0, 24, 0, 24)
                // A press only fills the five fields; nothing is sent until the send button is
                // pressed.
                setOnClickListener {
                    binding.sendHistoryName.setText(target.targetName)
                    binding.sendHistoryEmail.setText(target.targetEmail)
                    binding.sendHistoryPhone.setText(target.phoneNumber)
                    binding.sendHistoryClinic.setText(target.clinicName)
                    binding.sendHistoryNote.setText(target.note)
                }
            })
        }
    }

    private fun send() {
        val address = binding.sendHistoryEmail.text.toString().trim()
        if (!Patterns.EMAIL_ADDRESS.matcher(address).matches()) {
            binding.sendHistoryEmail.error = getString(R.string.guest_email_invalid)
            return
        }
        // Captured before the fields are cleared below. The coroutine works only from this copy
        // and from address, so clearing the fields cannot change what is sent.
        val target = HistoryShareTarget().apply {
            targetEmail = address
            targetName = binding.sendHistoryName.text.toString().trim()
            userId = this@SendHistoryActivity.userId
            note = binding.sendHistoryNote.text.toString().trim()
            phoneNumber = binding.sendHistoryPhone.text.toString().trim()
            clinicName = binding.sendHistoryClinic.text.toString().trim()
        }
        // The next person starts from empty fields.
        listOf(binding.sendHistoryName, binding.sendHistoryEmail, binding.sendHistoryPhone, binding.sendHistoryClinic,
            binding.sendHistoryNote).forEach { it.text.clear() }
        // Launched after the fields are cleared. If the activity is destroyed first,
        // lifecycleScope cancels the coroutine and no chooser opens.
        lifecycleScope.launch {
            val text = withContext(Dispatchers.IO) {
                val stored = MeasurementHistoryDao.getAllHistory(this@SendHistoryActivity)
                // The duplicate check compares only user, e-mail and name. A second send to the
                // same person with a different phone, clinic or note stores nothing new, so the
                // details stored first stay.
                if (stored.none { it.userId == target.userId && it.targetEmail == address && it.targetName == target.targetName }) {
                    MeasurementHistoryDao.insertHistoryItem(this@SendHistoryActivity, target)
                }
                val format = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT)
                val context = this@SendHistoryActivity
                val user = target.userId
                // At most one fraction digit in the device locale. For example, a weight of 72.46
                // prints as 72.5 in an English locale, and 72.0 prints as 72.
                val number = NumberFormat.getNumberInstance().apply { maximumFractionDigits = 1 }
                // Each line is the formatted date and time, a colon, then the reading's text.
                fun line(date: Long, text: String) = format.format(Date(date)) + ": " + text
                // Each kind of reading the phone holds for the user, newest first, one line each.
                val readings = MeasurementHelper.BloodPressure.getMeasurementsPage(context, user, Int.MAX_VALUE, null, 0)
                    .map { it.measurement }
                    .map { line(it.measureDate.time, it.pulse?.let { pulse -> getString(R.string.guest_measurement_text, it.sys, it.dia, pulse) }
                        ?: getString(R.string.send_history_bp, it.sys, it.dia)) } +
                    WeightDao(context).getMeasurementsPage(user, Int.MAX_VALUE, null).mapNotNull { it?.weightMeasurement }
                        .filter { !it.isGuest && it.syncStatus != MeasurementHelper.Weight.DELETED_STATUS }
                        .map { line(it.measureDate.time, getString(R.string.send_history_weight, number.format(it.weight))) } +
                    TemperatureDao(context).getTemperatureMeasurementsPage(user, Int.MAX_VALUE, 0)
                        .map { line(it.date, getString(R.string.send_history_temperature, number.format(it.temperature))) } +
                    GlucometerSettingsStorage(context).getGlucoseUnit().let { unit -> GlucoseDao(context).getMeasurementsPage(user, Int.MAX_VALUE, 0)
                        .map { line(it.measureDate, getString(R.string.send_history_glucose, number.format(GlucoseHistoryViewModel.inUnit(it.glucose, unit)),
                            getString(unit.unitStringResource))) } } +
                    SaturationDao(context).getMeasurementsHistory(user, "measure_date DESC")
                        .map { line(it.date, it.heartRate?.let { pulse -> getString(R.string.send_history_spo2_pulse, number.format(it.saturation), pulse) }
                            ?: getString(R.string.send_history_spo2, number.format(it.saturation))) }
                (listOf(target.note).filter { it.isNotEmpty() } + readings).joinToString("\n")
            }
            // Back on the main thread. A non-empty note is the mail's first line, followed by the
            // readings. With no readings and an empty note the text is empty, and the chooser
            // still opens.
            startActivity(SendMeasurementActivity.mailChooser(address, getString(R.string.send_history_subject), text,
                getString(R.string.send_history_title)))
            // Rebuilt so that a person stored by this send shows up in the list.
            showTargets()
        }
    }

    companion object {
        /**
         * Public key read back by userId; getStartIntent writes it.
         */
        const val EXTRA_USER_ID = "com.ixtatia.android.extras.USER_ID"

        @JvmStatic
        fun getStartIntent(context: Context, userId: Long): Intent =
            Intent(context, SendHistoryActivity::class.java).putExtra(EXTRA_USER_ID, userId)
    }
}
