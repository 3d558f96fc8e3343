/*
 * Wraps three BluetoothLeScanner calls (flushing pending results, starting a scan and stopping a
 * scan) so that each runs only when the context reports Bluetooth permissions. Otherwise the call
 * does nothing and returns Unit.
 */
package unnamed

import android.annotation.SuppressLint
import android.bluetooth.le.BluetoothLeScanner
import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanFilter
import android.bluetooth.le.ScanSettings
import android.content.Context

/**
 * The lint suppression relies on the hasBluetoothPermissions check guarding each call.
 */
@SuppressLint("MissingPermission")
fun BluetoothLeScanner.flushResults(context: Context, scanCallback: ScanCallback) =
    when (context.hasBluetoothPermissions()) {
        true -> flushPendingScanResults(scanCallback)
        else -> Unit
    }

@SuppressLint("MissingPermission")
fun BluetoothLeScanner.startScan(
    context: Context,
    filters: List<ScanFilter>,
    scanSettings: ScanSettings,
    scanCallback: ScanCallback
) =
    when (context.hasBluetoothPermissions()) {
        true -> startScan(filters, scanSettings, scanCallback)
        else -> Unit
    }

@SuppressLint("MissingPermission")
fun BluetoothLeScanner.stopScan(
    context: Context,
    scanCallback: ScanCallback
) =
    when (context.hasBluetoothPermissions()) {
        true -> stopScan(scanCallback)
        else -> Unit
    }
