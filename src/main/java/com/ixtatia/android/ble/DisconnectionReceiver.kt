/*
 * Relays ACL disconnection broadcasts to every added listener while its lifecycle owner is
 * resumed. It registers on ON_RESUME and unregisters on ON_PAUSE. Each event is logged, then the
 * listeners are called in the order they were added.
 */
package com.ixtatia.android.ble

import android.bluetooth.BluetoothDevice
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import unnamed.Logger

class DisconnectionReceiver(private val context: Context) : BroadcastReceiver(), LifecycleObserver {

    /**
     * The list only grows. Adding the same listener twice means it is notified twice per
     * disconnection.
     */
    private val listeners = mutableListOf<DisconnectListener>()

    fun addListener(listener: DisconnectListener) {
        listeners.add(listener)
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        // Only the device extra is required. Intents without it are ignored.
        if (intent == null || intent.extras == null || !intent.extras!!.containsKey(
                BluetoothDevice
                    .EXTRA_DEVICE)) return

        val device = intent.extras!!.getParcelable<BluetoothDevice>(BluetoothDevice.EXTRA_DEVICE)
        device?.let {
            Logger.log("Device $it is now disconnected, notifying listeners")
            listeners.forEach(action = { listener -> listener.onDisconnected(device) })
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun register() {
        val filter = IntentFilter(BluetoothDevice.ACTION_ACL_DISCONNECTED)
        context.registerReceiver(this, filter)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun unregister() {
        context.unregisterReceiver(this)
    }

    interface DisconnectListener {
        fun onDisconnected(device: BluetoothDevice)
    }
}
