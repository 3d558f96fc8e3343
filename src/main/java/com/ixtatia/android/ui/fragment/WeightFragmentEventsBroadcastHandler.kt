/*
 * Turns scale broadcasts into ScaleEvent values: intentFilter lists the eight actions to listen
 * for, and onReceive maps each action onto one event and writes it to mutableData, which
 * BaseBroadcastHandler holds. Payloads come from extras on the intent: a state code, a serial or
 * version string, or an error message and code.
 */
package com.ixtatia.android.ui.fragment

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import com.ixtatia.android.utils.BaseBroadcastHandler
import unnamed.ConnectionState
import unnamed.Logger
import unnamed.ScaleEvent

internal class WeightFragmentEventsBroadcastHandler(context: Context) :
    BaseBroadcastHandler<ScaleEvent>(context) {

    /**
     * A getter, so a new filter is built on each read.
     */
    override val intentFilter: IntentFilter
        get() = IntentFilter().apply {
            addAction("com.dranevik.base.CONNECTED")
            addAction("com.dranevik.base.STATE")
            addAction("com.dranevik.base.DEVICE_SERIAL")
            addAction("com.dranevik.base.SOFTWARE_VERSION")
            addAction("com.dranevik.base.QB_ERROR")
            addAction("com.dranevik.base.QB_CONNECTION_ERROR")
            addAction("com.dranevik.base.DISCONNECTED")
            addAction("com.dranevik.base.BEFORE_CONNECTING")
        }

    override fun onReceive(context: Context?, intent: Intent?) {
        Logger.debug("onReceive action - %s", intent?.action)
        when (intent?.action) {
            "com.dranevik.base.STATE" -> {
                // A missing state extra reads as 0, which is passed on as a StateChanged like any
                // other code.
                val state = intent.getIntExtra("com.dranevik.base.DATA", 0)
                Logger.debug("state - %d", state)
                mutableData.value = ScaleEvent.StateChanged(state)
            }

            "com.dranevik.base.CONNECTED" -> {
                mutableData.value = ScaleEvent.Connected
            }

            "com.dranevik.base.DEVICE_SERIAL" -> {
                // The serial is read from the DATA extra and is null if the sender put none.
                mutableData.value = ScaleEvent.DeviceSerial(
                    intent.getStringExtra("com.dranevik.base.DATA")
                )

            }

            "com.dranevik.base.SOFTWARE_VERSION" -> {
                mutableData.value = ScaleEvent.SoftwareVersion(
                    intent.getStringExtra(
                        "com.dranevik.base.DATA"
                    )
                )

            }

            "com.dranevik.base.QB_CONNECTION_ERROR",
            "com.dranevik.base.QB_ERROR" -> {
                // Both error actions share this branch; the message may be null and is logged and
                // forwarded as is.
                val msg =
                    intent.getStringExtra("com.dranevik.base.QB_ERROR_MSG")
                Logger.error("Connection error: $msg")
                // needReplace is true only when the code extra is present and equals 30; an absent
                // extra and any other code both give false.
                val needReplace =
                    intent.hasExtra("com.dranevik.base.QB_ERROR_CODE") && intent.getIntExtra(
                        "com.dranevik.base.QB_ERROR_CODE",
                        0
                    ) == 30
                mutableData.value = ScaleEvent.Error(msg, needReplace)
            }

            "com.dranevik.base.DISCONNECTED" -> {
                // Both DISCONNECTED and BEFORE_CONNECTING report Disconnected; only the event type
                // tells them apart.
                mutableData.value = ScaleEvent.Disconnected(ConnectionState.Disconnected)
            }

            "com.dranevik.base.BEFORE_CONNECTING" -> {
                mutableData.value = ScaleEvent.BeforeConnecting(ConnectionState.Disconnected)
            }

            else -> {
                // A null intent or an action not listed above gives Unknown rather than being
                // ignored.
                mutableData.value = ScaleEvent.Unknown
            }
        }
    }
}
