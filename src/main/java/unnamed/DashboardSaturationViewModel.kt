/*
 * Supplies the dashboard's oxygen saturation card with the latest measurement and with the lowest
 * and highest readings of that measurement's day. The latest measurement comes from a LiveData
 * wrapper built for one user, and each new value is mapped into a display wrapper.
 * minMaxSaturationLiveData switches on that stream, derives start and end of day from the
 * measurement date, and queries the DAO for the minimum and maximum on the IO dispatcher. The
 * factory builds the wrapper and the DAO from the application and the user id.
 */
package unnamed

import com.ixtatia.android.provider.livedata.wrapper.LastSaturationMeasurementLiveDataWrapper

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.liveData
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import com.ixtatia.android.daos.SaturationDao
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.Date

class DashboardSaturationViewModel(
    application: Application,
    private val userId: Long,
    private val lastSaturationMeasurementLiveDataWrapper: LastSaturationMeasurementLiveDataWrapper,
    private val saturationDao: SaturationDao
) : BaseViewModel(application) {

    class SaturationViewModelFactory(
        private val application: Application,
        private val parentScope: CoroutineScope,
        private val userId: Long
    ) : ViewModelProvider.AndroidViewModelFactory(application) {

        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            val wrapper = LastSaturationMeasurementLiveDataWrapper(application, userId)
            val dao = SaturationDao(application)
            @Suppress("UNCHECKED_CAST")
            return DashboardSaturationViewModel(application, userId, wrapper, dao) as T
        }
    }

    /**
     * A null measurement still emits a wrapper, with null saturation and null date, so observers
     * see the empty state.
     */
    fun getLastSaturationLiveData(): LiveData<DashboardSaturationMeasurementWrapper> =
        lastSaturationMeasurementLiveDataWrapper.saturationMeasurementLiveData.map { measurement ->
            DashboardSaturationMeasurementWrapper(
                spo2 = Spo2LastMeasurementValue(measurement?.saturation?.toInt(), null),
                date = measurement?.date
            )
        }

    fun getFeatureEnabled(): LiveData<Boolean> = LoadingStatus.liveData

    /**
     * Null in gives null out, which later makes both the min and max lookups return null.
     */
    private fun toEndOfDayMillis(date: Long?): Long? = date?.let { DateUtils.endOfDay(Date(it)).time }

    private fun toStartOfDayMillis(date: Long?): Long? = date?.let { DateUtils.startOfDay(Date(it)).time }

    private suspend fun getMinSaturationMeasurement(startMillis: Long?, endMillis: Long?): SaturationMeasurement? {
        // Both bounds are needed; a missing date yields null rather than an unbounded query.
        return if (startMillis != null && endMillis != null) {
            return withContext(Dispatchers.IO) {
                saturationDao.findMinMeasurement(userId, startMillis, endMillis)
            }
        } else {
            return null
        }
    }

    private suspend fun getMaxSaturationMeasurement(startMillis: Long?, endMillis: Long?): SaturationMeasurement? {
        return if (startMillis != null && endMillis != null) {
            return withContext(Dispatchers.IO) {
                saturationDao.findMaxMeasurement(userId, startMillis, endMillis)
            }
        } else {
            return null
        }
    }

    /**
     * A new LiveData chain is built on each read of this property. For each latest measurement,
     * the min and max of its day are queried one after the other and emitted as a two-item list,
     * Max first, then Min. With no measurement, both items carry null values.
     */
    val minMaxSaturationLiveData: LiveData<List<ValueItem>>
        get() = this.getLastSaturationLiveData().switchMap {
            liveData<List<ValueItem>> {
                val toMillis = toEndOfDayMillis(it.date)
                val fromMillis = toStartOfDayMillis(it.date)

                val min = getMinSaturationMeasurement(fromMillis, toMillis)
                val max = getMaxSaturationMeasurement(fromMillis, toMillis)

                val list = listOf<ValueItem>(
                    ValueItem.Max(max?.saturation?.toInt(), max?.heartRate),
                    ValueItem.Min(min?.saturation?.toInt(), min?.heartRate)
                )
                this.emit(list)
            }
        }
}
