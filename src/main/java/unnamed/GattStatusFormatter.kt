/*
 * Maps a GATT status code to its constant's name for logs, checking the branches in order so the
 * first match wins.
 */
package unnamed

import android.bluetooth.BluetoothGatt

/**
 * Names of GATT status codes, for logs and error messages.
 */
object GattStatusFormatter {
    /**
     * Any status not listed comes back as "UNKNOWN (n)" with its number, so the code itself still
     * reaches the log.
     */
    fun format(status: Int): String = when (status) {
        BluetoothGatt.GATT_SUCCESS -> "GATT_SUCCESS"
        BluetoothGatt.GATT_READ_NOT_PERMITTED -> "GATT_READ_NOT_PERMITTED"
        BluetoothGatt.GATT_WRITE_NOT_PERMITTED -> "GATT_WRITE_NOT_PERMITTED"
        BluetoothGatt.GATT_INSUFFICIENT_AUTHENTICATION -> "GATT_INSUFFICIENT_AUTHENTICATION"
        BluetoothGatt.GATT_REQUEST_NOT_SUPPORTED -> "GATT_REQUEST_NOT_SUPPORTED"
        BluetoothGatt.GATT_INSUFFICIENT_ENCRYPTION -> "GATT_INSUFFICIENT_ENCRYPTION"
        BluetoothGatt.GATT_INVALID_OFFSET -> "GATT_INVALID_OFFSET"
        BluetoothGatt.GATT_INVALID_ATTRIBUTE_LENGTH -> "GATT_INVALID_ATTRIBUTE_LENGTH"
        BluetoothGatt.GATT_CONNECTION_CONGESTED -> "GATT_CONNECTION_CONGESTED"
        // These codes have no BluetoothGatt constant used here, so they are matched by their
        // numbers.
        8 -> "GATT_CONN_TIMEOUT"
        19 -> "GATT_CONN_TERMINATE_PEER_USER"
        133 -> "GATT_ERROR"
        BluetoothGatt.GATT_FAILURE -> "GATT_FAILURE"
        else -> "UNKNOWN ($status)"
    }
}
