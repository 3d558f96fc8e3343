/*
 * Saves one weight measurement in three steps, in order: a Google Fit save request, the local
 * measurement store, then the Shealth save request. Both the user id and the measurement are read
 * from their Ref holders at each call, so every step uses whatever value the refs hold at that
 * moment.
 */
package com.ixtatia.android.ui.fragment

import android.content.Context
import com.ixtatia.android.datamodel.WeightMeasurement
import com.ixtatia.android.fit.GoogleFitDataHelper
import com.ixtatia.android.provider.MeasurementHelper
import com.ixtatia.android.shealth.ShealthDataHelper
import kotlin.jvm.internal.Ref

internal suspend fun saveWeightMeasurement(applicationContext: Context, userId: Ref.LongRef, weightMeasurement: Ref.ObjectRef<WeightMeasurement>) {
    GoogleFitDataHelper.Weight.requestSaveToGoogleFit(applicationContext, userId.element, weightMeasurement.element)

    MeasurementHelper.Weight.addMeasurement(applicationContext, userId.element, weightMeasurement.element, true)

    ShealthDataHelper.WeightMeasurements.requestSaveWeightMeasurement(applicationContext, userId.element, weightMeasurement.element)

}
