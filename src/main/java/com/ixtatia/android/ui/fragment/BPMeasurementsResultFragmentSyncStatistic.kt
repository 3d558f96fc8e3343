/*
 * Saves the fragment's statistic on the IO dispatcher, then asks StatisticProviderHelper to update
 * it for the current user when it carries a device id.
 */
package com.ixtatia.android.ui.fragment

import com.ixtatia.android.mvp.MvpApplication
import com.ixtatia.android.provider.StatisticProviderHelper

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun BPMeasurementsResultFragment.syncStatistic() {
        // Returns early without an activity, because the activity supplies the application and the
        // context for both helper calls.
        if (activity == null) return

        val application = MvpApplication.get(activity)
        val userId = application.currentUserId ?: 0

        withContext(Dispatchers.IO) {
            StatisticProviderHelper.saveStatistic(activity, statistic)
        }

        // A null statistic or device id skips only the update request, not the save above.
        statistic?.deviceId?.let { deviceId ->
            StatisticProviderHelper.requestStatisticUpdate(activity, userId, deviceId)
        }
    }
