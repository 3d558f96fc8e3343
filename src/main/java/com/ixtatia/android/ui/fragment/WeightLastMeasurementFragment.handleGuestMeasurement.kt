/*
 * Records a weight measurement taken by a guest. It first stamps the measurement with this
 * device's id, the scale's serial number and firmware details, a fixed member name and the visitor
 * flag. It then stores it off the main thread, switches the fragment into guest mode, shows the
 * weight in the current unit, and marks the last measurement as a guest one.
 */
package com.ixtatia.android.ui.fragment

import android.content.Context
import com.ixtatia.android.datamodel.WeightMeasurement
import com.ixtatia.android.provider.DataHelper
import com.ixtatia.android.provider.MeasurementHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber

internal suspend fun WeightLastMeasurementFragment.handleGuestMeasurement(
    weightMeasurement: WeightMeasurement,
    context: Context
) {
    Timber.d(
        "handleGuestMeasurement - %s",
        weightMeasurement
    )

    // update measurement data
    weightMeasurement.apply {
        deviceId = DataHelper.DeviceIdHelper.getDeviceId(context, this@handleGuestMeasurement.userId)
        source = "BLEBASE"
        deviceSerialNumber = this@handleGuestMeasurement.deviceSerialNumber
        setFirmwareDescription(weightMeasurement)
        memberName = "guest@app.example"
        visitor = true
    }

    // update db
    withContext(Dispatchers.IO) {
        // The database write runs on the IO dispatcher, and the UI steps below start only after it
        // completes.
        MeasurementHelper.Weight.addMeasurement(
            context,
            userId,
            weightMeasurement,
            true
        )
    }

    // show guest mode
    showGuestMode(true)
    applyWeight(
        context,
        weightMeasurement,
        weightUnit
    )
    // This is set after the weight is displayed.
    isLastMeasurementFromGuest = true
}
