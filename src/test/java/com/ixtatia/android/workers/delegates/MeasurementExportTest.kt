package com.ixtatia.android.workers.delegates

import com.ixtatia.android.daos.GlucoseDao
import com.ixtatia.android.daos.SaturationDao
import com.ixtatia.android.datasources.glucose.BGDranevikDataSource
import com.ixtatia.android.datasources.saturation.SaturationDranevikDataSource
import com.ixtatia.android.io.network.ApiCallHandler
import com.ixtatia.android.io.network.ApiSettings
import com.ixtatia.android.io.network.services.BloodGlucoseService
import com.ixtatia.android.io.network.services.SaturationService
import com.ixtatia.android.mvp.common.injection.NetworkTestApplication
import com.ixtatia.android.workers.wrappers.BloodGlucoseWrapper
import com.ixtatia.android.workers.wrappers.SaturationWrapper
import com.google.gson.Gson
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import stubs.server.CloudApiServer
import unnamed.GlucoseMeasurement
import unnamed.SaturationMeasurement

/** The export step uploads unsynced measurements through the cloud API's delegate for each kind. */
@RunWith(RobolectricTestRunner::class)
@Config(application = NetworkTestApplication::class)
class MeasurementExportTest {

    private val app get() = RuntimeEnvironment.getApplication() as NetworkTestApplication
    private lateinit var server: CloudApiServer
    private lateinit var dao: SaturationDao

    @Before
    fun setUp() {
        server = CloudApiServer().start()
        app.setCurrentUserId(USER_ID)
        app.setAccessToken(TOKEN)
        dao = SaturationDao(app)
    }

    @After
    fun tearDown() {
        server.stop()
        System.clearProperty(ApiSettings.BASE_URL_PROPERTY)
    }

    /** What the export worker does for the cloud destination (0) and pending saves (status 1). */
    private fun exportToCloud() = runBlocking {
        val dataSource = SaturationDranevikDataSource(app.retrofit().create(SaturationService::class.java), ApiCallHandler(Gson()))
        ExportManager<SaturationWrapper>().apply {
            addDelegate(CLOUD, SaturationDranevikExportDelegate(dao, dataSource))
            addWrappers(dao.getMeasurementsBySyncStatus(USER_ID, CLOUD, PENDING).map { SaturationWrapper(it, CLOUD, PENDING) })
            export()
        }
    }

    private fun storeUnsynced(date: Long) {
        val measurement = SaturationMeasurement(USER_ID, date, "0", 97.0, 70, null, null, 1)
        measurement._id = dao.insertMeasurement(measurement)
        dao.shareMeasurement(measurement, PENDING, CLOUD)
    }

    @Test
    fun unsyncedMeasurementIsUploadedAndMarkedSynced() {
        storeUnsynced(1000)

        exportToCloud()

        val uploaded = server.records(TOKEN, "measurements/saturation").single()
        assertEquals("97.0", uploaded.get("value1").asString)
        assertEquals("70", uploaded.get("value2").asString)
        assertTrue(dao.getMeasurementsBySyncStatus(USER_ID, CLOUD, PENDING).isEmpty())
        assertEquals(1, dao.getMeasurementsBySyncStatus(USER_ID, CLOUD, SYNCED).size)
    }

    @Test
    fun measurementTheServerAlreadyHoldsCountsAsSynced() {
        server.addRecord(TOKEN, "measurements/saturation", """{"date":"1000","deviceId":"0"}""")
        storeUnsynced(1000)

        exportToCloud()

        assertEquals(1, server.records(TOKEN, "measurements/saturation").size)
        assertEquals(1, dao.getMeasurementsBySyncStatus(USER_ID, CLOUD, SYNCED).size)
    }

    @Test
    fun refusedUploadStaysPending() {
        app.setAccessToken(null)
        storeUnsynced(1000)

        exportToCloud()

        assertTrue(server.records(TOKEN, "measurements/saturation").isEmpty())
        assertEquals(1, dao.getMeasurementsBySyncStatus(USER_ID, CLOUD, PENDING).size)
    }

    @Test
    fun unsyncedGlucoseMeasurementIsUploadedAndMarkedSynced() = runBlocking {
        val glucoseDao = GlucoseDao(app)
        val measurement = GlucoseMeasurement(USER_ID, 1000, "0", 5.4, null, null, 1, null, null, null, 2)
        measurement.id = glucoseDao.saveMeasurement(measurement)
        glucoseDao.updateDestinations(measurement, PENDING, CLOUD)
        val dataSource = BGDranevikDataSource(app.retrofit().create(BloodGlucoseService::class.java), ApiCallHandler(Gson()))

        ExportManager<BloodGlucoseWrapper>().apply {
            addDelegate(CLOUD, BGDranevikExportDelegate(glucoseDao, dataSource))
            addWrappers(glucoseDao.getMeasurementsBySyncStatus(USER_ID, CLOUD, PENDING).map { BloodGlucoseWrapper(it, CLOUD, PENDING) })
            export()
        }

        assertEquals(5.4, server.records(TOKEN, "measurements/glucose").single().get("glucose").asDouble, 0.0)
        assertTrue(glucoseDao.getMeasurementsBySyncStatus(USER_ID, CLOUD, PENDING).isEmpty())
    }

    companion object {
        private const val USER_ID = 7L
        private const val TOKEN = "token-7"
        private const val CLOUD = 0
        private const val PENDING = 1
        private const val SYNCED = 0
    }
}
