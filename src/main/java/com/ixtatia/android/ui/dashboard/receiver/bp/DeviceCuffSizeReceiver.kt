/*
 * Takes cuff-size reports out of the shared DEVICE_INFO broadcasts and publishes them as an Int
 * LiveData, updated only for intents typed DEVICE_CUFF_SIZE.
 */
package com.ixtatia.android.ui.dashboard.receiver.bp

import android.content.Context
import android.content.Intent
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

class DeviceCuffSizeReceiver(context: Context) : BaseDeviceInfoReceiver(context) {

    private val cuffSize = MutableLiveData<Int>()

    val getCuffSize: LiveData<Int>
        get() = cuffSize

    override fun handleDeviceInfo(context: Context?, intent: Intent?) {
        if (intent != null && "DEVICE_INFO" == intent.action) {
            val deviceCharacteristicType = intent.getStringExtra("DEVICE_INFO_TYPE")
            if ("DEVICE_CUFF_SIZE" == deviceCharacteristicType) {
                // If the extra is absent or is not an int, -1 is published, which observers can
                // tell apart from a real size.
                cuffSize.value = intent.getIntExtra("DEVICE_INFO_VALUE", -1)
            }
        }
    }

}
