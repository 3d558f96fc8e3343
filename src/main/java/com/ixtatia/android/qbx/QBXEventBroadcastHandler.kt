/*
 * Turns the scale service's status broadcasts into ScaleEvent values. The intent filter lists the
 * actions to receive. onReceive maps each arriving action to one event and publishes it through
 * the inherited mutableData.
 */
package com.ixtatia.android.qbx

import android.content.Context
import android.content.Intent
import android.content.IntentFilter

import com.ixtatia.android.utils.BaseBroadcastHandler

import unnamed.DeviceType
import unnamed.Logger
import unnamed.ScaleEvent

class QBXEventBroadcastHandler(
    context: Context

) : BaseBroadcastHandler<ScaleEvent>(context) {

    override val intentFilter: IntentFilter = IntentFilter().apply {
        addAction("com.dranevik.scale.CONNECTED")
        addAction("com.dranevik.scale.DISCONNECTED")
        addAction("com.dranevik.scale.CONNECTING")
        addAction("com.dranevik.scale.DISCONNECTING")
        addAction("com.dranevik.scale.MEASURING")
        addAction("com.dranevik.scale.ERROR")
        addAction("com.dranevik.scale.BEFORE_CONNECTING")
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        Logger.log("Received [%s]", intent?.action)

        // A null intent, or an action with no branch here, yields ScaleEvent.Unknown. ERROR reads
        // its message from the SCALE_ERROR extra that QBXServiceBroadcastManager.sendError fills,
        // so the message may be null.
        mutableData.value = when (intent?.action) {
            "com.dranevik.scale.CONNECTED" -> ScaleEvent.Connected
            "com.dranevik.scale.DISCONNECTED" -> ScaleEvent.Disconnected(DeviceType.Scale)
            "com.dranevik.scale.CONNECTING" -> ScaleEvent.Connecting
            "com.dranevik.scale.MEASURING" -> ScaleEvent.Measuring
            "com.dranevik.scale.ERROR" -> ScaleEvent.Error(intent?.getStringExtra("com.dranevik.scale.SCALE_ERROR"))
            "com.dranevik.scale.BEFORE_CONNECTING" -> ScaleEvent.BeforeConnecting(DeviceType.Scale)
            else -> ScaleEvent.Unknown
        }
    }
}
