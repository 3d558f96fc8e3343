/*
 * Process-wide holder of the latest measurement history, observable as LiveData; clear resets it
 * to null.
 */
package unnamed

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

object MeasurementHistoryStore {
    private val historyData = MutableLiveData<List<Measurement?>?>()

    fun setHistory(history: List<Measurement?>) {
        // Setting value directly must happen on the main thread; LiveData throws otherwise.
        historyData.value = history
    }

    fun getHistory(): LiveData<List<Measurement?>?> = historyData

    fun clear() {
        historyData.value = null
    }
}
