/*
 * Keeps a measurement count and a cuff size for one device in user preferences. Each key ends with
 * the device id, so devices don't share values. The count is set to zero on construction when
 * missing, and after that it only grows by one per increment.
 */
package unnamed

import android.content.Context
import com.ixtatia.android.ui.storage.UserPreferencesStorage

/**
 * A storage for device measurements data.
 */
class DeviceMeasurementStore(context: Context, private val deviceId: Long) : UserPreferencesStorage(context, 0L) {

    init {
        // Starts the measurement count from zero when no count is stored yet.
        if (!hasKey(KEY_NUM_MEASUREMENTS + deviceId)) {
            putIntPref(KEY_NUM_MEASUREMENTS + deviceId, 0)
        }
    }

    private fun getMeasurementCount(): Int = getIntPref(KEY_NUM_MEASUREMENTS + deviceId, 0)

    private fun setMeasurementCount(count: Int) {
        putIntPref(KEY_NUM_MEASUREMENTS + deviceId, count)
    }

    fun getCuffSize(): Int {
        // -1 means no cuff size has been stored for this device.
        return getIntPref(KEY_CUFF_SIZE + deviceId, -1)
    }

    fun incrementMeasurementCount() {
        setMeasurementCount(count = getMeasurementCount() + 1)
    }

    fun setCuffSize(size: Int) {
        putIntPref(KEY_CUFF_SIZE + deviceId, size)
    }

    /**
     * True until the first increment, because the count starts at zero.
     */
    fun hasNoMeasurements() = getMeasurementCount() < 1

    companion object {
        private const val KEY_NUM_MEASUREMENTS = "dranevik_arm2_measurements_count"
        private const val KEY_CUFF_SIZE = "dranevik_arm2_cuff_size"
    }
}
