/*
 * Observer that only writes each received scan event to the debug log through Timber.
 */
package com.ixtatia.android.ui.thermometer

import androidx.lifecycle.Observer

import com.ixtatia.android.htp.ScanEvent

import timber.log.Timber

object ScanEventObserver : Observer<ScanEvent> {
    override fun onChanged(scanEvent: ScanEvent) {
        Timber.d("TEMP SCAN EVENT $scanEvent")
    }
}
