/*
 * Takes battery-level reports out of the shared DEVICE_INFO broadcasts and publishes them as an
 * Int LiveData. Only intents typed BATTERY_STATUS_VALUE change the value.
 */
package com.ixtatia.android.ui.dashboard.receiver.bp

import android.content.Context
import android.content.Intent
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

class DeviceBatteryInfoReceiver(context: Context) : BaseDeviceInfoReceiver(context) {

    private val batteryLevel = MutableLiveData<Int>()

    val getBatteryLevel: LiveData<Int>
        get() = batteryLevel

    override fun handleDeviceInfo(context: Context?, intent: Intent?) {
        if (intent != null && "DEVICE_INFO" == intent.action) {
            val deviceCharacteristicType = intent.getStringExtra("DEVICE_INFO_TYPE")
            if ("BATTERY_STATUS_VALUE" == deviceCharacteristicType) {
                val deviceCharacteristicValue = intent.getStringExtra("DEVICE_INFO_VALUE")
                // The level arrives as a string, so "85" becomes 85 and a missing value becomes 0.
                // A non-numeric string makes parseInt throw NumberFormatException.
                batteryLevel.value = if (deviceCharacteristicValue == null) 0 else Integer.parseInt(deviceCharacteristicValue)
            }
        }
    }
}
