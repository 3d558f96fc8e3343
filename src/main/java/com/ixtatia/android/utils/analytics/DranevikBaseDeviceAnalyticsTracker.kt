package com.ixtatia.android.utils.analytics

import android.content.Context

/**
 * The Wi-Fi base screens' views, as screen views of the app's analytics.
 */
object DranevikBaseDeviceAnalyticsTracker {
    fun trackTurnOnBluetoothScreen(context: Context) {
        ScreenViewTracker.trackScreenView(context, "DranevikBase Turn On Bluetooth")
    }
}
