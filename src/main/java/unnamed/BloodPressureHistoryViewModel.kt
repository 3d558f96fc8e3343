/*
 * Loads a user's blood pressure history once, in a background coroutine, and publishes it as chart
 * data through a state flow. The init block first reads medication completion times, but only for
 * subscribers. It then walks the measurement list, building index-aligned lists of timestamps,
 * values and color resources while tracking extremes. It ends by replacing the UI state in a
 * single assignment. findEntryForValue reads whatever state is current, so before loading finishes
 * it sees the initial state.
 */
package unnamed

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ixtatia.android.R
import com.ixtatia.android.daos.CareplanDao
import com.ixtatia.android.datamodel.BPMeasurement
import com.ixtatia.android.daos.MeasurementDao
import com.ixtatia.android.daos.TodosDao
import com.ixtatia.android.ui.bp.chart.ChartGranularity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import java.util.concurrent.atomic.AtomicLong
import unnamed.MeasurementChartData.ColoredChartData
import unnamed.MeasurementChartData.HeartRateChartData
import unnamed.MeasurementChartData.MedicationsChartData

class BloodPressureHistoryViewModel(
    val userId: AtomicLong,
    private val measurementDao: MeasurementDao,
    private val todosDao: TodosDao,
    private val carePlanDao: CareplanDao,
    private val subscriptionManager: SubscriptionManager
) : ViewModel() {

    private val _uiState = MutableStateFlow(BloodPressureHistoryUiState())
    val uiState = _uiState.asStateFlow()
    val granularityFlow = MutableStateFlow(ChartGranularity.WEEK)
    val labelFlow = MutableStateFlow("")

    init {
        // Dispatchers.Default keeps the DAO reads and the loop off the main thread. The state flow
        // accepts the final value assignment from this thread.
        viewModelScope.launch(Dispatchers.Default) {
            // Non-subscribers get an empty medication chart. Subscribers get each completion date
            // as a float, with entries that have no completion date dropped.
            val medicationEntries: List<Float> = if (subscriptionManager.isSubscribed()) {
                loadMedicationEntries().mapNotNull { it.completionDate?.toFloat() }
            } else {
                emptyList()
            }
            val flow = measurementDao.getMeasurementsFromNow(userId.get())

            // hrEntries holds the x values, the measurement time in milliseconds as a float,
            // shared by the systolic, diastolic and pulse charts. This keeps the value lists and
            // color lists the same length and aligned by index.
            val hrEntries = ArrayList<Float>()
            val sysEntries = ArrayList<Float>()
            val diaEntries = ArrayList<Float>()
            val pulseEntries = ArrayList<Float>()
            // Irregular heartbeat readings also go into their own pair of lists, holding time and
            // pulse, which become a separate overlay chart.
            val afibTimestamps = ArrayList<Float>()
            val afibValues = ArrayList<Float>()
            val sysColors = ArrayList<Int>()
            val diaColors = ArrayList<Int>()
            val pulseColors = ArrayList<Int>()
            // -1 means no measurement has been seen yet. diaMin starts at 80, so it stays at 80
            // unless some reading is lower.
            var sysMax = -1.0f
            var diaMin = 80.0f
            var pulseMax = -1.0f
            var pulseMin = 0.0f

            flow.forEach {
                // Skipping the whole measurement preserves index alignment, because a reading with
                // any missing value adds nothing to any list.
                if (it.sys == null || it.dia == null || it.pulse == null) return@forEach
                hrEntries.add(it.measureDate.time.toFloat())
                // Systolic, diastolic and pulse are force-unwrapped; a measurement missing any of
                // them is skipped above, so the unwraps below hold.
                sysEntries.add(it.sys!!.toFloat())
                diaEntries.add(it.dia!!.toFloat())
                pulseEntries.add(it.pulse!!.toFloat())
                pulseColors.add(R.color.chart_black)
                // irregularHeartBeat is nullable, and null is treated the same as false.
                if (it.irregularHeartBeat == true) {
                    afibTimestamps.add(it.measureDate.time.toFloat())
                    afibValues.add(it.pulse!!.toFloat())
                }

                // For example, systolic readings of 120, 135 and 128 leave sysMax at 135.
                if (sysMax < it.sys!!) {
                    sysMax = it.sys!!.toFloat()
                }
                if (diaMin > it.dia!!) {
                    diaMin = it.dia!!.toFloat()
                }
                if (pulseMax < it.pulse!!) {
                    pulseMax = it.pulse!!.toFloat()
                }
                if (pulseMin > it.pulse!!.toFloat()) {
                    pulseMin = it.pulse!!.toFloat()
                }

                // Systolic and diastolic values are categorized separately, so one reading can get
                // different colors on the two charts.
                sysColors.add(BloodPressureLevels.getLevelColorRes(
                    BloodPressureLevels.getSystolicCategory(it.sys!!.toFloat())))
                diaColors.add(BloodPressureLevels.getLevelColorRes(
                    BloodPressureLevels.getDiastolicCategory(it.dia!!.toFloat())))
            }

            val systolicChart = ColoredChartData(sysEntries, hrEntries, "sys_tag", sysColors.toIntArray())
            val diastolicChart = ColoredChartData(diaEntries, hrEntries, "dia_tag", diaColors.toIntArray())
            val pulseChart = ColoredChartData(pulseEntries, hrEntries, "hb_tag", pulseColors.toIntArray())
            val hrChart = HeartRateChartData(afibTimestamps, afibValues)
            val medChart = MedicationsChartData(medicationEntries)

            // With no usable measurements, sysMax and pulseMax are still -1, so the defaults 140
            // and 80 are used instead.
            _uiState.value = BloodPressureHistoryUiState(
                systolicChart = systolicChart,
                diastolicChart = diastolicChart,
                heartRateChart = pulseChart,
                heartRateAfibChart = hrChart,
                medicationsChart = medChart,
                sysMax = if (sysMax > 0) sysMax else 140F,
                diaMin = diaMin,
                pulseMax = if (pulseMax > 0) pulseMax else 80F,
                pulseMin = pulseMin,
            )
        }
    }

    private fun loadMedicationEntries(): List<ActivityTakenTime> {
        return carePlanDao.getCareplans(userId.get()).map { plan ->
            plan.copy(careplanItems = plan.careplanItems.filter { it.type == "MEDICATION" })
        }.filter { it.careplanItems.isNotEmpty() }.map { plan ->
            plan.careplanItems.map { item ->
                CareplanItemWithMedication(item, plan, null)
            }
        }.flatten().let { activities ->
            if (activities.isEmpty()) return emptyList()
            val dateRange = CareplanTimeCalculator().getDistinctTimes(System.currentTimeMillis(), activities)
            todosDao.getTodosByCompletionTimes(userId.get(), dateRange).filter { activityTakenTime ->
                activities.any {
                    it.careplanItem._id == activityTakenTime.careplanItemLocalId ||
                            it.careplanItem.remoteId == activityTakenTime.careplanItemRemoteId
                }
            }
        }
    }


    /**
     * Uses exact float equality on the first component of each point. Any chart with no matching
     * point leaves that field null.
     */
    fun findEntryForValue(pulse: Float): BPMeasurement {
        return BPMeasurement().apply {
            sys = uiState.value.systolicChart.points.firstOrNull { it.first == pulse }?.second?.toInt()
            dia = uiState.value.diastolicChart.points.firstOrNull { it.first == pulse }?.second?.toInt()
            this.pulse = uiState.value.heartRateChart.points.firstOrNull { it.first == pulse }?.second?.toInt()
        }
    }
}
