/*
 * Maps a numeric device error code to a localized title and description pair, returned together as
 * an ErrorMessage.
 */
package com.ixtatia.android.utils

import android.content.Context
import com.ixtatia.android.R

class DranevikArmErrorMessagesProvider(private val context: Context) {

    fun getErrorMessage(errorCode: Int): ErrorMessage {
        // Several codes share one branch and pass the code into the description format; for
        // example, 5 gives the MeasurementError title with MeasurementProblem formatted with 5.
        val titleAndDescription = when (errorCode) {
            0, 1, 2, 3, 5, 10 -> context.getString(R.string.MeasurementError) to
                    context.getString(R.string.MeasurementProblem, errorCode)
            6, 9 -> context.getString(R.string.NoMeasurementTitle) to
                    context.getString(R.string.NoMeasurementDescription, errorCode)
            8 -> context.getString(R.string.OverPressure) to
                    context.getString(R.string.MeasurementProblem)
            11 -> context.getString(R.string.MeasurementWasUnreliable) to
                    context.getString(R.string.MeasurementWasUnreliableTryAgain)
            12 -> context.getString(R.string.AbnormalResultTitle) to
                    context.getString(R.string.AbnormalResultDescription, errorCode)
            13 -> context.getString(R.string.MeasurementError) to
                    context.getString(R.string.DeviceOnChargerDescription)
            else -> null
        }

        // Codes not listed, such as 4 or 7, make the when yield null, so both ErrorMessage fields
        // are null.
        return ErrorMessage(titleAndDescription?.first, titleAndDescription?.second)
    }
}
