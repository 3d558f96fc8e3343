/*
 * A LiveData that turns broadcasts for a fixed set of actions into WeightFragmentsEvent values.
 * The base class is given the receiver from provideReceiver and the filter from
 * provideIntentFilter. Each received intent is mapped by its action to exactly one event, which
 * becomes the new value. Both error actions lead to the same ConnectionError event.
 */
package com.ixtatia.android.ui.fragment

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import com.ixtatia.android.utils.BaseBroadcastLiveData
import timber.log.Timber

private const val ACTION_CONNECTED = "com.dranevik.base.CONNECTED"
private const val ACTION_STATE = "com.dranevik.base.STATE"
private const val ACTION_DEVICE_SERIAL = "com.dranevik.base.DEVICE_SERIAL"
private const val ACTION_DEVICE_SOFTWARE_VERSION = "com.dranevik.base.SOFTWARE_VERSION"
private const val ACTION_CONNECTION_ERROR = "com.dranevik.base.QB_ERROR"
private const val ACTION_QB_CONNECTION_ERROR = "com.dranevik.base.QB_CONNECTION_ERROR"
private const val ACTION_DISCONNECTED = "com.dranevik.base.DISCONNECTED"

/**
 * The same key holds an int for state broadcasts and a string for the serial and software version
 * broadcasts.
 */
private const val EXTRA_STRING_DATA = "com.dranevik.base.DATA"
private const val EXTRA_ERROR_MSG = "com.dranevik.base.QB_ERROR_MSG"
private const val EXTRA_ERROR_CODE = "com.dranevik.base.QB_ERROR_CODE"

class WeightFragmentEventsBroadcastLiveData(context: Context) :
    BaseBroadcastLiveData<WeightFragmentsEvent>(context) {
    override fun provideReceiver() = object : BroadcastReceiver() {
        override fun onReceive(ctx: Context?, intent: Intent?) {
            Timber.d("onReceive action - %s", intent?.action)
            // a non-null action implies a non-null intent in every branch below
            val event = when (intent?.action) {
                ACTION_CONNECTED -> WeightFragmentsEvent.Connected
                ACTION_STATE -> {
                    // Gives 0 when the extra is absent or is not an int.
                    val state = intent!!.getIntExtra(EXTRA_STRING_DATA, 0)
                    Timber.d("state - %d", state)
                    WeightFragmentsEvent.DranevikBaseState(state)
                }
                // The serial is read from the data extra and is null if the sender put none.
                ACTION_DEVICE_SERIAL -> WeightFragmentsEvent.DeviceSerial(intent!!.getStringExtra(EXTRA_STRING_DATA))
                ACTION_DEVICE_SOFTWARE_VERSION -> WeightFragmentsEvent.SoftwareVersion(intent!!.getStringExtra(EXTRA_STRING_DATA))
                // The second argument is true only when the error code extra is present and equals
                // 30. For example, code 30 gives true, while code 5 or no code extra gives false.
                ACTION_CONNECTION_ERROR, ACTION_QB_CONNECTION_ERROR -> {
                    val message = intent!!.getStringExtra(EXTRA_ERROR_MSG)
                    Timber.e("Connection error: $message")
                    WeightFragmentsEvent.ConnectionError(
                        message,
                        intent.hasExtra(EXTRA_ERROR_CODE) && intent.getIntExtra(EXTRA_ERROR_CODE, 0) == 30
                    )
                }
                ACTION_DISCONNECTED -> WeightFragmentsEvent.Disconnected
                else -> WeightFragmentsEvent.Unknown
            }
            // Every received intent replaces the current value, and an unrecognised action sets
            // Unknown rather than keeping the previous event.
            value = event
        }
    }

    /**
     * Only the actions added here reach the receiver, so a new branch in onReceive also needs a
     * matching addAction.
     */
    override fun provideIntentFilter() = IntentFilter().also { intentFilter ->
        intentFilter.addAction(ACTION_CONNECTED)
        intentFilter.addAction(ACTION_STATE)
        intentFilter.addAction(ACTION_DEVICE_SERIAL)
        intentFilter.addAction(ACTION_DEVICE_SOFTWARE_VERSION)
        intentFilter.addAction(ACTION_CONNECTION_ERROR)
        intentFilter.addAction(ACTION_QB_CONNECTION_ERROR)
        intentFilter.addAction(ACTION_DISCONNECTED)
    }

}
