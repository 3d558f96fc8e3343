/*
 * Records a weight measurement for the app's own user. It stamps the measurement with the device
 * id, the scale's serial number and firmware details, and clears the visitor flag. It then stores
 * the measurement locally on the IO dispatcher. The copy that call returns, not the input, is then
 * passed to the Shealth and Google Fit save requests and to a sync request, and finally the
 * profile is refreshed off the main thread.
 */
package com.ixtatia.android.ui.fragment

import android.content.Context
import com.ixtatia.android.datamodel.WeightMeasurement
import com.ixtatia.android.fit.GoogleFitDataHelper
import com.ixtatia.android.provider.DataHelper
import com.ixtatia.android.provider.MeasurementHelper
import com.ixtatia.android.shealth.ShealthDataHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber

internal suspend fun WeightLastMeasurementFragment.handleNormalMeasurement(
    weightMeasurement: WeightMeasurement,
    context: Context
) {
    Timber.d(
        "handleNormalMeasurement - %s",
        weightMeasurement
    )
    // The fragment's user id is read once, so every step below uses the same value.
    val userId = this.userId

    // update measurement data
    weightMeasurement.apply {
        deviceId = DataHelper.DeviceIdHelper.getDeviceId(
            context,
            userId
        )
        source =
            "BLEBASE"
        deviceSerialNumber =
            this@handleNormalMeasurement.deviceSerialNumber
        setFirmwareDescription(weightMeasurement)
        visitor = false
    }

    // update db
    val newMeasurement =
        withContext(Dispatchers.IO) {
            // The write runs off the main thread. The following requests wait for it, because they
            // need its returned measurement.
            MeasurementHelper.Weight.addMeasurementLocal(
                context,
                userId,
                weightMeasurement
            )
        }

    // save measurement to services
    ShealthDataHelper.WeightMeasurements.requestSaveWeightMeasurement(
        context,
        userId,
        newMeasurement
    )
    GoogleFitDataHelper.Weight.requestSaveToGoogleFit(
        context,
        userId,
        newMeasurement
    )
    MeasurementHelper.Weight.requestWeightMeasurementsSync(
        context,
        userId
    )

    // update profile
    withContext(Dispatchers.IO) { updateProfile(activity) }
}
