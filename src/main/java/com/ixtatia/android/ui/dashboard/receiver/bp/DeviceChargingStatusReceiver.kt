/*
 * Takes charging-status reports out of the shared DEVICE_INFO broadcasts and publishes them as a
 * nullable ChargingStatusModel LiveData. Only intents typed DEVICE_CHARGING_STATUS are handled.
 */
package com.ixtatia.android.ui.dashboard.receiver.bp

import android.content.Context
import android.content.Intent
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import unnamed.ChargingStatusModel

class DeviceChargingStatusReceiver(context: Context) : BaseDeviceInfoReceiver(context) {

    private val chargingStatus = MutableLiveData<ChargingStatusModel?>()

    val getChargingStatus: LiveData<ChargingStatusModel?>
        get() = chargingStatus

    override fun handleDeviceInfo(context: Context?, intent: Intent?) {
        if (intent != null && "DEVICE_INFO" == intent.action) {
            val deviceCharacteristicType = intent.getStringExtra("DEVICE_INFO_TYPE")
            if ("DEVICE_CHARGING_STATUS" == deviceCharacteristicType) {
                // The value is read as a Parcelable. If the extra is absent, null is published, so
                // observers must be ready for null.
                val value: ChargingStatusModel? = intent.getParcelableExtra("DEVICE_INFO_VALUE")
                chargingStatus.setValue(value)
            }
        }
    }

}
