/*
 * HtpEvent carrying a temperature value plus two separate long timestamps.
 */
package com.ixtatia.android.htp

class Measurement(
    val temperature: Float,
    val deviceTimestamp: Long,
    val timestamp: Long
) : HtpEvent()
