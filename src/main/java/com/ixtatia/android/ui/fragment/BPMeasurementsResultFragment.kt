/*
 * Takes a finished reading through newInstance's arguments and rebuilds it as a BPMeasurement on
 * every creation. Only the first creation saves it, on a coroutine tied to the fragment's
 * lifecycle. finalMeasurement, statistic and disposables are the shared state. save fills
 * statistic before syncStatistic runs, the view only reads finalMeasurement, and Google Fit
 * subscriptions are collected for onDestroy.
 */
package com.ixtatia.android.ui.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.ixtatia.android.R
import com.ixtatia.android.datamodel.BPMeasurement
import com.ixtatia.android.fit.GoogleFitUtils
import com.ixtatia.android.mvp.MvpApplication
import com.ixtatia.android.provider.BloodPressureRawDataCache
import com.ixtatia.android.provider.MeasurementHelper
import com.ixtatia.android.provider.StatisticProviderHelper
import com.ixtatia.android.shealth.ShealthDataHelper
import io.reactivex.disposables.CompositeDisposable
import java.util.Date
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber
import unnamed.BloodPressureLevels
import unnamed.BpMeasurementsResultFragmentBinding
import unnamed.DateUtils
import unnamed.GoogleFitRepository
import unnamed.DeviceStatistic
import unnamed.WeatherProvider

/**
 * The result screen of a blood pressure measurement, shown with its bp_measurements_result_fragment
 * layout; its Google Fit repository and WeatherProvider come from the application component. It
 * saves the reading under the user (with the cuff's raw data, to S Health and, when the user allowed
 * it, to Google Fit) and counts it in the cuff's statistic; the user may delete it, or give it to a
 * guest: then it is kept as a guest measurement, sent to the guest, and leaves the user's history.
 */
class BPMeasurementsResultFragment : Fragment() {

    /**
     * Used only in save, and only when the signed-in account holds the Google Fit permissions.
     */
    @Inject
    lateinit var googleFitApi: GoogleFitRepository

    @Inject
    lateinit var weatherProvider: WeatherProvider

    /**
     * Set in onCreate before any other method reads it; the view and save both work on this same
     * object.
     */
    internal lateinit var finalMeasurement: BPMeasurement

    /**
     * Null until save's IO block completes, and stays null when the reading has no device id.
     */
    internal var statistic: DeviceStatistic? = null

    /**
     * Holds the Google Fit sync subscription; clearing it in onDestroy disposes it if it is still
     * running.
     */
    internal val disposables = CompositeDisposable()

    private val userId: Long
        get() = requireArguments().getLong(ARG_USER_ID)

    override fun onCreate(savedInstanceState: Bundle?) {
        MvpApplication.get(context).getApplicationComponent().inject(this)
        super.onCreate(savedInstanceState)
        val arguments = requireArguments()
        // Rebuilt from the arguments on each creation, so it survives recreation without saved
        // state. The timezone offset is taken from the reading's own date, not from the current
        // time.
        finalMeasurement = BPMeasurement().apply {
            userId = arguments.getLong(ARG_USER_ID)
            sys = arguments.getInt(ARG_SYS)
            dia = arguments.getInt(ARG_DIA)
            pulse = arguments.getInt(ARG_PULSE)
            irregularHeartBeat = arguments.getBoolean(ARG_IRREGULAR)
            measureDate = Date(arguments.getLong(ARG_DATE))
            timezone = DateUtils.getTimeZoneOffset(measureDate)
            deviceId = arguments.getString(ARG_DEVICE_ID)
            source = 0
        }
        // Saving only on first creation keeps a recreated screen from adding the reading and
        // counting it in the statistic a second time.
        if (savedInstanceState == null) {
            // A missing raw-data argument yields null, and save then stores no raw data.
            lifecycleScope.launch { save(arguments.getByteArray(ARG_RAW_DATA)) }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding: BpMeasurementsResultFragmentBinding =
            DataBindingUtil.inflate(inflater, R.layout.bp_measurements_result_fragment, container, false)
        val sys = finalMeasurement.sys
        val dia = finalMeasurement.dia
        binding.resultSys.text = getString(R.string.bp_result_sys, sys)
        binding.resultDia.text = getString(R.string.bp_result_dia, dia)
        binding.resultPulse.text = getString(R.string.bp_result_pulse, finalMeasurement.pulse)
        // The level is an index into LEVEL_NAMES, and the same level picks the colour. For
        // example, level 4 shows the hypertension stage 2 text.
        val level = BloodPressureLevels.getBloodPressureLevel(sys.toFloat(), dia.toFloat())
        binding.resultLevel.text = getString(LEVEL_NAMES[level])
        binding.resultLevel.setTextColor(ContextCompat.getColor(requireContext(), BloodPressureLevels.getLevelColorRes(level)))
        // Comparing with true treats a null flag as no irregular heartbeat, hiding the label.
        binding.resultIrregularHeartbeat.isVisible = finalMeasurement.irregularHeartBeat == true
        // Delete runs onDeleteMeasurement with the application context and then closes the screen,
        // both inside one lifecycle coroutine.
        binding.deleteMeasurement.setOnClickListener {
            lifecycleScope.launch {
                onDeleteMeasurement(requireContext().applicationContext, userId)
                close()
            }
        }
        binding.guestMeasurement.setOnClickListener {
            // The application context is taken before launching, so the coroutine never calls
            // requireContext later.
            val context = requireContext().applicationContext
            // The reading is the guest's now: it leaves the user's history and the cloud.
            lifecycleScope.launch {
                sendVisitorMeasurement()
                // This path does not close the screen; closing waits for onActivityResult below.
                onDeleteMeasurement(context, userId)
            }
        }
        return binding.root
    }

    @Deprecated("Deprecated in Java")
    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The reading went to the guest (it left the user's history when it was given to the guest).
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            close()
        }
    }

    override fun onDestroy() {
        disposables.clear()
        super.onDestroy()
    }

    /**
     * The IO steps run in order: addMeasurement first, then the raw data, keyed by measurement._id
     * and read only after addMeasurement has run on this object, then S Health, then the
     * statistic. Google Fit and syncStatistic follow on the calling dispatcher.
     */
    private suspend fun save(rawData: ByteArray?) {
        val context = requireContext().applicationContext
        val measurement = finalMeasurement
        withContext(Dispatchers.IO) {
            MeasurementHelper.BloodPressure.addMeasurement(context, userId, measurement, true)
            rawData?.let { BloodPressureRawDataCache.insertRawData(context, userId, measurement._id, it) }
            ShealthDataHelper.BpMeasurements.requestSaveMeasurement(context, userId, measurement)
            // An existing statistic is incremented, for example 4 becomes 5. Without one, a new
            // DeviceStatistic for the user and device is created and incremented. A reading
            // without a device id leaves statistic null.
            statistic = measurement.deviceId?.let { deviceId ->
                (StatisticProviderHelper.getStatistic(context, userId, deviceId) ?: DeviceStatistic(userId).apply { this.deviceId = deviceId })
                    .apply { measurementsCount++ }
            }
        }
        // Skipped when no account is signed in or it lacks the fitness scopes. Sync errors are
        // only logged.
        if (GoogleSignIn.hasPermissions(GoogleSignIn.getLastSignedInAccount(context), GoogleFitUtils.fitnessOptions())) {
            disposables.add(googleFitApi.requestSync(context, userId, measurement).subscribe({}, { Timber.e(it) }))
        }
        // Runs after the IO block, so statistic already holds the updated count or null.
        syncStatistic()
    }

    /**
     * Removes only this fragment. The isAdded check covers a coroutine finishing after the
     * fragment has left, and allowing state loss covers one finishing after state was saved.
     */
    private fun close() {
        if (isAdded) parentFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
    }

    companion object {
        private const val ARG_USER_ID = "com.ixtatia.android.arguments.USER_ID"
        private const val ARG_SYS = "com.ixtatia.android.arguments.SYS"
        private const val ARG_DIA = "com.ixtatia.android.arguments.DIA"
        private const val ARG_PULSE = "com.ixtatia.android.arguments.PULSE"
        private const val ARG_IRREGULAR = "com.ixtatia.android.arguments.IRREGULAR"
        private const val ARG_DATE = "com.ixtatia.android.arguments.DATE"
        private const val ARG_DEVICE_ID = "com.ixtatia.android.arguments.DEVICE_ID"
        private const val ARG_RAW_DATA = "com.ixtatia.android.arguments.RAW_DATA"

        /**
         * The order must match the indices BloodPressureLevels returns, from 0 for optimal to 5
         * for stage 3.
         */
        private val LEVEL_NAMES = intArrayOf(
            R.string.bp_level_optimal, R.string.bp_level_normal, R.string.bp_level_high_normal,
            R.string.bp_level_hypertension_stage_1, R.string.bp_level_hypertension_stage_2,
            R.string.bp_level_hypertension_stage_3
        )

        /**
         * measureDate is epoch milliseconds, as Date(long) reads it back. deviceId and rawData may
         * be null, which skips the statistic and the raw data in save.
         */
        @JvmStatic
        fun newInstance(
            userId: Long, sys: Int, dia: Int, pulse: Int, irregular: Boolean, measureDate: Long,
            deviceId: String?, rawData: ByteArray?
        ) = BPMeasurementsResultFragment().apply {
            arguments = bundleOf(
                ARG_USER_ID to userId, ARG_SYS to sys, ARG_DIA to dia, ARG_PULSE to pulse,
                ARG_IRREGULAR to irregular, ARG_DATE to measureDate, ARG_DEVICE_ID to deviceId,
                ARG_RAW_DATA to rawData
            )
        }
    }
}
