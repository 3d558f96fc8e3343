/*
 * Starts a full background sync for one user. When sync is allowed, it asks each data store and
 * provider to fetch or push its data and refreshes the profile's language and date. It then sets
 * up import and export scheduling and enqueues the glucose, saturation and temperature worker
 * chains, and these last steps run whether or not sync is allowed. Two further methods return
 * WorkManager operations, one for the receiver work and one for pruning finished work.
 */
package com.ixtatia.android.provider

import android.content.Context
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.Operation
import androidx.work.WorkManager
import com.ixtatia.android.io.network.AsyncReceiverWorker
import com.ixtatia.android.io.network.request.SubscriptionStatusRequestHandler
import com.ixtatia.android.shealth.ShealthDataHelper
import com.ixtatia.android.workers.BloodGlucoseExportWorker
import com.ixtatia.android.workers.BloodGlucoseImportWorker
import com.ixtatia.android.workers.SaturationExportWorker
import com.ixtatia.android.workers.SaturationImportWorker
import com.ixtatia.android.workers.TemperatureExportWorker
import com.ixtatia.android.workers.TemperatureImportWorker
import java.util.Calendar
import java.util.Locale
import com.ixtatia.android.utils.Utils
import unnamed.ActivityDataSource
import unnamed.BloodPressureDataSource
import unnamed.DateUtils
import unnamed.ExportDataSource
import unnamed.FirmwareFileStore
import unnamed.ReminderDataSource

class SyncHelper(private val context: Context) {
    /**
     * Saves the profile only when the device language or today's formatted date differs from what
     * the profile holds, so repeat syncs on the same day with the same language write nothing; a
     * missing profile is skipped.
     */
    private fun updateProfileLocale(context: Context, userId: Long) {
        val profile = ProfileProvider.getProfile(context, userId)
        if (profile != null) {
            val locale = Locale.getDefault().language
            val localeDate = DateUtils.formatDate(Calendar.getInstance().timeInMillis)

            if (locale != profile.locale || localeDate != profile.localeDate) {
                profile.locale = locale
                profile.localeDate = localeDate

                ProfileProvider.saveProfile(context, profile, true)
            }
        }
    }

    fun syncAll(userId: Long) {
        // Everything inside this block is skipped when sync is not allowed; the import, export and
        // worker setup below still run.
        if (Utils.isSyncAllowed(context)) {
            BloodPressureDataSource.requestSync(context, userId)
            FirmwareFileStore.requestSync(context, userId)
            // This runs before requestSyncProfile, so a changed language or date is already saved
            // locally when the profile sync is requested.
            updateProfileLocale(context, userId)
            ProfileProvider.requestSyncProfile(context, userId)
            SettingsProviderHelper.requestSettings(context, userId)
            DeviceAssociationsTable.startUpdateSync(context, userId)
            ClaimMeasurementDao.syncClaimMeasurements(context, userId)
            ShealthDataHelper.BpMeasurements.requestReadMeasurements(context, userId)
            ShealthDataHelper.WeightMeasurements.requestReadWeightMeasurements(context, userId)
            ReminderDataSource.requestSync(context, userId)
            ActivityDataSource.requestSync(context, userId)
            UserAnnotationsCache.startWeightNotesMigration(context, userId)
            CurrentGoalDao.updateCurrentGoal(context, userId)
            SleepDataSource.requestSync(context, userId)
            WeightDataSource.requestSync(context, userId)
            FlickrPhotoMetadataTable.startSyncFlickr(context, userId)
            ExportDataSource.requestSync(context, userId)
            DeviceAssociationsTable.startSyncAssociations(context, userId)
            PregnancyModeProvider.requestPregnancyUpdate(context, userId)
            AnnotationTemplateDao.requestAnnotationTemplates(context, userId)
            TimelineEventsStore.requestTimeline(context, userId, null, 50)
            MedicationProvider.startMedicationsSync(context, userId)
            CareplanDataSource.requestCareplanSync(context, userId)
            // Subscription status is checked through the async receiver worker, using request data
            // built for this user.
            AsyncReceiverWorker.enqueue(context, SubscriptionStatusRequestHandler.createCheckSubscriptionStatusData(userId))
            ReportsProvider.startReportsSync(context, userId)
            ShareDetailsProviderHelper.requestSyncShareDetails(context, userId)
            TodosLocalStore.requestSyncTodos(context, userId)
            UserAnnotationsCache.startAnnotationsSync(context, userId)
        }

        // An enabled import is started; otherwise the import is stopped and then scheduled again
        // with the flag set to true.
        if (ImportExportScheduler.isImportEnabled(context, userId)) {
            ImportExportScheduler.startImport(context, userId)
        } else {
            ImportExportScheduler.stopImport(context, userId)
            ImportExportScheduler.scheduleImport(context, userId, true)
        }

        // Export is handled here only when it is disabled, when it is stopped and rescheduled; an
        // enabled export is left as it is.
        if (!ImportExportScheduler.isExportEnabled(context, userId)) {
            ImportExportScheduler.stopExport(context, userId)
            ImportExportScheduler.scheduleExport(context, userId, true)
        }

        // This runs on every call, even when sync is not allowed.
        enqueueImportExportWorkers()
    }

    /**
     * Each chain is unique by name with KEEP, so a repeat call leaves a pending chain as it is (no
     * chains pile up) and starts anew one that has finished, failed or been cancelled; each export
     * runs only after its import succeeds.
     */
    fun enqueueImportExportWorkers() {
        // Each of the three chains uses its import worker's class name as the unique work name.
        WorkManager.getInstance(context)
            .beginUniqueWork(
                "BloodGlucoseImportWorker", ExistingWorkPolicy.KEEP,
                OneTimeWorkRequest.from(BloodGlucoseImportWorker::class.java))
            .then(OneTimeWorkRequest.from(BloodGlucoseExportWorker::class.java))
            .enqueue()
        WorkManager.getInstance(context)
            .beginUniqueWork(
                "SaturationImportWorker", ExistingWorkPolicy.KEEP,
                OneTimeWorkRequest.from(SaturationImportWorker::class.java))
            .then(OneTimeWorkRequest.from(SaturationExportWorker::class.java))
            .enqueue()
        WorkManager.getInstance(context)
            .beginUniqueWork(
                "TemperatureImportWorker", ExistingWorkPolicy.KEEP,
                OneTimeWorkRequest.from(TemperatureImportWorker::class.java))
            .then(OneTimeWorkRequest.from(TemperatureExportWorker::class.java))
            .enqueue()
    }

    /**
     * Returns the Operation from AsyncReceiverWorker.enqueueReceiver, which callers can use to
     * follow whether that enqueue succeeded.
     */
    fun getReceiverWork(): Operation =
        AsyncReceiverWorker.enqueueReceiver(context = context)

    /**
     * Asks WorkManager to delete its records of finished work and returns the Operation for that
     * request.
     */
    fun getPruneWork(): Operation =
        WorkManager.getInstance(context).pruneWork()
}
