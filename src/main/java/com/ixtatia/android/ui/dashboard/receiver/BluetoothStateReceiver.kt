/*
 * Tracks the system Bluetooth adapter state and exposes it as LiveData for a lifecycle owner that
 * adds this as an observer. The receiver registers for adapter state changes on resume and
 * unregisters on pause, so it only gets updates while the owner is in the foreground.
 */
package com.ixtatia.android.ui.dashboard.receiver

import android.bluetooth.BluetoothAdapter
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LiveData
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.distinctUntilChanged

class BluetoothStateReceiver(private val context: Context) : BroadcastReceiver(), LifecycleObserver {

    private val state = MutableLiveData<Int>()

    fun getState(): LiveData<Int> {
        // Each call wraps the state in a new distinctUntilChanged LiveData, so two STATE_ON
        // broadcasts in a row reach an observer once.
        return state.distinctUntilChanged()
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        // A null intent or a missing extra is treated as STATE_OFF.
        val extra = intent?.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_OFF) ?: BluetoothAdapter.STATE_OFF
        // postValue hands the value to the main thread, so observers are always updated there.
        state.postValue(extra)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun register() {
        context.registerReceiver(this, IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED))
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun unregister() {
        context.unregisterReceiver(this)
    }
}
