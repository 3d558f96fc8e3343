/*
 * Moves blood pressure and weight measurements between the app's providers and the health data
 * store from SamsungHealthProvider, choosing by the request type in the worker input. Read
 * requests pull measurements from the store and add those whose measure time is not stored yet.
 * Change requests pair each given measure time with an action string, then either save the local
 * measurement to the store or delete it there. Every branch first needs the matching allow flag in
 * the user's settings and the read or write permission for its kind. Without them it does nothing
 * but still returns success.
 */
package com.ixtatia.android.io.network.request

import android.content.Context
import androidx.work.Data
import com.ixtatia.android.io.network.AsyncReceiverWorker
import com.ixtatia.android.provider.BloodPressureMeasurementsProvider
import com.ixtatia.android.provider.MeasurementHelper
import com.ixtatia.android.provider.SettingsProviderHelper
import com.ixtatia.android.provider.WeightMeasurementsProvider
import com.ixtatia.android.shealth.SamsungHealthProvider
import com.ixtatia.android.shealth.ShealthDataHelper
import com.ixtatia.android.shealth.ShealthPermissionKeys
import com.ixtatia.android.shealth.ShealthUtils

/**
 * The Samsung Health requests of ShealthDataHelper: the blood pressure (49) and the weight (52) read
 * from Samsung Health into the user's history when the settings allow the import, and the blood
 * pressure (81) and the weight (82; 83: all of it) the app changed written to or deleted from it when
 * they allow the export. Each needs
 * the Samsung Health permission for its kind; without it nothing is read or written.
 */
class ShealthRequestHandler(private val provider: SamsungHealthProvider) : RequestHandler() {

    override fun processData(context: Context, data: Data, userId: Long, extra: String?): ProcessResult {
        // Without stored settings the method returns success before the request type is read, so
        // even an unknown type gives success.
        val settings = SettingsProviderHelper.getSettings(context, userId) ?: return ProcessResult.SUCCESS
        val store = provider.getHealthDataStore()
        when (data.getInt(AsyncReceiverWorker.KEY_REQUEST_TYPE, -1)) {
            REQUEST_READ_BP -> if (settings.allowImportShealth == true
                && ShealthUtils.isPermissionAcquired(store, ShealthPermissionKeys.READ.bloodPressurePermissionKey)) {
                // Matching is by exact measure time in milliseconds. A store entry at a time
                // already held locally is skipped, so running the read twice adds nothing new.
                ShealthDataHelper.BpMeasurements.readMeasurements(store, userId)
                    .filter { BloodPressureMeasurementsProvider.getMeasurement(context, userId, it.measureDate.time) == null }
                    .forEach { MeasurementHelper.BloodPressure.addMeasurement(context, userId, it, true) }
            }
            REQUEST_READ_WEIGHT -> if (settings.allowWeightImportShealth == true
                && ShealthUtils.isPermissionAcquired(store, ShealthPermissionKeys.READ.weightPermissionKey)) {
                ShealthDataHelper.WeightMeasurements.readWeightMeasurements(store, userId)
                    .filter { MeasurementHelper.Weight.getLastMeasurement(context, userId, "measure_date = ?", it.measureDate.time.toString()) == null }
                    .forEach { MeasurementHelper.Weight.addMeasurement(context, userId, it, true) }
            }
            REQUEST_WEIGHT_CHANGES, REQUEST_SAVE_WEIGHTS -> if (store != null && settings.allowWeightExportShealth == true
                && ShealthUtils.isPermissionAcquired(store, ShealthPermissionKeys.WRITE.weightPermissionKey)) {
                // All the user's weight (83, after a full download) is written as added.
                val times = data.getLongArray(EXTRA_MEASUREMENT_DESCRIPTORS)
                    ?: WeightMeasurementsProvider.getAllMeasurements(context, userId).map { it.measureDate.time }.toLongArray()
                // When no times are given, every local weight is taken with the action added. zip
                // stops at the shorter array, so 3 times with 2 actions handle only the first 2
                // times.
                val actions = data.getStringArray(EXTRA_MEASUREMENT_ACTIONS) ?: Array(times.size) { "added" }
                times.zip(actions).forEach { (time, action) ->
                    val measurement = WeightMeasurementsProvider.getMeasurement(context, userId, time)
                    // A time whose local measurement is gone is deleted from the store, even when
                    // its action says added.
                    if (action == "deleted" || measurement == null) ShealthDataHelper.WeightMeasurements.deleteMeasurement(store, time)
                    else ShealthDataHelper.WeightMeasurements.saveMeasurement(context, store, measurement)
                }
            }
            REQUEST_BP_CHANGES -> if (store != null && settings.allowExportShealth == true
                && ShealthUtils.isPermissionAcquired(store, ShealthPermissionKeys.WRITE.bloodPressurePermissionKey)) {
                // Unlike the weight branch, missing times or actions here mean nothing is written.
                val times = data.getLongArray(EXTRA_MEASUREMENT_DESCRIPTORS) ?: LongArray(0)
                val actions = data.getStringArray(EXTRA_MEASUREMENT_ACTIONS) ?: emptyArray()
                times.zip(actions).forEach { (time, action) ->
                    val measurement = BloodPressureMeasurementsProvider.getMeasurement(context, userId, time)
                    if (action == "deleted" || measurement == null) ShealthDataHelper.BpMeasurements.deleteMeasurement(store, time)
                    else ShealthDataHelper.BpMeasurements.saveMeasurement(context, store, measurement)
                }
            }
            else -> return ProcessResult.UNKNOWN_REQUEST
        }
        return ProcessResult.SUCCESS
    }

    companion object {
        /**
         * These values are matched against the KEY_REQUEST_TYPE entry of the input, and any other
         * value ends as an unknown request.
         */
        const val REQUEST_READ_BP = 49
        const val REQUEST_READ_WEIGHT = 52
        const val REQUEST_BP_CHANGES = 81
        const val REQUEST_WEIGHT_CHANGES = 82
        const val REQUEST_SAVE_WEIGHTS = 83
        private const val EXTRA_MEASUREMENT_DESCRIPTORS = "com.ixtatia.android.extra.MEASUREMENT_DESCRIPTORS"
        private const val EXTRA_MEASUREMENT_ACTIONS = "com.ixtatia.android.extra.MEASUREMENT_ACTIONS"
    }
}
