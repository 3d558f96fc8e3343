/*
 * Takes serial-number reports out of the shared DEVICE_INFO broadcasts and publishes them as a
 * nullable String LiveData. Only intents typed SERIAL_NUMBER_VALUE update it.
 */
package com.ixtatia.android.ui.dashboard.receiver.bp

import android.content.Context
import android.content.Intent
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

class DeviceSerialNumberReceiver(context: Context) : BaseDeviceInfoReceiver(context) {

    private val serialNumber = MutableLiveData<String?>()

    val getSerialNumber: LiveData<String?>
        get() = serialNumber

    override fun handleDeviceInfo(context: Context?, intent: Intent?) {
        if (intent != null && "DEVICE_INFO" == intent.action) {
            val deviceCharacteristicType = intent.getStringExtra("DEVICE_INFO_TYPE")
            if ("SERIAL_NUMBER_VALUE" == deviceCharacteristicType) {
                // If the extra is absent, this is null and it overwrites the last known serial
                // number.
                val value = intent.getStringExtra("DEVICE_INFO_VALUE")
                serialNumber.value = value
            }
        }
    }

}
