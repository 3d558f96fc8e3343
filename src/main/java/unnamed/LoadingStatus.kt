/*
 * Process-wide loading flag. Because postValue is used, any thread may set it, and observers get
 * the latest value on the main thread.
 */
package unnamed

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

object LoadingStatus {
    private val mutableLiveData = MutableLiveData<Boolean>()
    val liveData: LiveData<Boolean>
        get() = mutableLiveData

    fun setLoading(isLoading: Boolean) {
        mutableLiveData.postValue(isLoading)
    }
}
