/*
 * Holds lazily created helpers for driving the scale service: a LocalBroadcastManager, a flag that
 * is true when the stored weight device type equals 3, and an explicit ScaleXService intent.
 */
package com.ixtatia.android.xscale

import android.content.Context
import android.content.Intent

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.ixtatia.android.provider.DataHelper

class ScaleXManager(val context: Context) {

    private val broadcastManager: LocalBroadcastManager by lazy {
        LocalBroadcastManager.getInstance(context)
    }

    private val isScaleDevice: Boolean by lazy {
        DataHelper.WightWidgetHelper.getWightDeviceType(context) == 3
    }

    private val scaleService = Intent(context, ScaleXService::class.java)
}
