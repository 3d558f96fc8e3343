/*
 * Passes device status codes from a local broadcast into a LiveData for a lifecycle owner. The
 * receiver registers on create and unregisters on destroy, so it keeps listening while the owner
 * is paused. Each broadcast replaces the current state, and repeated values are not filtered out.
 */
package com.ixtatia.android.ui.dashboard.receiver.bp

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LiveData
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import androidx.localbroadcastmanager.content.LocalBroadcastManager

class DeviceStateReceiver(private val context: Context) : BroadcastReceiver(), LifecycleObserver {

    private val _state = MutableLiveData<Int>()
    val state: LiveData<Int>
        get() = _state

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun register() {
        LocalBroadcastManager.getInstance(context).registerReceiver(this, IntentFilter("com.dranevik.bleservice.Notifications.DEVICE_STATUSES"))
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun unregister() {
        LocalBroadcastManager.getInstance(context).unregisterReceiver(this)
    }

    /**
     * Unlike the other receivers here, the parameters are non-null. A status missing from the
     * intent is read as 1.
     */
    override fun onReceive(context: Context, intent: Intent) {
        val extra = intent.getIntExtra("DEVICE_STATUS", 1)
        // setValue needs the main thread, and LocalBroadcastManager delivers broadcasts there.
        _state.setValue(extra)
    }
}
