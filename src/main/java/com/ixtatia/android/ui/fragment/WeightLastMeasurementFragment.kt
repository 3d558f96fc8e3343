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
import androidx.lifecycle.lifecycleScope
import com.ixtatia.android.R
import com.ixtatia.android.databinding.WeightLastMeasurementDetailsFragmentBinding
import com.ixtatia.android.datamodel.WeightMeasurement
import com.ixtatia.android.provider.MeasurementHelper
import com.ixtatia.android.provider.ProfileProvider
import com.ixtatia.android.ui.activity.EditNoteActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONException
import org.json.JSONObject
import unnamed.DateUtils
import unnamed.FloatMath
import unnamed.WeightFormatter
import unnamed.WeightUnitConverter
import java.util.Date

/**
 * The last weight the Wi-Fi base measured. A reading the base took for this user (its user id is
 * the user's) is stored, sent to Samsung Health, Google Fit and the cloud and becomes the
 * profile's weight; a reading without a user is a guest's: it is kept as a visitor's and shown in
 * guest mode; a reading for another user is ignored. A tap on the note edits the shown
 * measurement's note.
 */
class WeightLastMeasurementFragment : Fragment() {

    internal val userId: Long by lazy { requireArguments().getLong(ARG_USER_ID) }
    internal var weightUnit = 0
    internal var deviceSerialNumber: String? = null
    internal var isLastMeasurementFromGuest = false
    /** The measure date of the measurement shown, whose note the note field edits. */
    internal var measureDate = 0L
    internal lateinit var binding: WeightLastMeasurementDetailsFragmentBinding
    private var softwareVersion: String? = null
    private var heightCm = 0f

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
            if (measureDate != 0L) {
                noteLauncher.launch(EditNoteActivity.createIntent(requireContext(), userId, binding.note.text?.toString(), "weight"))
            }
        }
        val context = requireContext().applicationContext
        viewLifecycleOwner.lifecycleScope.launch {
            val last = withContext(Dispatchers.IO) {
                val profile = ProfileProvider.getProfile(context, userId)
                weightUnit = profile?.weightUnit ?: 0
                heightCm = profile?.height ?: 0f
                MeasurementHelper.Weight.getLastMeasurement(context, userId, null)
            }
            last?.let { applyWeight(context, it, weightUnit) }
            WeightLastMeasurementEventBroadcastLiveData(context).observe(viewLifecycleOwner) { onEvent(context, it) }
        }
    }

    private fun onEvent(context: Context, event: WeightFragmentsEvent) {
        when (event) {
            WeightFragmentsEvent.Connected -> binding.lastMeasurementConnecting.isVisible = false
            WeightFragmentsEvent.Disconnected -> binding.lastMeasurementConnecting.isVisible = true
            is WeightFragmentsEvent.DeviceSerial -> deviceSerialNumber = event.serial
            is WeightFragmentsEvent.SoftwareVersion -> softwareVersion = event.softwareVersion
            is WeightFragmentsEvent.Measurement -> onMeasurement(context, event.measurement)
            else -> Unit
        }
    }

    private fun onMeasurement(context: Context, data: String?) {
        val json = try {
            JSONObject(data ?: return)
        } catch (e: JSONException) {
            return
        }
        val measurement = WeightMeasurement().apply {
            weight = json.optDouble("weight").toFloat()
            height = heightCm.takeIf { it > 0f }
            measureDate = if (json.has("timestamp")) Date(json.getLong("timestamp") * 1000L) else Date()
            timezone = "UTC" + DateUtils.getTimeZoneOffset(measureDate)
        }
        val measuredFor = if (json.has("userId")) json.optLong("userId", -1L) else null
        viewLifecycleOwner.lifecycleScope.launch {
            when (measuredFor) {
                null -> handleGuestMeasurement(measurement, context)
                userId -> {
                    handleNormalMeasurement(measurement, context)
                    showGuestMode(false)
                    applyWeight(context, measurement, weightUnit)
                    isLastMeasurementFromGuest = false
                }
                else -> Unit
            }
        }
    }

    /** Shows the measurement: its weight in the unit, its date and time, its BMI and its note. */
    internal fun applyWeight(context: Context, measurement: WeightMeasurement, unit: Int) {
        val weight = WeightUnitConverter.convert(0, unit, measurement.weight ?: 0f, true, null)
        val numberFormat = WeightFormatter().getNumberFormat(unit)
        binding.lastMeasurementWeight.text = if (unit == 2) {
            val (stones, pounds) = WeightFormatter.toStonesAndPounds(weight, numberFormat)
            context.getString(R.string.stones_pounds_pattern, stones, pounds)
        } else {
            context.getString(R.string.weight_pattern, numberFormat.format(weight),
                context.getString(WeightUnitConverter.getWeightUnitNameRes(unit)))
        }
        measureDate = measurement.measureDate.time
        binding.datePanel.baseMeasurementDate.text = DateUtils.format(context, measurement.measureDate)
        binding.datePanel.baseMeasurementTime.text = DateUtils.getCurrentTimeFormat(context).format(measurement.measureDate)
        val height = measurement.height ?: heightCm
        if (height > 0f) {
            binding.bmiResultChart.setBodyMassIndex(FloatMath.calculateBmi(measurement.weight ?: 0f, height))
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
        measurement.firmwareVersion = softwareVersion
    }

    /** The user's latest measurement becomes the profile's weight, in the profile's weight unit. */
    internal fun updateProfile(context: Context?) {
        context ?: return
        val last = MeasurementHelper.Weight.getLastMeasurement(context, userId, null) ?: return
        val weight = last.weight ?: return
        ProfileProvider.saveProfileWeight(context, userId, WeightUnitConverter.convert(0, weightUnit, weight, true, null),
            weightUnit, false, 1)
        ProfileProvider.requestSyncProfile(context, userId)
    }

    companion object {
        private const val ARG_USER_ID = "com.ixtatia.android.argument.USER_ID"

        @JvmStatic
        fun newInstance(userId: Long): WeightLastMeasurementFragment =
            WeightLastMeasurementFragment().apply { arguments = bundleOf(ARG_USER_ID to userId) }
    }
}
