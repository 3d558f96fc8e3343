/*
 * Keeps the device statistic of one user and device. setDeviceId loads the stored statistic on the
 * IO dispatcher or creates a new one. setBatteryLevel writes the level, saves the statistic on IO,
 * then requests an update and a fresh copy. setDeviceId must come first; before it, deviceId is
 * null and saveStatistics does nothing.
 */
package unnamed

import android.content.Context
import com.ixtatia.android.provider.StatisticProviderHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DranevikArm2StatisticHelper(
    private val context: Context,
    private val userId: Long
) {

    private var deviceId: String? = null
    private var statistic: DeviceStatistic? = null

    private suspend fun getCurrentStatistics() =
        withContext(Dispatchers.IO) {
            StatisticProviderHelper.getStatistic(context, userId, deviceId)
        }

    private fun createStatistic(deviceId: String): DeviceStatistic =
        DeviceStatistic(userId).apply {
            this.deviceId = deviceId
        }

    private fun saveStatistics() {
        deviceId?.let {
            StatisticProviderHelper.requestStatisticUpdate(context, userId, it)
            StatisticProviderHelper.requestStatistic(context, userId, it)
        }
    }

    suspend fun setDeviceId(deviceId: String?) {
        // A null id returns early and keeps the previous id and statistic.
        this.deviceId = deviceId ?: return
        statistic = getCurrentStatistics() ?: createStatistic(deviceId)
    }

    suspend fun setBatteryLevel(batteryLevel: Int) {
        statistic?.batteryStatus = batteryLevel
        withContext(Dispatchers.IO) {
            StatisticProviderHelper.saveStatistic(context, statistic)
        }
        saveStatistics()
    }

}
