package com.ixtatia.android.utils

import android.content.BroadcastReceiver
import android.content.Context
import android.content.IntentFilter
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LiveData
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import androidx.localbroadcastmanager.content.LocalBroadcastManager

/**
 * Broadcast receiver whose registration follows a lifecycle owner:
 * it is registered when the owner is created and unregistered when the owner is destroyed.
 * Received data is exposed to observers through [liveData].
 */
abstract class BaseBroadcastHandler<T : Any?>(protected val context: Context) : BroadcastReceiver(), LifecycleObserver {

    private val broadcastManager: LocalBroadcastManager by lazy { LocalBroadcastManager.getInstance(context) }
    /**
     * Nullable so subclasses can publish an explicit "no data" value; observers see only the
     * latest value.
     */
    protected val mutableData = MutableLiveData<T?>()
    protected abstract val intentFilter: IntentFilter
    val liveData: LiveData<T?>
        get() = mutableData

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun register() {
        // Registers with the local broadcast manager, so only broadcasts sent in-process through
        // the same manager reach this receiver.
        broadcastManager.registerReceiver(this, intentFilter)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun unregister() {
        // Must pair with register(); if the owner is destroyed without a prior ON_CREATE, there is
        // no registration to remove.
        broadcastManager.unregisterReceiver(this)
    }
}
