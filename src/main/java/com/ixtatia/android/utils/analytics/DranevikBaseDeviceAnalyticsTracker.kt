/*
 * Reports the Wi-Fi base setup screens through ScreenViewTracker, each method with its own fixed
 * screen name.
 */
package com.ixtatia.android.utils.analytics

import android.content.Context

/**
 * The Wi-Fi base screens' views, as screen views of the app's analytics.
 */
object DranevikBaseDeviceAnalyticsTracker {
    @JvmStatic
    fun trackTurnOnBluetoothScreen(context: Context) {
        // The methods differ only in this string; the Context is passed through to the analytics
        // client.
        ScreenViewTracker.trackScreenView(context, "DranevikBase Turn On Bluetooth")
    }

    @JvmStatic
    fun trackScaleSelection(context: Context) {
        ScreenViewTracker.trackScreenView(context, "DranevikBase Scale Selection")
    }

    @JvmStatic
    fun trackStepOffScreen(context: Context) {
        ScreenViewTracker.trackScreenView(context, "DranevikBase Step Off")
    }

    @JvmStatic
    fun trackChangeNameScreen(context: Context) {
        ScreenViewTracker.trackScreenView(context, "DranevikBase How To Change Name")
    }

    @JvmStatic
    fun trackDeviceReadyScreen(context: Context) {
        ScreenViewTracker.trackScreenView(context, "DranevikBase Device Ready")
    }
}
