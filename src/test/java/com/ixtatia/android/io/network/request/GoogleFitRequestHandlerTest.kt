/*
 * Checks GoogleFitRequestHandler through AsyncReceiverWorker. One test writes a local weight to
 * Fit. Another shows a Fit weight replacing the local one at the same time. The third reads a
 * blood pressure held only in Fit and sends a local one to Fit. PlayServicesShadows answers the
 * Play services calls. Each test installs its own TestWorkManager, which tearDown removes, and
 * there is no CloudSyncRule, so the blood pressure test starts and stops its own server. Calls
 * that read or write Fit directly run on a separate thread, and the test thread waits for their
 * result.
 */
package com.ixtatia.android.io.network.request

import android.os.Looper
import androidx.work.ListenableWorker
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.WorkQuery
import androidx.work.impl.WorkManagerImpl
import com.google.android.gms.fitness.data.DataPoint
import com.google.android.gms.fitness.data.DataType
import com.google.android.gms.fitness.data.Field
import com.google.android.gms.fitness.data.HealthDataTypes
import com.google.android.gms.fitness.data.HealthFields
import com.ixtatia.android.datamodel.BPMeasurement
import com.ixtatia.android.datasources.glucose.PlayServicesShadows
import com.ixtatia.android.datamodel.WeightMeasurement
import com.ixtatia.android.fit.GoogleFitUtils
import com.ixtatia.android.io.network.AsyncReceiverWorker
import com.ixtatia.android.io.network.TestWorkManager
import com.ixtatia.android.mvp.MvpApplication
import com.ixtatia.android.provider.BloodPressureMeasurementsProvider
import com.ixtatia.android.provider.MeasurementHelper
import com.ixtatia.android.provider.WeightMeasurementsProvider
import com.ixtatia.android.workers.ChildWorkerFactory
import com.ixtatia.android.workers.DranevikWorkerFactory
import java.util.Date
import java.util.concurrent.Executors
import javax.inject.Provider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.server.CloudApiServer
import unnamed.GoogleFitBloodPressureHelper
import unnamed.GoogleFitWeightHelper
import unnamed.SessionHelper
import unnamed.UserEntity

@RunWith(RobolectricTestRunner::class)
class GoogleFitRequestHandlerTest {

    private val app: MvpApplication get() = RuntimeEnvironment.getApplication() as MvpApplication
    /**
     * Stays null until a test installs one; tearDown uninstalls only when it is set.
     */
    private var workManager: WorkManagerImpl? = null

    @After
    fun tearDown() {
        workManager?.let { TestWorkManager.uninstall(it) }
    }

    @Test
    @Config(shadows = [PlayServicesShadows.Granted::class])
    fun aWeightPendingForGoogleFitIsWrittenThere() {
        val factories = mapOf<Class<out ListenableWorker>, Provider<ChildWorkerFactory>>(
            AsyncReceiverWorker::class.java to Provider { AsyncReceiverWorker.Factory() })
        workManager = TestWorkManager.install(app, DranevikWorkerFactory(factories))
        // Adds the user through SessionHelper and keys the measurements by its local _id.
        val user = UserEntity().apply { email = "me@example.com"; userId = "member-8" }.also { SessionHelper.addUser(app, it) }._id
        MeasurementHelper.Weight.addMeasurement(app, user,
            WeightMeasurement().apply { weight = 71.5f; measureDate = Date(TIME) }, false)

        // The work names the weight to send by its time TIME and its user.
        AsyncReceiverWorker.enqueue(app, GoogleFitRequestHandler.createSaveWeightMeasurementData(TIME, user))
        val all = WorkQuery.fromStates(*WorkInfo.State.values())
        // The same polling as TestWorkManager.runEnqueuedWork, plus the check that the single work
        // item succeeded before Fit is read.
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            val infos = WorkManager.getInstance(app).getWorkInfos(all).get()
            if (infos.isNotEmpty() && infos.all { it.state.isFinished }) {
                // Exactly one item, so saving the weight enqueued no other work.
                assertEquals(listOf(WorkInfo.State.SUCCEEDED), infos.map { it.state })
                val points = Executors.newSingleThreadExecutor().submit<List<DataPoint>> {
                    GoogleFitUtils.read(app, DataType.TYPE_WEIGHT, TIME).flatMap { it.dataPoints }
                }.get()
                // Fit holds exactly one weight point at TIME, the local 71.5.
                assertEquals(listOf(71.5f), points.map { it.getValue(Field.FIELD_WEIGHT).asFloat() })
                return
            }
            Thread.sleep(25)
        }
        throw AssertionError("work did not finish")
    }

    /**
     * Runs call on a new thread and blocks until it returns; an exception from call surfaces from
     * get as an ExecutionException.
     */
    private fun <T> offMainThread(call: () -> T): T = Executors.newSingleThreadExecutor().submit<T>(call).get()

    /**
     * Does not check the work's state; the assertions that follow judge the outcome.
     */
    private fun runFitRequest(data: androidx.work.Data) {
        AsyncReceiverWorker.enqueue(app, data)
        TestWorkManager.runEnqueuedWork(app)
    }

    @Test
    @Config(shadows = [PlayServicesShadows.Granted::class])
    fun aFitWeightThatDiffersFromTheLocalOneUpdatesTheLocalRowOfThatTime() {
        workManager = TestWorkManager.install(app, DranevikWorkerFactory(mapOf(
            AsyncReceiverWorker::class.java to Provider<ChildWorkerFactory> { AsyncReceiverWorker.Factory() })))
        val user = UserEntity().apply { email = "me@example.com"; userId = "member-8" }.also { SessionHelper.addUser(app, it) }._id
        // Local holds 70 and Fit holds 72.5, both at UPDATE_TIME.
        MeasurementHelper.Weight.addMeasurement(app, user,
            WeightMeasurement().apply { weight = 70f; measureDate = Date(UPDATE_TIME) }, false)
        offMainThread { GoogleFitWeightHelper.saveMeasurement(app, WeightMeasurement().apply { weight = 72.5f; measureDate = Date(UPDATE_TIME) }, user) }

        runFitRequest(GoogleFitRequestHandler.createReadWeightMeasurementsData(user))

        // One row at that time with 72.5, so the read replaced the local value instead of adding a
        // second row.
        assertEquals(listOf(72.5f), WeightMeasurementsProvider.getAllMeasurements(app, user)
            .filter { it.measureDate.time == UPDATE_TIME }.map { it.weight })
    }

    @Test
    @Config(shadows = [PlayServicesShadows.SignedInAndGranted::class])
    fun bloodPressureOnlyFitHoldsIsStoredAndALocalOneIsSentToFit() {
        // Started here and stopped in finally.
        val server = CloudApiServer().start()
        workManager = TestWorkManager.install(app, DranevikWorkerFactory(mapOf(
            AsyncReceiverWorker::class.java to Provider<ChildWorkerFactory> { AsyncReceiverWorker.Factory() })))
        val user = UserEntity().apply { email = "me@example.com"; userId = "member-8" }.also { SessionHelper.addUser(app, it) }._id
        // Fit alone holds 121/79 at FIT_BP_TIME, and local alone holds 135/88 at LOCAL_BP_TIME.
        offMainThread { GoogleFitBloodPressureHelper.saveMeasurement(app, BPMeasurement().apply { sys = 121; dia = 79; measureDate = Date(FIT_BP_TIME) }, user) }
        MeasurementHelper.BloodPressure.addMeasurement(app, user,
            BPMeasurement().apply { sys = 135; dia = 88; pulse = 70; measureDate = Date(LOCAL_BP_TIME) }, false)
        // The systolic values that Fit holds at LOCAL_BP_TIME.
        fun fitSystolic() = offMainThread { GoogleFitUtils.read(app, HealthDataTypes.TYPE_BLOOD_PRESSURE, LOCAL_BP_TIME) }
            .flatMap { it.dataPoints }.map { it.getValue(HealthFields.FIELD_BLOOD_PRESSURE_SYSTOLIC).asFloat() }
        try {
            runFitRequest(GoogleFitRequestHandler.createReadBPMeasurementsData(user))
            // After the read, local holds its own 135/88 and Fit's 121/79; the filter ignores rows
            // at other times.
            assertEquals(listOf(135 to 88, 121 to 79), BloodPressureMeasurementsProvider.getAllMeasurements(app, user)
                .filter { it.measureDate.time in listOf(LOCAL_BP_TIME, FIT_BP_TIME) }.map { it.sys to it.dia })

            runFitRequest(GoogleFitRequestHandler.createSaveBPMeasurementData(LOCAL_BP_TIME, user))
            // Fit now holds one point at LOCAL_BP_TIME, with the local systolic 135.
            assertEquals(listOf(135f), fitSystolic())
        } finally {
            // Stops the server even when an assertion fails.
            server.stop()
        }
    }

    private companion object {
        /**
         * Distinct millisecond times passed to Date; the filters use them to pick the rows each
         * test made.
         */
        const val TIME = 1_612_345_678_901L
        const val UPDATE_TIME = 1_612_400_000_000L
        const val LOCAL_BP_TIME = 1_612_500_000_000L
        const val FIT_BP_TIME = 1_612_600_000_000L
    }
}
