/*
 * Takes device-model reports out of the shared DEVICE_INFO broadcasts and publishes them as a
 * nullable String LiveData, updated only for intents typed DEVICE_MODEL_VALUE.
 */
package com.ixtatia.android.ui.dashboard.receiver.bp

import android.content.Context
import android.content.Intent
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

class DeviceModelReceiver(context: Context) : BaseDeviceInfoReceiver(context) {

    private val model = MutableLiveData<String?>()

    val getModel: LiveData<String?>
        get() = model

    override fun handleDeviceInfo(context: Context?, intent: Intent?) {
        if (intent != null && "DEVICE_INFO" == intent.action) {
            val deviceCharacteristicType = intent.getStringExtra("DEVICE_INFO_TYPE")
            if ("DEVICE_MODEL_VALUE" == deviceCharacteristicType) {
                // A missing extra gives null, which replaces any model published earlier.
                model.value = intent.getStringExtra("DEVICE_INFO_VALUE")
            }
        }
    }

}
