/*
 * Loads one profile by id away from the main thread and exposes it as LiveData. The Factory
 * carries the id so the view model can be built with it.
 */
package unnamed

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.liveData
import com.ixtatia.android.provider.ProfileProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ClaimMeasurementsListActivityViewModel(application: Application, private val profileId: Long) : AndroidViewModel(application) {

    /**
     * Each read of this getter builds a new liveData block and so starts a new load; callers
     * should keep the returned instance. The load runs on Dispatchers.IO, and distinctUntilChanged
     * drops a value equal to the last one.
     */
    val profileLiveData: LiveData<Profile>
        get() = liveData {
            val profile = withContext(Dispatchers.IO){
                ProfileProvider.getProfile(getApplication(), profileId)
            }
            emit(profile)
        }.distinctUntilChanged()


    class Factory(private val application: Application, private val profileId: Long) : ViewModelProvider.AndroidViewModelFactory(application) {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // Returns this view model whatever modelClass is requested.
            return ClaimMeasurementsListActivityViewModel(application, profileId) as T
        }
    }

}
