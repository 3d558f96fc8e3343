/*
 * Turns thermometer events into values on a MediatorLiveData and drives the model from them. A
 * connection triggers a temperature read. A failed connection, a rescan or a lost connection
 * restarts scanning. Measurements are shown and saved only when they are recent enough. Every
 * event first detaches the timeout source, so after any event arrives the timeout no longer feeds
 * the mediator.
 */
package com.ixtatia.android.ui.thermometer

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import com.ixtatia.android.htp.Connected
import com.ixtatia.android.htp.HtpEvent
import com.ixtatia.android.htp.LostConnection
import com.ixtatia.android.htp.Measurement
import com.ixtatia.android.htp.ReScan
import com.ixtatia.android.htp.UnableToConnect
import com.ixtatia.android.htp.convertCelsiusToFahrenheit
import unnamed.SessionHelper
import timber.log.Timber

internal class HtpEventObserver(
    private val data: MediatorLiveData<HtpEvent>,
    private val timeoutLiveData: LiveData<*>,
    private val model: QMDMeasurementsViewModel
) : Observer<HtpEvent> {

    override fun onChanged(event: HtpEvent) {
        data.removeSource(timeoutLiveData)
        Timber.d(event.toString())

        when {
            event == Connected -> {
                model.htpMeasurementsManager.readTemperature()
                data.value = event
            }
            event == UnableToConnect -> {
                data.value = event
                model.startThermometerScan()
            }
            event is Measurement -> {
                // A temperature of exactly 0.0 counts as a failed reading, so the shared Error
                // event is published and nothing is saved or clock-synced.
                if (event.temperature == 0.0f) {
                    Timber.d("error")
                    data.value = com.ixtatia.android.htp.Error
                } else {
                    // Only the published copy is converted, so saveHtpMeasurementAsync below still
                    // gets the original event with its unconverted temperature.
                    if (model.htpMeasurementsManager.isFahrenheitSelected()) {
                        val measurement = Measurement(
                            convertCelsiusToFahrenheit(event.temperature),
                            event.deviceTimestamp,
                            event.timestamp
                        )
                        data.value = measurement
                    } else {
                        data.value = event
                    }

                    // skip saving the measurement if its created timestamp is older than device sign in date
                    val lastSignInTime = SessionHelper.lastSignInTime(
                            model.getApplication<Application>(),
                            model.currentUserIdProvider.currentUserId ?: 0
                    )
                    // A missing user id falls back to 0 for the sign-in lookup, and a reading
                    // stamped exactly at the sign-in time is still saved.
                    if (event.deviceTimestamp >= lastSignInTime) {
                        model.saveHtpMeasurementAsync(event)
                    } else {
                        Timber.d("Skip a temperature measurement because timestamp ${event.deviceTimestamp} is lower than last sign in time $lastSignInTime")
                    }

                    // This runs for every nonzero reading, whether or not it was saved.
                    model.htpMeasurementsManager.setSystemClock()
                }
            }
            // ReScan and LostConnection restart scanning before they publish, while
            // UnableToConnect publishes first. Any other event is logged but not published.
            event is ReScan -> {
                model.startThermometerScan()
                data.value = event
            }
            event is LostConnection -> {
                model.startThermometerScan()
                data.value = event
            }
        }
    }
}
