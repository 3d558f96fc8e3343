/*
 * Loads one user device's statistic in the background on the given scope. AnnotationLoader gets
 * the statistic URI built from the same user and device, so a change there triggers another load.
 */
package unnamed

import android.content.Context
import com.ixtatia.android.provider.StatisticProviderHelper
import kotlinx.coroutines.CoroutineScope

/**
 * The statistic stored for one of the user's devices, loaded again whenever it changes.
 */
class DeviceDataLiveData(coroutineScope: CoroutineScope, context: Context, private val deviceId: String, private val userId: Long) :
    AnnotationLoader<DeviceStatistic>(coroutineScope, context, StatisticProviderHelper.statisticUri(userId, deviceId)) {

    override fun loadInBackground(): DeviceStatistic? = StatisticProviderHelper.getStatistic(context, userId, deviceId)
}
