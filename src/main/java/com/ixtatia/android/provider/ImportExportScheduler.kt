/*
 * Per-user on/off flags, kept in private preferences, decide whether three import workers or three
 * export workers run as unique periodic WorkManager work every 24 hours. Turning a kind on writes
 * the flag and re-enqueues its workers. Turning it off writes the flag and cancels the workers
 * only once no user still has that kind on, because the work names are shared by all users.
 * startImport, stopImport and stopExport act on WorkManager alone and leave the flags as they are.
 */
package com.ixtatia.android.provider

import android.content.Context
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.ListenableWorker
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import com.ixtatia.android.workers.BloodGlucoseExportWorker
import com.ixtatia.android.workers.BloodGlucoseImportWorker
import com.ixtatia.android.workers.SaturationExportWorker
import com.ixtatia.android.workers.SaturationImportWorker
import com.ixtatia.android.workers.TemperatureExportWorker
import com.ixtatia.android.workers.TemperatureImportWorker
import java.util.concurrent.TimeUnit

/**
 * Keeps the periodic import and export of glucose, SpO2 and temperature measurements scheduled:
 * whether each is on is kept per user, and while it is on each of its workers runs as unique
 * periodic work once a day.
 */
object ImportExportScheduler {
    /**
     * Name of the preferences file. Its keys are "import_<userId>" and "export_<userId>", each
     * holding a boolean.
     */
    private const val PREFERENCES = "import_export_scheduler"
    /**
     * One period is used for every worker. WorkManager does not accept periodic intervals below 15
     * minutes, so 24 hours is well within range.
     */
    private const val PERIOD_HOURS = 24L

    /**
     * Each class becomes one unique work name through workName, so the list order does not matter.
     */
    private val importWorkers = listOf(BloodGlucoseImportWorker::class.java,
        SaturationImportWorker::class.java, TemperatureImportWorker::class.java)
    private val exportWorkers = listOf(BloodGlucoseExportWorker::class.java,
        SaturationExportWorker::class.java, TemperatureExportWorker::class.java)

    /**
     * Returns false until scheduleImport has stored a flag for this user.
     */
    fun isImportEnabled(context: Context, userId: Long): Boolean =
        preferences(context).getBoolean("import_$userId", false)

    fun isExportEnabled(context: Context, userId: Long): Boolean =
        preferences(context).getBoolean("export_$userId", false)

    /** Keeps a running schedule as it is and enqueues the missing ones. */
    fun startImport(context: Context, userId: Long) =
        enqueue(context, importWorkers, ExistingPeriodicWorkPolicy.KEEP)

    /**
     * Work names do not contain the user id, so this cancels the three import workers for every
     * user.
     */
    fun stopImport(context: Context, userId: Long) = cancel(context, importWorkers)

    fun stopExport(context: Context, userId: Long) = cancel(context, exportWorkers)

    /** Turns the import on or off for the user; turned on, its schedule starts anew. */
    fun scheduleImport(context: Context, userId: Long, enabled: Boolean) =
        schedule(context, "import_$userId", importWorkers, enabled)

    fun scheduleExport(context: Context, userId: Long, enabled: Boolean) =
        schedule(context, "export_$userId", exportWorkers, enabled)

    /**
     * Example: scheduleExport(ctx, 7, false) stores export_7 = false. It then scans all entries
     * starting with "export_" (key.substringBefore('_') gives "export"). If export_9 is still
     * true, the workers keep running; only when no entry is true are they cancelled.
     */
    private fun schedule(context: Context, key: String,
                         workers: List<Class<out ListenableWorker>>, enabled: Boolean) {
        // The flag is written before the scan below. apply() updates the in-memory map at once, so
        // this user's new false value is already what preferences.all returns.
        preferences(context).edit().putBoolean(key, enabled).apply()
        if (enabled) {
            // CANCEL_AND_REENQUEUE replaces running work, so the 24-hour period restarts from now.
            // startImport uses KEEP instead, which leaves existing work untouched.
            enqueue(context, workers, ExistingPeriodicWorkPolicy.CANCEL_AND_REENQUEUE)
        } else if (preferences(context).all.none { (k, v) ->
                k.startsWith(key.substringBefore('_') + "_") && v == true }) {
            cancel(context, workers)
        }
    }

    private fun enqueue(context: Context, workers: List<Class<out ListenableWorker>>,
                        policy: ExistingPeriodicWorkPolicy) {
        val workManager = WorkManager.getInstance(context)
        for (worker in workers) {
            // Because the work is unique by name, enqueueing again for a second user does not add
            // a second copy of a worker.
            workManager.enqueueUniquePeriodicWork(workName(worker), policy,
                PeriodicWorkRequest.Builder(worker, PERIOD_HOURS, TimeUnit.HOURS).build())
        }
    }

    private fun cancel(context: Context, workers: List<Class<out ListenableWorker>>) {
        val workManager = WorkManager.getInstance(context)
        workers.forEach { workManager.cancelUniqueWork(workName(it)) }
    }

    /**
     * BloodGlucoseImportWorker gives "PeriodicBloodGlucoseImportWorker". Renaming a worker class
     * changes its work name, so cancel would no longer find work enqueued under the old name.
     */
    private fun workName(worker: Class<out ListenableWorker>) = "Periodic" + worker.simpleName

    private fun preferences(context: Context) =
        context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)
}
