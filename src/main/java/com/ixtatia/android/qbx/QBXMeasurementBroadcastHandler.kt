/*
 * Listens only for the MEASUREMENT broadcast and republishes it as a ScaleEvent.Measurement. The
 * event holds the ScaleData and serial number that QBXServiceBroadcastManager.sendMeasurement puts
 * in the intent.
 */
package com.ixtatia.android.qbx

import android.content.Context
import android.content.Intent
import android.content.IntentFilter

import com.ixtatia.android.utils.BaseBroadcastHandler
import com.qn.device.out.ScaleData

import unnamed.ScaleEvent

class QBXMeasurementBroadcastHandler(
    context: Context

) : BaseBroadcastHandler<ScaleEvent>(context) {

    override val intentFilter: IntentFilter = IntentFilter("com.dranevik.scale.MEASUREMENT")

    override fun onReceive(context: Context?, intent: Intent?) {
        // The action is checked again, so a null intent or a stray action publishes nothing.
        // Either extra may still be null if it is absent.
        if (intent != null && intent.action == "com.dranevik.scale.MEASUREMENT") {
            val serialNumber = intent.getStringExtra("com.dranevik.scale.SERIAL_NUMBER")
            val value = intent.getParcelableExtra<ScaleData>("com.dranevik.scale.MEASUREMENT")
            mutableData.value = ScaleEvent.Measurement(value, serialNumber)
        }
    }
}
