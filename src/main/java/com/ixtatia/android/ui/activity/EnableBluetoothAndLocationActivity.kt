/*
 * From onStart, prompts once per screen instance to turn on Bluetooth and, before Android 12,
 * location, when either is off.
 */
package com.ixtatia.android.ui.activity

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.content.Intent
import android.location.LocationManager
import android.os.Build
import android.provider.Settings
import androidx.core.content.ContextCompat
import androidx.core.location.LocationManagerCompat

/**
 * A screen that needs Bluetooth on (and, before Android 12, location on, for Bluetooth scans):
 * when it opens and they are off, the user is asked to turn them on.
 */
open class EnableBluetoothAndLocationActivity : BaseActivity() {

    /**
     * Not saved with the instance state, so a recreated screen asks again; returning from the
     * prompts runs onStart again but asks nothing.
     */
    private var asked = false

    override fun onStart() {
        super.onStart()
        if (asked) return
        asked = true
        val adapter = ContextCompat.getSystemService(this, BluetoothManager::class.java)?.adapter
        // A device without Bluetooth has no adapter and gets no prompt; the prompt's answer is not
        // checked here.
        if (adapter != null && !adapter.isEnabled) {
            startActivity(Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE))
        }
        val location = ContextCompat.getSystemService(this, LocationManager::class.java)
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S && location != null && !LocationManagerCompat.isLocationEnabled(location)) {
            startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
        }
    }
}
