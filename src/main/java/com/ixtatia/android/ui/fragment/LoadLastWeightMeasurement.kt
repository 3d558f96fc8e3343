/*
 * Reads the latest stored weight measurement for the user id held in the LongRef, passing null as
 * the third argument.
 */
package com.ixtatia.android.ui.fragment

import android.content.Context
import com.ixtatia.android.provider.MeasurementHelper
import kotlin.jvm.internal.Ref

internal suspend fun loadLastWeightMeasurement(applicationContext: Context, userId: Ref.LongRef) = MeasurementHelper.Weight.getLastMeasurement(applicationContext, userId.element, null)
