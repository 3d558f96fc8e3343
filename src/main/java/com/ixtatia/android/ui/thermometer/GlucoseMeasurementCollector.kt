/*
 * Turns incoming glucose characteristics into GlucoseMeasurement entries in a caller-owned map,
 * keyed by the first value of each parse result. With glucose context available, a measurement is
 * stored, and a later context characteristic with the same key replaces that entry with a copy
 * carrying the parsed sequence number. Without context, only measurements are stored, and any
 * other characteristic is ignored.
 */
package com.ixtatia.android.ui.thermometer

import android.bluetooth.BluetoothGattCharacteristic
import unnamed.GlucoseMeasurement
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.flow.FlowCollector

class GlucoseMeasurementCollector(
    private val viewModel: QMDMeasurementsViewModel,
    private val isGlucoseContextAvailable: Boolean,
    private val userId: Long,
    private val serialNumber: String,
    private val results: ConcurrentHashMap<Long?, GlucoseMeasurement>,

) : FlowCollector<BluetoothGattCharacteristic> {
    override suspend fun emit(characteristic: BluetoothGattCharacteristic) {
        if (isGlucoseContextAvailable && viewModel.glucoseProvider.isGlucoseCharacteristic(characteristic)) {
            val parsedResult = viewModel.glucoseProvider.parseGlucoseValue(userId, serialNumber, characteristic)
            // A repeated key overwrites the earlier measurement.
            results[parsedResult.first] = parsedResult.second
        } else if (isGlucoseContextAvailable &&
            viewModel.glucoseProvider.isGlucoseContextCharacteristic(characteristic)
        ) {
            val parsedResult = viewModel.glucoseProvider.parseGlucoseContext(characteristic)
            // Context whose key has no stored measurement is dropped; for example, context for key
            // 5 changes nothing when only key 4 is stored.
            if (results.containsKey(parsedResult.first)) {
                val dbData = results[parsedResult.first]
                dbData?.copy(sequenceNumber = parsedResult.second)?.also {
                    results[parsedResult.first] = it
                }
            }
        } else if (!isGlucoseContextAvailable && viewModel.glucoseProvider.isGlucoseCharacteristic(
                characteristic
            )
        ) {
            val parsedResult = viewModel.glucoseProvider.parseGlucoseValue(
                userId, serialNumber, characteristic
            )
            results[parsedResult.first] = parsedResult.second
        }
    }
}
