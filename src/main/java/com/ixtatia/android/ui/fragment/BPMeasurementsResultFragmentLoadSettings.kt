/*
 * Loads the settings for the given user id by delegating to SettingsProviderHelper, which also
 * supplies the return type.
 */
package com.ixtatia.android.ui.fragment

import android.content.Context

import com.ixtatia.android.provider.SettingsProviderHelper

private suspend fun BPMeasurementsResultFragment.loadSettings(context: Context, userId: Long) = SettingsProviderHelper.getSettings(context, userId)
