/*
 * Turns scale connection and measurement broadcasts into WeightFragmentsEvent values through the
 * BaseBroadcastLiveData parent. This class supplies the receiver and the intent filter that the
 * parent uses. Each matching broadcast replaces the current value.
 */
package com.ixtatia.android.xscale

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter

import com.ixtatia.android.ui.fragment.WeightFragmentsEvent
import com.ixtatia.android.utils.BaseBroadcastLiveData
import com.qn.device.out.ScaleData

import timber.log.Timber

class ScaleXEventReceiver(context: Context) : BaseBroadcastLiveData<WeightFragmentsEvent>(context) {

    override fun provideReceiver(): BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            Timber.d("ScaleXEventReceiver Received [%s]", intent?.action)
            // Any action not listed maps to Unknown. That includes DISCONNECTING, which the filter
            // registers but this mapping does not name.
            value = when (intent?.action) {
                "com.dranevik.scale.MEASUREMENT" -> {
                    // The scale data comes from an extra whose key is the measurement action
                    // string. If the extra is missing, getParcelableExtra returns null and that
                    // null goes into the event.
                    val qnScaleData = intent!!.getParcelableExtra<ScaleData>("com.dranevik.scale.MEASUREMENT")
                    WeightFragmentsEvent.SaleXMeasurement(qnScaleData)
                }
                "com.dranevik.scale.CONNECTED" -> {
                    WeightFragmentsEvent.Connected
                }
                "com.dranevik.scale.DISCONNECTED" -> {
                    WeightFragmentsEvent.Disconnected
                }
                "com.dranevik.scale.CONNECTING" -> {
                    WeightFragmentsEvent.Connecting
                }
                else -> {
                    WeightFragmentsEvent.Unknown
                }
            }
        }
    }

    override fun provideIntentFilter(): IntentFilter = IntentFilter().apply {
        addAction("com.dranevik.scale.CONNECTED")
        addAction("com.dranevik.scale.DISCONNECTED")
        addAction("com.dranevik.scale.CONNECTING")
        addAction("com.dranevik.scale.DISCONNECTING")
        addAction("com.dranevik.scale.MEASUREMENT")
    }
}
