/*
 * Turns the loader's latest glucose measurement into a GlucoseState, converted to the unit stored
 * in settings and rounded to one decimal. Each new state also triggers a DAO query for the lowest
 * and highest readings on that measurement's calendar day. That query runs off the main thread,
 * and its results are emitted as a Min item followed by a Max item. The unit is read from storage
 * on each emission, so a settings change takes effect at the next update. The factory gives the
 * loader a MainScope that is cancelled when the view model is closed.
 */
package unnamed

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.liveData
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import com.ixtatia.android.daos.GlucoseDao
import com.ixtatia.android.ui.glucometer.GlucometerSettingsStorage
import com.ixtatia.android.ui.glucometer.Milligram
import com.ixtatia.android.ui.glucometer.Millimole
import java.math.BigDecimal
import java.math.RoundingMode
import java.util.Date
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.withContext

class GlucoseViewModel(
    application: Application,
    private val lastBgMeasurementLiveDataWrapper: ConnectionLiveDataLoader,
    private val glucometerStorage: GlucometerSettingsStorage,
    private val glucoseDao: GlucoseDao,
    private val userId: Long
) : AndroidViewModel(application) {

    class ViewModelFactory(
        private val application: Application,
        private val parentScope: CoroutineScope,
        private val glucometerStorage: GlucometerSettingsStorage,
        private val userId: Long
    ) :
        ViewModelProvider.AndroidViewModelFactory(application) {
        /**
         * The cast is unchecked: a GlucoseViewModel is returned whatever modelClass asks for.
         */
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // The loader runs in a scope of the view model's own, cancelled when it is cleared:
            // parentScope ends with a rotation that the view model outlives.
            val scope = MainScope()
            val provider = ConnectionLiveDataLoader(scope, application, userId)
            val glucoseDao = GlucoseDao(application)
            return GlucoseViewModel(
                application,
                provider,
                glucometerStorage,
                glucoseDao,
                userId
            ).apply { addCloseable { scope.cancel() } } as T
        }
    }

    fun getLastMeasurementState(): LiveData<GlucoseState> {
        // A null measurement still yields a state, with null value, meal relation and timestamp.
        return lastBgMeasurementLiveDataWrapper
            .liveData
            .map { glucoseMeasurement ->
                val lastMeasure = glucoseMeasurement
                    ?.let { convertToUnit(it.glucose) }
                    ?.toFloat()
                    .roundToOneDecimal()
                GlucoseState(
                    value = BGLastMeasurementValue(
                        lastMeasure,
                        glucoseMeasurement?.mealTimeRelation
                    ),
                    timestamp = glucoseMeasurement?.measureDate,
                    unit = glucometerStorage.getGlucoseUnit().unitStringResource
                )
            }
    }

    fun getMinMaxGlucoseLiveData(): LiveData<List<GlucoseStatisticItem>> =
        getLastMeasurementState().switchMap { glucoseState ->
            liveData {
                val endOfDayMillis = glucoseState.timestamp?.endOfDayMillis()
                val startOfDayMillis = glucoseState.timestamp?.startOfDayMillis()
                // Without a timestamp no query runs, and both statistics are emitted with null
                // values.
                val minMax = if (endOfDayMillis == null || startOfDayMillis == null) null
                else
                    withContext(Dispatchers.Default) {
                        val minMaxGlucose: MinMaxGlucose =
                            glucoseDao
                                .getGlucoseRange(userId, startOfDayMillis, endOfDayMillis)
                                .let { minMaxGlucose ->
                                    MinMaxGlucose(
                                        max = minMaxGlucose?.max?.let { convertToUnit(it) },
                                        min = minMaxGlucose?.min?.let { convertToUnit(it) }
                                    )
                                }
                        minMaxGlucose
                    }

                emit(
                    listOf(
                        GlucoseStatisticItem.MinStatistic(
                            value = minMax?.min,
                            unit = glucoseState.unit
                        ),
                        GlucoseStatisticItem.MaxStatistic(
                            value = minMax?.max, unit = glucoseState.unit
                        )
                    )
                )
            }
        }

    /**
     * Readings are kept in mmol/L: in mmol/L they pass through, in mg/dL they are converted.
     */
    private fun convertToUnit(value: Double): Double {
        var result = value
        // The unit is read at each call, so one emission never mixes units.
        when (glucometerStorage.getGlucoseUnit()) {
            Millimole -> Unit
            Milligram -> {
                // Only the Milligram setting changes the value, through Millimole.toMilligram.
                result = Millimole.toMilligram(result)
            }
        }

        return result
    }

    /**
     * Maps a timestamp to the start of its day in milliseconds via DateUtils; null stays null.
     */
    private fun Long?.startOfDayMillis(): Long? {
        return this?.let { timestamp ->
            val date = Date(timestamp)
            val startOfDay = DateUtils.startOfDay(date)

            startOfDay.time
        }
    }

    /**
     * Same as startOfDayMillis, but for the end of the day; the two bounds form the DAO query
     * range.
     */
    private fun Long?.endOfDayMillis(): Long? {
        return this?.let { timestamp ->
            val date = Date(timestamp)
            val endOfDay = DateUtils.endOfDay(date)

            endOfDay.time
        }
    }

    /**
     * Going through toString avoids float binary noise: 5.65f becomes "5.65", and HALF_UP rounds
     * it to 5.7.
     */
    private fun Float?.roundToOneDecimal(): Double? = this?.let { t ->
        BigDecimal(t.toString()).setScale(1, RoundingMode.HALF_UP)
    }?.toDouble()
}
