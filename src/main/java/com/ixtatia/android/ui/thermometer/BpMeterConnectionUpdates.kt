/*
 * Collects the meter's connection-state flow for a successful GATT connection, passing each state
 * through bpMeterConnectionStateAction before BpMeterConnectionStateCollector; any error thrown
 * while collecting stops the meter and restarts scanning.
 */
package com.ixtatia.android.ui.thermometer

import com.juul.able.experimental.ConnectGattResult
import kotlinx.coroutines.flow.onEach
import timber.log.Timber

internal suspend fun QMDMeasurementsViewModel.collectBpMeterConnectionUpdates(result: ConnectGattResult.Success) {
    var userId = 0L
    kotlin.runCatching {
        // A null current user id becomes 0 before it reaches the collector.
        userId = currentUserIdProvider.currentUserId ?: 0
        glucoseProvider.getConnectionState(result.gatt)
            .onEach(bpMeterConnectionStateAction)
            .collect(BpMeterConnectionStateCollector(this,userId))
    }.onFailure {
        Timber.d(it, "Error with the bp meter connection, restarting scan")
        stopBPMeter()
        startBPMeterScan()
    }
}
