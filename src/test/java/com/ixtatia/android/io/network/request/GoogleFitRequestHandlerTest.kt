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
import com.ixtatia.android.datamodel.WeightMeasurement
import com.ixtatia.android.fit.GoogleFitUtils
import com.ixtatia.android.io.network.AsyncReceiverWorker
import com.ixtatia.android.io.network.TestWorkManager
import com.ixtatia.android.mvp.MvpApplication
import com.ixtatia.android.provider.MeasurementHelper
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
import unnamed.SessionHelper
import unnamed.UserEntity

@RunWith(RobolectricTestRunner::class)
class GoogleFitRequestHandlerTest {

    private val app: MvpApplication get() = RuntimeEnvironment.getApplication() as MvpApplication
    private var workManager: WorkManagerImpl? = null

    @After
    fun tearDown() {
        workManager?.let { TestWorkManager.uninstall(it) }
    }

    @Test
    fun aWeightPendingForGoogleFitIsWrittenThere() {
        val factories = mapOf<Class<out ListenableWorker>, Provider<ChildWorkerFactory>>(
            AsyncReceiverWorker::class.java to Provider { AsyncReceiverWorker.Factory() })
        workManager = TestWorkManager.install(app, DranevikWorkerFactory(factories))
        val user = UserEntity().apply { email = "me@example.com"; userId = "member-8" }.also { SessionHelper.addUser(app, it) }._id
        MeasurementHelper.Weight.addMeasurement(app, user,
            WeightMeasurement().apply { weight = 71.5f; measureDate = Date(TIME) }, false)

        AsyncReceiverWorker.enqueue(app, GoogleFitRequestHandler.createSaveWeightMeasurementData(TIME, user))
        val all = WorkQuery.fromStates(*WorkInfo.State.values())
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            val infos = WorkManager.getInstance(app).getWorkInfos(all).get()
            if (infos.isNotEmpty() && infos.all { it.state.isFinished }) {
                assertEquals(listOf(WorkInfo.State.SUCCEEDED), infos.map { it.state })
                val points = Executors.newSingleThreadExecutor().submit<List<DataPoint>> {
                    GoogleFitUtils.read(app, DataType.TYPE_WEIGHT, TIME).flatMap { it.dataPoints }
                }.get()
                assertEquals(listOf(71.5f), points.map { it.getValue(Field.FIELD_WEIGHT).asFloat() })
                return
            }
            Thread.sleep(25)
        }
        throw AssertionError("work did not finish")
    }

    private companion object {
        const val TIME = 1_612_345_678_901L
    }
}
