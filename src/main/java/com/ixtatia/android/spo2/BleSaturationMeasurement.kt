/*
 * Holds one saturation and heart-rate reading, stamped with time, device and user.
 */
package com.ixtatia.android.spo2

data class BleSaturationMeasurement(private val userId: Long, private val deviceId: String, val saturation: Int, val heartRate: Int, val time: Long, private val timezoneOffset: Long, private val source: Int)
