/*
 * Helpers for reading a BluetoothGattCharacteristic: checking its property bits and decoding a
 * date-time from its value. The UINT width helper sets the byte offsets that getTimeInMillis uses
 * to walk a packed layout of year (2 bytes), month, day, hours, minutes and seconds (1 byte each).
 * Missing bytes fall back to a caller-supplied default instead of failing.
 */
package com.ixtatia.android.htp

import android.bluetooth.BluetoothGattCharacteristic
import java.util.Calendar

fun BluetoothGattCharacteristic.isIndicatable(): Boolean {
    return containsProperty(BluetoothGattCharacteristic.PROPERTY_INDICATE)
}

fun BluetoothGattCharacteristic.isNotifiable(): Boolean {
    return containsProperty(BluetoothGattCharacteristic.PROPERTY_NOTIFY)
}

/**
 * Infix and binds tighter than !=, so this masks the property bits first and then checks whether
 * any requested bit is set.
 */
fun BluetoothGattCharacteristic.containsProperty(property: Int): Boolean {
    return properties and property != 0
}

/**
 * Gives 0 for any format other than the three unsigned ones, which would make offsets built from
 * it point at the wrong byte.
 */
fun getUIntFieldByteCount(format: Int): Int {
    return when (format) {
        BluetoothGattCharacteristic.FORMAT_UINT8 -> 1
        BluetoothGattCharacteristic.FORMAT_UINT16 -> 2
        BluetoothGattCharacteristic.FORMAT_UINT32 -> 4
        else -> 0
    }
}

/**
 * Returns timestamp in millis encoded in characteristic value starting at [offset],
 * or [defaultMillis] if any of the date fields is missing.
 */
fun BluetoothGattCharacteristic.getTimeInMillis(offset: Int, defaultMillis: Long = System.currentTimeMillis()): Long {
    // Relative to offset the fields sit at +0 (year, two bytes), +2 month, +3 day, +4 hours, +5
    // minutes and +6 seconds, so seven bytes are read in total.
    val year = getIntValue(BluetoothGattCharacteristic.FORMAT_UINT16, offset)
    val month = getIntValue(BluetoothGattCharacteristic.FORMAT_UINT8, offset + getUIntFieldByteCount(BluetoothGattCharacteristic.FORMAT_UINT16))
    val day = getIntValue(BluetoothGattCharacteristic.FORMAT_UINT8, offset + getUIntFieldByteCount(BluetoothGattCharacteristic.FORMAT_UINT16) + getUIntFieldByteCount(BluetoothGattCharacteristic.FORMAT_UINT8))
    val hours = getIntValue(BluetoothGattCharacteristic.FORMAT_UINT8, offset + getUIntFieldByteCount(BluetoothGattCharacteristic.FORMAT_UINT16) + getUIntFieldByteCount(BluetoothGattCharacteristic.FORMAT_UINT8) + 1)
    val minutes = getIntValue(BluetoothGattCharacteristic.FORMAT_UINT8, offset + getUIntFieldByteCount(BluetoothGattCharacteristic.FORMAT_UINT16) + getUIntFieldByteCount(BluetoothGattCharacteristic.FORMAT_UINT8) + 1 + getUIntFieldByteCount(BluetoothGattCharacteristic.FORMAT_UINT8))
    val seconds = getIntValue(BluetoothGattCharacteristic.FORMAT_UINT8, offset + getUIntFieldByteCount(BluetoothGattCharacteristic.FORMAT_UINT16) + getUIntFieldByteCount(BluetoothGattCharacteristic.FORMAT_UINT8) + 1 + getUIntFieldByteCount(BluetoothGattCharacteristic.FORMAT_UINT8) + 1)

    // getIntValue yields null when a field lies past the end of the value, so a short value
    // returns the default.
    if (year == null || month == null || day == null || hours == null || minutes == null || seconds == null) {
        return defaultMillis
    }

    // Uses the default time zone, so the same bytes give different millis on devices in different
    // zones.
    val calendar = Calendar.getInstance()
    calendar.set(Calendar.YEAR, year)
    // Calendar months start at 0, so a month byte of 1 becomes index 0.
    calendar.set(Calendar.MONTH, month - 1)
    calendar.set(Calendar.DAY_OF_MONTH, day)
    calendar.set(Calendar.HOUR_OF_DAY, hours)
    calendar.set(Calendar.MINUTE, minutes)
    calendar.set(Calendar.SECOND, seconds)
    calendar.set(Calendar.MILLISECOND, 0)

    return calendar.timeInMillis
}
