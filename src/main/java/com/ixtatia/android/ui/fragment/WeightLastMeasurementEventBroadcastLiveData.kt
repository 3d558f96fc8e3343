/*
 * Turns the Wi-Fi base's broadcasts into WeightFragmentsEvent values published as LiveData. The
 * receiver and the filter are supplied to BaseBroadcastLiveData. The filter lists the seven
 * actions that the receiver maps, and each received intent becomes one event that replaces the
 * current value.
 */
package com.ixtatia.android.ui.fragment

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter

import com.ixtatia.android.utils.BaseBroadcastLiveData

class WeightLastMeasurementEventBroadcastLiveData(context: Context)
    : BaseBroadcastLiveData<WeightFragmentsEvent>(context) {

    override fun provideReceiver(): BroadcastReceiver {

        return object : BroadcastReceiver() {

            override fun onReceive(context: Context?, intent: Intent?) {

                // A missing intent or action maps to Unknown
                val event = when (intent?.action) {

                    "com.dranevik.base.QB_MEASUREMENT" -> WeightFragmentsEvent.Measurement(intent?.getStringExtra("com.dranevik.base.DATA"))

                    "com.dranevik.base.SOFTWARE_VERSION" -> WeightFragmentsEvent.SoftwareVersion(intent?.getStringExtra("com.dranevik.base.DATA"))

                    "com.dranevik.base.STATE" -> {

                        // getIntExtra falls back to 0 when the extra is absent, so a STATE
                        // broadcast without data posts DranevikBaseState(0).
                        val dranevikBaseState = intent?.getIntExtra("com.dranevik.base.DATA", 0) ?: 0

                        WeightFragmentsEvent.DranevikBaseState(dranevikBaseState)
                    }
                    "com.dranevik.base.DISCONNECTED" -> WeightFragmentsEvent.Disconnected

                    "com.dranevik.base.CONNECTED" -> WeightFragmentsEvent.Connected

                    "com.dranevik.base.DEVICE_SERIAL" -> WeightFragmentsEvent.DeviceSerial(intent?.getStringExtra("com.dranevik.base.DATA"))

                    "com.dranevik.base.DEVICE_MODEL" -> WeightFragmentsEvent.DeviceModel(intent?.getStringExtra("com.dranevik.base.DATA"))

                    else -> WeightFragmentsEvent.Unknown
                }

                // Each broadcast overwrites the previous value, so an inactive observer sees only
                // the latest event; for example, CONNECTED followed by STATE leaves only the state
                // event.
                value = event
            }
        }
    }

    /**
     * Every action here needs a matching branch in onReceive, or its broadcasts are published as
     * Unknown.
     */
    override fun provideIntentFilter(): IntentFilter {

        return IntentFilter().apply {

            addAction("com.dranevik.base.QB_MEASUREMENT")
            addAction("com.dranevik.base.DEVICE_SERIAL")
            addAction("com.dranevik.base.SOFTWARE_VERSION")
            addAction("com.dranevik.base.STATE")
            addAction("com.dranevik.base.CONNECTED")
            addAction("com.dranevik.base.DISCONNECTED")
            addAction("com.dranevik.base.DEVICE_MODEL")
        }
    }
}
