/*
 * Builds one DeviceDataLiveData for a device and user and exposes it as read-only LiveData.
 */
package unnamed

import android.content.Context
import androidx.lifecycle.LiveData
import kotlinx.coroutines.CoroutineScope

class DeviceStateHolder(coroutineScope: CoroutineScope, context: Context, userId: Long, deviceId: String) :
    ContextLiveDataBase(context, userId) {
    private val dataSource = DeviceDataLiveData(coroutineScope, context, deviceId, userId)
    /**
     * Each call returns the same instance, so every observer shares one source.
     */
    fun getDeviceState(): LiveData<DeviceStatistic> = dataSource
}
