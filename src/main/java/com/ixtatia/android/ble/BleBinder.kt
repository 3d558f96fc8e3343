/*
 * Forwards Bluetooth bond-state broadcasts to one optional listener. As a lifecycle observer, it
 * registers for ACTION_BOND_STATE_CHANGED on ON_RESUME and unregisters on ON_PAUSE, so events
 * arrive only while its owner is resumed. register and unregister must alternate.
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

class BleBinder(private val context: Context) : BroadcastReceiver(), LifecycleObserver {

    /**
     * Only one listener is held, and setListener replaces any earlier one. Until one is set,
     * received events are dropped.
     */
    private var listener: BondStateListener? = null

    fun setListener(listener: BondStateListener) {
        this.listener = listener
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        // All three extras must be present. A missing bond-state key would otherwise read as 0
        // from getInt below.
        if (intent == null || intent.extras == null
                || !intent.extras!!.containsKey(BluetoothDevice.EXTRA_DEVICE)
                || !intent.extras!!.containsKey(BluetoothDevice.EXTRA_BOND_STATE)
                || !intent.extras!!.containsKey(BluetoothDevice.EXTRA_PREVIOUS_BOND_STATE)) return

        val device = intent.extras!!.getParcelable<BluetoothDevice>(BluetoothDevice.EXTRA_DEVICE)
        device?.let {
            listener?.onBondStateChanged(intent.extras!!.getInt(BluetoothDevice.EXTRA_BOND_STATE),
                    intent.extras!!.getInt(BluetoothDevice.EXTRA_PREVIOUS_BOND_STATE), device)
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun register() {
        val filter = IntentFilter(BluetoothDevice.ACTION_BOND_STATE_CHANGED)
        context.registerReceiver(this, filter)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun unregister() {
        // Android throws IllegalArgumentException when unregistering a receiver that is not
        // currently registered, so this relies on a preceding register.
        context.unregisterReceiver(this)
    }

    interface BondStateListener {
        fun onBondStateChanged(state: Int, previousState: Int, device: BluetoothDevice)
    }
}
