/*
 * Immutable record of one pressure reading with pulse, time, timezone, source, user and device.
 */
package com.ixtatia.android.bp

data class BleBPMeasurement(
    val userId: Long,
    val deviceId: String,
    val sys: Int,
    val dia: Int,
    val meanPressure: Int,
    val heartRate: Int,
    val time: Long,
    val timezone: String,
    val source: Int
)
