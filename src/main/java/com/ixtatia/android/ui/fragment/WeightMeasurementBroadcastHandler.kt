package com.ixtatia.android.ui.fragment

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import com.ixtatia.android.utils.BaseBroadcastHandler
import unnamed.Logger
import unnamed.ScaleEvent

/**
 * Publishes each scale measurement as a ScaleEvent.DranevikBaseMeasurement, separate from the connection
 * events handler.
 */
internal class WeightMeasurementBroadcastHandler(context: Context) :
    BaseBroadcastHandler<ScaleEvent>(context) {

    override val intentFilter: IntentFilter
        get() = IntentFilter("com.dranevik.base.QB_MEASUREMENT")

    override fun onReceive(context: Context?, intent: Intent?) {
        // The action is checked again because onReceive can be called with a null intent; anything
        // else is dropped with no event.
        if ("com.dranevik.base.QB_MEASUREMENT" == intent?.action) {
            Logger.debug("Received DranevikBase measurement, sending to observers")
            // The payload is passed on as the raw string, with no parsing here; a broadcast without
            // one is dropped.
            val data = intent.getStringExtra("com.dranevik.base.DATA") ?: return
            mutableData.value = ScaleEvent.DranevikBaseMeasurement(data)
        }
    }
}
