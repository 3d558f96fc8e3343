/*
 * Loads one user's onboarding items through a provider and publishes them as LiveData.
 * Construction starts the first load, and refresh repeats it.
 */
package unnamed

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

/**
 * The devices a user can add, each with whether it is set up already; read at start and again on
 * refresh (after each device's set-up returns).
 */
class DevicesOnboardingViewModel(application: Application, userId: Long) : AndroidViewModel(application) {

    private val itemsProvider = DevicesOnboardingItemsProvider(application, userId)

    private val mutableDevices = MutableLiveData<List<DeviceOnboardingItem>>()
    val devices: LiveData<List<DeviceOnboardingItem>> = mutableDevices

    init {
        refresh()
    }

    fun refresh() {
        // viewModelScope cancels the load when the view model is cleared, and sets the value on
        // the main thread. If refreshes overlap, each one publishes, and the last to finish wins.
        viewModelScope.launch {
            mutableDevices.value = itemsProvider.getOnboardingItems()
        }
    }

    /**
     * Ignores modelClass and always builds this view model, so it suits only requests for
     * DevicesOnboardingViewModel.
     */
    class Factory(private val application: Application, private val userId: Long) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T =
            DevicesOnboardingViewModel(application, userId) as T
    }
}
