/*
 * Checks which bonded Bluetooth devices can be reached by opening a short GATT connection to each
 * one in turn. connectDevices wraps the search in a Single. connectUntilFound blocks on
 * connectToDevice for each device and stops at the first that connects; if none connects, it emits
 * NotAvailable. getBondedDevices supplies the adapter's bonded set. Results go through emitResult,
 * which skips emitters that are already disposed.
 */
package com.dranevik.ble.bpcollector.mobiledevice.rx

import android.annotation.SuppressLint
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothProfile
import android.content.Context
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.schedulers.Schedulers

internal class RxBleWrapper(private val context: Context) {

    // Connects only long enough to learn whether the device is reachable, then disconnects.
    private fun connectToDevice(device: BluetoothDevice) = Single.create<BleConnectionResult> {
        // autoConnect is false, so this is one direct attempt that ends in a single state
        // callback.
        device.connectGatt(
            context,
            false,
            object : BluetoothGattCallback() {
                @SuppressLint("MissingPermission")
                override fun onConnectionStateChange(gatt: BluetoothGatt, status: Int, newState: Int) {
                    val state = when (newState) {

                        BluetoothProfile.STATE_CONNECTED -> {
                            // Disconnecting can fire the callback again; the later onSuccess is
                            // dropped because the Single has already completed.
                            gatt.disconnect()
                            BleConnectionResult.Connected(gatt.device)
                        }
                        else -> {
                            gatt.close()
                            BleConnectionResult.NotConnected
                        }
                    }
                    it.emitResult(state)
                }
            }
        )
    }

    // Tries the devices one after another (blocking) and emits the first one that connects.
    private fun connectUntilFound(devices: List<BluetoothDevice>, deviceEmitter: SingleEmitter<BondedDeviceStatus>) {
        for (device in devices) {
            // This blocks until the callback emits. connectDevices sets no scheduler, so the wait
            // runs on whichever thread subscribes.
            val state = connectToDevice(device).blockingGet()
            if (state is BleConnectionResult.Connected) {
                deviceEmitter.emitResult(BondedDeviceStatus.Available(state.bluetoothDevice))
                return
            }
        }
        deviceEmitter.emitNotFound()
    }

    private fun <T : Any> SingleEmitter<T>.emitResult(search: T) {
        if (!isDisposed) {
            onSuccess(search)
        }
    }

    private fun SingleEmitter<BondedDeviceStatus>.emitNotFound() {
        emitResult(BondedDeviceStatus.NotAvailable)
    }

    fun connectDevices(devices: List<BluetoothDevice>) = Single.create<BondedDeviceStatus> {
        when {
            devices.isEmpty() -> it.emitNotFound()
            else -> connectUntilFound(devices, it)
        }
    }

    /**
     * The bonded set is read when this method is called, not on subscription, so subscribeOn does
     * not move that read to the io scheduler.
     */
    fun getBondedDevices(bluetoothAdapter: BluetoothAdapter): Observable<MutableSet<BluetoothDevice>> =
        Observable.just(bluetoothAdapter.bondedDevices)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())

}
