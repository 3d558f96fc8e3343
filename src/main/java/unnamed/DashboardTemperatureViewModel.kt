/*
 * Turns the latest stored temperature reading into dashboard LiveData: the reading itself, plus
 * the lowest and highest values recorded on that reading's day. temperatureSummaryLiveData maps
 * each emission of the last-measurement wrapper into a DashboardTemperatureMeasurementWrapper.
 * minMaxTemperatureLiveData switches on that summary and asks the DAO for statistics between the
 * day bounds of its date. Every value goes through roundTemperatureValue, which converts to
 * Fahrenheit when that unit is set and rounds to one decimal. The unit is read once and then kept
 * for this ViewModel's lifetime. Factory builds fresh collaborators from the application and user
 * id.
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
import com.ixtatia.android.ble.DisconnectionReceiver
import com.ixtatia.android.daos.TemperatureDao
import com.ixtatia.android.provider.livedata.wrapper.LastTempMeasurementLiveDataWrapper
import com.ixtatia.android.ui.thermometer.Fahrenheit
import com.ixtatia.android.ui.thermometer.HtpMeasurementsManagerImpl
import com.ixtatia.android.ui.thermometer.TemperatureUnit
import com.ixtatia.android.utils.BluetoothManagerWrapper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.math.BigDecimal
import java.math.RoundingMode
import java.util.Date

class DashboardTemperatureViewModel(
    application: Application,
    disconnectionReceiver: DisconnectionReceiver,
    private val isDemoMode: Boolean,
    private val bluetoothManagerWrapper: BluetoothManagerWrapper,
    private val htpMeasurementsManager: HtpMeasurementsManager,
    private val lastTempMeasurementLiveDataWrapper: LastTempMeasurementLiveDataWrapper,
    private val temperatureDao: TemperatureDao,
    private val userId: Long,
    private val dailyActivityCompletionHelper: DailyActivityCompletionHelper
) : AndroidViewModel(application) {

    /**
     * Read on first use and cached, so a unit change made later is not seen by this instance; both
     * the rounding and the unit labels depend on it.
     */
    private val unitSettingsLazy = lazy { htpMeasurementsManager.getTemperatureUnit() }

    private val unitSettingsValue: TemperatureUnit
        get() = unitSettingsLazy.value

    /**
     * The getter builds a new mapped LiveData on each read, so an observer should read it once and
     * keep it. A null last measurement still yields a wrapper, with null temperature and date.
     */
    val temperatureSummaryLiveData: LiveData<DashboardTemperatureMeasurementWrapper>
        get() = lastTempMeasurementLiveDataWrapper.lastTempMeasurementLiveData.map { last: TemperatureMeasurement? ->
            DashboardTemperatureMeasurementWrapper(
                temperature = last?.temperature?.toFloat().roundTemperatureValue().toTempLastMeasurementValue(),
                date = last?.date,
                unit = unitSettingsValue.unitStringResource
            )
        }

    /**
     * Each new summary replaces the previous inner liveData source, so only the statistics for the
     * latest reading's day are delivered.
     */
    val minMaxTemperatureLiveData: LiveData<List<GlucoseStatisticItem>>
        get() = temperatureSummaryLiveData.switchMap { measurement: DashboardTemperatureMeasurementWrapper ->
            liveData<List<GlucoseStatisticItem>> {
                // Both bounds come from the reading's own timestamp; with no date, no query runs
                // and both statistics are emitted as null.
                val maxTime = measurement.date?.endOfDayMillis()
                val minTime = measurement.date?.startOfDayMillis()
                // The DAO read is moved to Dispatchers.IO so the liveData block, which starts on
                // the main thread, does not block it.
                val minMax = if (maxTime != null && minTime != null) withContext(Dispatchers.IO) {
                    temperatureDao.getTemperatureStatistics(userId, minTime, maxTime)
                } else null
                // The list always holds exactly two items, minimum first and maximum second.
                emit(
                    listOf(
                        GlucoseStatisticItem.MinStatistic(minMax?.min?.toFloat().roundTemperatureValue(), unitSettingsValue.unitStringResource),
                        GlucoseStatisticItem.MaxStatistic(minMax?.max?.toFloat().roundTemperatureValue(), unitSettingsValue.unitStringResource)
                    )
                )
            }
        }

    /**
     * The Float goes through its string form before BigDecimal, so 36.65f becomes "36.65" and
     * rounds HALF_UP to 36.7; building from the binary double value (about 36.6499) would give
     * 36.6. A null input stays null.
     */
    private fun Float?.roundTemperatureValue(): Double? {
        if (this == null) return null
        val bigDecimal = BigDecimal(
            (if (unitSettingsValue == Fahrenheit) this.celsiusToFahrenheit() else this).toString()
        )
        return bigDecimal.setScale(1, RoundingMode.HALF_UP).toDouble()
    }

    /**
     * Timestamps are wrapped in Date for DateUtils and turned back into epoch milliseconds for the
     * DAO query.
     */
    private fun Long.startOfDayMillis() = DateUtils.startOfDay(Date(this)).time
    private fun Long.endOfDayMillis() = DateUtils.endOfDay(Date(this)).time

    private fun Double?.toTempLastMeasurementValue(): TempLastMeasurementValue {
        return TempLastMeasurementValue(this)
    }

    class Factory(
        private val application: Application,
        private val disconnectionReceiver: DisconnectionReceiver,
        private val isDemoMode: Boolean,
        private val parentScope: CoroutineScope,
        private val userId: Long
    ) : ViewModelProvider.AndroidViewModelFactory(application) {
        /**
         * Each call creates new instances of the manager, DAO, wrapper and helper, all bound to
         * this factory's application and userId.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            val htpMeasurementsManager = HtpMeasurementsManagerImpl(application)
            val lastTempMeasurementLiveDataWrapper = LastTempMeasurementLiveDataWrapper(application, userId)
            val temperatureDao = TemperatureDao(application)
            val bluetoothManagerWrapper = BluetoothManagerWrapper(application)
            val dailyActivityCompletionHelper = DailyActivityCompletionHelper(application, userId)
            return DashboardTemperatureViewModel(
                application,
                disconnectionReceiver,
                isDemoMode,
                bluetoothManagerWrapper,
                htpMeasurementsManager,
                lastTempMeasurementLiveDataWrapper,
                temperatureDao,
                userId,
                dailyActivityCompletionHelper
            ) as T
        }
    }
}
