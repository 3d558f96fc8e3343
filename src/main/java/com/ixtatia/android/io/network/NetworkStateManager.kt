/*
 * Publishes whether the device has a network as a LiveData<Boolean>, driven by a lifecycle owner.
 * observeNetworkState attaches the manager as a lifecycle observer; ON_START registers a callback
 * for cellular or Wi-Fi networks and ON_STOP removes it. Each onAvailable or onLost is posted to
 * the main thread, where ConnectivityUtils is queried again and a value is emitted only when the
 * result differs from the last known one.
 */
package com.ixtatia.android.io.network

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LiveData
import androidx.lifecycle.OnLifecycleEvent
import java.lang.ref.WeakReference
import unnamed.ConnectivityUtils
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import unnamed.Logger
import androidx.lifecycle.MutableLiveData

class NetworkStateManager(private val context: Context) : LifecycleObserver {

    private val connectivityManager: ConnectivityManager =
        context.applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    private val handler = Handler(Looper.getMainLooper())
    private val networkState = MutableLiveData<Boolean>()
    /**
     * Baseline taken at construction; updateConnectionState compares against it so that only
     * transitions are published.
     */
    private var connected: Boolean = ConnectivityUtils.isNetworkAvailable(context)
    private var networkCallback: ConnectivityManager.NetworkCallback? = null
    /**
     * Guards register and unregister, since start and stop events can repeat over a lifecycle.
     */
    private var registered = false

    private fun updateConnectionState() {
        val cAvailable = ConnectivityUtils.isNetworkAvailable(context)
        // For example, if connected is true and the new check is also true, nothing is emitted.
        if (connected == cAvailable) return
        // LiveData.setValue must run on the main thread, which is why updates arrive through the
        // main-looper handler.
        if (cAvailable) markConnected() else markDisconnected()
        connected = cAvailable
    }

    private fun markConnected() {
        networkState.value = true
    }

    private fun markDisconnected() {
        networkState.value = false
    }

    // Callbacks arrive on a binder thread; the state is re-checked on the main thread.
    private fun notifyNetworkChanged() {
        handler.post(this::updateConnectionState)
    }

    private fun registerCallback() {
        // A request with several transport types matches a network using any one of them.
        val builder = NetworkRequest.Builder()
            .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
            .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)

        val callback = NetworkChangeCallback(this)
        if (!registered) {
            try {
                connectivityManager.registerNetworkCallback(builder.build(), callback)
                // Set only after a successful call, so a failed registration leaves registered
                // false and the next ON_START tries again.
                registered = true
                networkCallback = callback
            } catch (e: IllegalArgumentException) {
                Logger.e(e, "Failed to register network callback")
            }
        }
    }

    private fun unregisterCallback() {
        if (registered) {
            try {
                networkCallback?.let { connectivityManager.unregisterNetworkCallback(it) }
                networkCallback = null
                // Cleared only if unregistering does not throw.
                registered = false
            } catch (e: IllegalArgumentException) {
                Logger.e(e, "Failed to unregister NetworkCallback")
            }
        }
    }

    fun observeNetworkState(lifecycleOwner: LifecycleOwner): LiveData<Boolean> {
        lifecycleOwner.lifecycle.addObserver(this)
        return networkState
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun subscribeOnNetworkChanges() {
        registerCallback()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun unsubscribeFromNetworkChanges() {
        unregisterCallback()
    }

    // Holds the manager weakly so a registered callback does not keep it alive.
    private class NetworkChangeCallback(networkStateManager: NetworkStateManager) :
        ConnectivityManager.NetworkCallback() {

        /**
         * If the manager has been collected, callbacks simply do nothing.
         */
        private val managerRef = WeakReference(networkStateManager)

        override fun onAvailable(network: Network) {
            scheduleNetworkStateUpdate()
        }

        override fun onLost(network: Network) {
            scheduleNetworkStateUpdate()
        }

        private fun scheduleNetworkStateUpdate() {
            managerRef.get()?.notifyNetworkChanged()
        }

    }

}
