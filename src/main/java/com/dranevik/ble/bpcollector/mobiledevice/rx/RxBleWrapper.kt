package com.dranevik.ble.bpcollector.mobiledevice.rx

import android.annotation.SuppressLint
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothProfile
import android.content.Context
import unnamed.ConnectionState
import unnamed.Observable
import unnamed.ScanOutcome
import unnamed.Schedulers
import unnamed.Single
import io.reactivex.SingleEmitter

internal class RxBleWrapper(private val context: Context) {

    // Connects only long enough to learn whether the device is reachable, then disconnects.
    private fun connectToDevice(device: BluetoothDevice) = Single.create<ConnectionState> {
        // Passing false asks for a direct connection rather than waiting for the device to come
        // into range.
        device.connectGatt(
            context,
            false,
            object : BluetoothGattCallback() {
                @SuppressLint("MissingPermission")
                override fun onConnectionStateChange(gatt: BluetoothGatt, status: Int, newState: Int) {
                    val state = when (newState) {

                        BluetoothProfile.STATE_CONNECTED -> {
                            // Disconnecting right away keeps this a reachability probe. The later
                            // disconnected callback then reaches the else branch, which closes the
                            // GATT.
                            gatt.disconnect()
                            ConnectionState.Connected(gatt.device)
                        }
                        else -> {
                            gatt.close()
                            ConnectionState.Disconnected
                        }
                    }
                    it.emitResult(state)
                }
            }
        )
    }

    // Tries the devices one after another (blocking) and emits the first one that connects.
    private fun connectUntilFound(devices: List<BluetoothDevice>, deviceEmitter: SingleEmitter<ScanOutcome>) {
        for (device in devices) {
            // Blocks the subscribing thread until this device reports a state, so list order sets
            // priority.
            val state = connectToDevice(device).blockingGet()
            if (state is ConnectionState.Connected) {
                deviceEmitter.emitResult(ScanOutcome.Found(state.device))
                return
            }
        }
        // Reached when every device ended in a state other than Connected.
        deviceEmitter.emitNotFound()
    }

    private fun <T> SingleEmitter<T>.emitResult(search: T) {
        // Skips emitting once the subscriber has gone.
        if (!isDisposed) {
            onSuccess(search)
        }
    }

    private fun SingleEmitter<ScanOutcome>.emitNotFound() {
        emitResult(ScanOutcome.NotFound)
    }

    fun connectDevices(devices: List<BluetoothDevice>) = Single.create<ScanOutcome> {
        when {
            // An empty list gives NotFound without touching Bluetooth.
            devices.isEmpty() -> it.emitNotFound()
            else -> connectUntilFound(devices, it)
        }
    }

    /**
     * The bondedDevices argument is read on the calling thread before just() runs, not on the io
     * scheduler.
     */
    fun getBondedDevices(bluetoothAdapter: BluetoothAdapter): Observable<MutableSet<BluetoothDevice>> =
        Observable.just(bluetoothAdapter.bondedDevices)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())

}
