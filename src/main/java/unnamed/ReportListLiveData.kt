package unnamed

import android.content.Context
import com.ixtatia.android.daos.TemperatureDao
import com.ixtatia.android.provider.TemperatureContentHelper
import kotlinx.coroutines.CoroutineScope

class ReportListLiveData(
    coroutineScope: CoroutineScope, context: Context, private val userId: Long
) : ContentObservingLiveData<List<TemperatureMeasurement>>(
    coroutineScope, context, CollectionUtils.listOf(
        TemperatureContentHelper.measurementsUri(userId),
        TemperatureContentHelper.syncStatusUri(userId)
    )
) {
    private val temperatureDao = TemperatureDao(context)

    override fun loadData(): List<TemperatureMeasurement> {
        // Returns daily measurements for this userId only.
        return temperatureDao.getDailyTemperatureMeasurements(userId)
    }
}
