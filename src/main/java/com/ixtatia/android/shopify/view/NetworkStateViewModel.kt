/*
 * Exposes NetworkStateManager's connectivity state to the UI as Boolean LiveData. The nested
 * factory ignores the requested class and always builds this view model with the injected manager.
 */
package com.ixtatia.android.shopify.view

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.distinctUntilChanged

import com.ixtatia.android.io.network.NetworkStateManager

class NetworkStateViewModel(private val networkStateManager: NetworkStateManager) : ViewModel() {

    /**
     * Observers are notified only on real changes: true, true, false reaches them as true, false.
     * Each call builds a new LiveData chain.
     */
    fun networkState(lifecycleOwner: LifecycleOwner): LiveData<Boolean> =
            networkStateManager
                    .observeNetworkState(lifecycleOwner)
                    .distinctUntilChanged()

    class NetworkStateViewModelFactory(val application: Application,
                                       private val networkStateManager: NetworkStateManager)
        : ViewModelProvider.AndroidViewModelFactory(application) {

        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return NetworkStateViewModel(networkStateManager) as T
        }
    }
}
