/*
 * Runs the glucose import worker through a test WorkManager built with the app's own worker
 * factory, so the worker gets the same dependencies it gets in the app. Setup signs in user 7 and
 * saves settings with Samsung Health glucose import turned on; the Granted shadow makes every
 * Samsung Health permission check report granted. The test writes one reading into the Samsung
 * Health store, runs the import twice and reads the local GlucoseDao to check for one row and one
 * pending cloud entry.
 */
package com.ixtatia.android.workers

import androidx.work.WorkInfo
import androidx.work.impl.WorkManagerImpl
import com.ixtatia.android.daos.GlucoseDao
import com.ixtatia.android.io.network.TestWorkManager
import com.ixtatia.android.mvp.MvpApplication
import com.ixtatia.android.provider.SettingsProviderHelper
import com.ixtatia.android.shealth.ShealthDataHelper
import com.samsung.android.sdk.healthdata.HealthPermissionManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import unnamed.GlucoseMeasurement

/** The glucose import worker, made through the app's worker factory, reads Samsung Health into the local store. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [BloodGlucoseImportWorkerTest.Granted::class])
class BloodGlucoseImportWorkerTest {

    /** The user has granted the app's Samsung Health permissions. */
    @Implements(HealthPermissionManager::class)
    class Granted {
        /**
         * associateWith maps each requested key to true, so the worker sees every permission
         * granted; an empty key set gives an empty map.
         */
        @Implementation
        fun isPermissionAcquired(keys: Set<HealthPermissionManager.PermissionKey>): Map<HealthPermissionManager.PermissionKey, Boolean> =
            keys.associateWith { true }
    }

    /**
     * The getter reads the application on every access; Robolectric makes a new application for
     * each test.
     */
    private val app get() = RuntimeEnvironment.getApplication() as MvpApplication
    /**
     * The store is fetched on first use and kept for the rest of this test instance, which JUnit
     * creates anew for each test method.
     */
    private val store by lazy { app.getHealthDataStore() }
    private lateinit var workManager: WorkManagerImpl

    @Before
    fun setUp() {
        app.setCurrentUserId(USER_ID)
        // Import is enabled in the saved settings before the work manager is installed, so the
        // worker finds it on its first run.
        SettingsProviderHelper.saveSettings(app, SettingsProviderHelper.newSettings(USER_ID).apply { allowGlucoseImportShealth = true }, false)
        workManager = TestWorkManager.install(app, app.workManagerConfiguration.workerFactory)
    }

    @After
    fun tearDown() {
        // Uninstalling the test work manager keeps the next test from running on this one's
        // instance.
        TestWorkManager.uninstall(workManager)
    }

    private fun import(): WorkInfo.State =
        TestWorkManager.runWorker(app, BloodGlucoseImportWorker::class.java)

    @Test
    fun samsungHealthReadingIsStoredOnceAndQueuedForTheCloud() {
        // The same millisecond value is used to save the reading and to look it up in the local
        // store afterwards.
        val date = 1_700_000_000_000
        ShealthDataHelper.BGMeasurements.saveMeasurement(app, store, GlucoseMeasurement(USER_ID, date, "dev", 5.5, null, null, 1, null, null, null, 1))

        assertEquals(WorkInfo.State.SUCCEEDED, import())
        // A second run over the same Samsung Health data must still succeed; the single() below
        // then shows it added no duplicate row.
        assertEquals(WorkInfo.State.SUCCEEDED, import())

        val dao = GlucoseDao(app)
        // single() fails if the two runs left zero rows or more than one row at this timestamp.
        val stored = dao.getMeasurementsByTimestamp(USER_ID, date).single()
        assertEquals(5.5, stored.glucose, 0.0)
        assertEquals(1, stored.mealTimeRelation)
        // Exactly one measurement, the imported one, is queued for the cloud after both runs.
        assertEquals(listOf(date), dao.getMeasurementsBySyncStatus(USER_ID, CLOUD, PENDING).map { it.measureDate })
    }

    /**
     * Destination and status codes are passed to the dao queries in that order.
     */
    companion object {
        private const val USER_ID = 7L
        private const val CLOUD = 0
        private const val PENDING = 1
    }
}
