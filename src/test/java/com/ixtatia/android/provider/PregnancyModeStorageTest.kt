package com.ixtatia.android.provider

import android.os.Looper
import androidx.work.ListenableWorker
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.WorkQuery
import androidx.work.impl.WorkManagerImpl
import com.ixtatia.android.daos.PregnancyDao
import com.ixtatia.android.io.network.ApiSettings
import com.ixtatia.android.io.network.AsyncReceiverWorker
import com.ixtatia.android.io.network.TestWorkManager
import com.ixtatia.android.mvp.MvpApplication
import com.ixtatia.android.workers.ChildWorkerFactory
import com.ixtatia.android.workers.DranevikWorkerFactory
import java.util.Calendar
import java.util.Date
import javax.inject.Provider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.server.CloudApiServer
import unnamed.PregnancyRecord

@RunWith(RobolectricTestRunner::class)
class PregnancyModeStorageTest {

    private val app: MvpApplication get() = RuntimeEnvironment.getApplication() as MvpApplication
    private lateinit var server: CloudApiServer
    private lateinit var workManager: WorkManagerImpl

    @Before
    fun setUp() {
        server = CloudApiServer().start()
        val factories = mapOf<Class<out ListenableWorker>, Provider<ChildWorkerFactory>>(
            AsyncReceiverWorker::class.java to Provider { AsyncReceiverWorker.Factory() })
        workManager = TestWorkManager.install(app, DranevikWorkerFactory(factories))
        app.setAccessToken(TOKEN)
    }

    @After
    fun tearDown() {
        TestWorkManager.uninstall(workManager)
        server.stop()
        System.clearProperty(ApiSettings.BASE_URL_PROPERTY)
    }

    /** Waits until [count] sync requests in all have been enqueued and run, and checks that they succeeded. */
    private fun runEnqueuedWork(count: Int) {
        val all = WorkQuery.fromStates(*WorkInfo.State.values())
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            val infos = WorkManager.getInstance(app).getWorkInfos(all).get()
            if (infos.size == count && infos.all { it.state.isFinished }) {
                assertTrue(infos.toString(), infos.all { it.state == WorkInfo.State.SUCCEEDED })
                return
            }
            Thread.sleep(25)
        }
        throw AssertionError("work did not finish")
    }

    private fun pregnancy(start: Date, weight: Float) = PregnancyRecord().apply {
        startDate = start
        dueDate = Date(start.time + 280L * 24 * 60 * 60 * 1000)
        startWeight = weight
    }

    @Test
    fun pregnancyModeIsStoredReadBackAndSynced() {
        val dao = PregnancyDao(app)
        val start = Calendar.getInstance().apply { set(2026, Calendar.MARCH, 2, 15, 30) }.time
        dao.savePregnancyData(USER, pregnancy(start, 62f), true)
        dao.savePregnancyData(OTHER_USER, pregnancy(start, 70f).apply { syncStatus = 0 }, false)
        dao.setPregnancyActive(USER, true)

        val stored = dao.getPregnancyData(USER)!!
        assertEquals(62f, stored.startWeight)
        assertEquals(Calendar.getInstance().apply { set(2026, Calendar.MARCH, 2, 0, 0, 0); set(Calendar.MILLISECOND, 0) }.time,
            stored.startDate)
        assertTrue(dao.hasPregnancy(USER))
        assertFalse(dao.hasPregnancy(OTHER_USER))

        // The sync request uploads it; the row keeps the cloud id and waits for no more sync.
        runEnqueuedWork(1)
        assertEquals(62.0, server.records(TOKEN, "pregnancy_mode").single()["startWeight"].asDouble, 0.0)
        dao.getPregnancyCursor(USER)!!.use { assertEquals(0, it.count) }

        // Ending it closes only this user's pregnancy and updates the same record on the server.
        dao.deletePregnancy(USER)
        assertNull(dao.getPregnancyData(USER))
        assertEquals(70f, dao.getPregnancyData(OTHER_USER)!!.startWeight)
        runEnqueuedWork(2)
        assertTrue(server.records(TOKEN, "pregnancy_mode").single().has("endDate"))

        // A pregnancy started on another client comes in with the update request.
        server.addRecord(TOKEN, "pregnancy_mode", "{\"startDate\": ${start.time}, \"startWeight\": 55.5}")
        PregnancyModeProvider.requestPregnancyUpdate(app, USER)
        runEnqueuedWork(3)
        assertEquals(55.5f, dao.getPregnancyData(USER)!!.startWeight)
    }

    companion object {
        private const val USER = 3L
        private const val OTHER_USER = 5L
        private const val TOKEN = "token-3"
    }
}
