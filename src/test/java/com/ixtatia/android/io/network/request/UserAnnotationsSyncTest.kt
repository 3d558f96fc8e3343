package com.ixtatia.android.io.network.request

import androidx.work.WorkInfo
import com.ixtatia.android.daos.UserAnnotationsDao
import com.ixtatia.android.datamodel.WeightMeasurement
import com.ixtatia.android.io.network.CloudSyncRule
import com.ixtatia.android.io.network.TestWorkManager
import com.ixtatia.android.mvp.MvpApplication
import com.ixtatia.android.provider.MeasurementHelper
import com.ixtatia.android.provider.UserAnnotationsCache
import com.ixtatia.android.utils.photos.PhotoManagerImpl
import java.util.Date
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import unnamed.UserAnnotation

@RunWith(RobolectricTestRunner::class)
class UserAnnotationsSyncTest {

    private val app: MvpApplication get() = RuntimeEnvironment.getApplication() as MvpApplication
    @get:Rule
    val sync = CloudSyncRule()
    private val server get() = sync.server

    @Before
    fun setUp() {
        app.setAccessToken(TOKEN)
    }

    private fun runEnqueuedWork(): List<WorkInfo> = TestWorkManager.runEnqueuedWork(app)

    @Test
    fun notesAreUploadedDownloadedOnceAndDeleted() = runBlocking {
        val dao = UserAnnotationsDao(app)
        dao.addUserAnnotation(UserAnnotation(USER, "salty dinner", 1000L, "Europe/Berlin", "Food", 1))
        server.addRecord(TOKEN, "notes", """{"date":2000,"timezone":"UTC","type":"user_annotation","displayName":"walk","target":"timeline","data":{"category":"Activity"}}""")

        UserAnnotationsCache.startAnnotationsSync(app, USER)
        assertTrue(runEnqueuedWork().all { it.state == WorkInfo.State.SUCCEEDED })

        val sent = server.records(TOKEN, "notes").last()
        assertEquals("salty dinner", sent.get("displayName").asString)
        assertEquals("Food", sent.getAsJsonObject("data").get("category").asString)
        val uploaded = dao.getUserAnnotationsByTimestamp(USER, 1000L)!!
        assertEquals(0, uploaded.syncStatus)
        assertEquals(sent.get("id").asLong, uploaded.remoteId)
        val downloaded = dao.getUserAnnotationsByTimestamp(USER, 2000L)!!
        assertEquals("walk" to "Activity", downloaded.content to downloaded.category)
        // The server's copy of the uploaded note takes the place of the local row, not a second one.
        assertEquals(2, app.contentResolver.query(UserAnnotationsCache.annotationsUri(USER), null, null, null, null)!!.use { it.count })

        assertTrue(dao.deleteUserAnnotation(USER, 1000L))
        assertTrue(runEnqueuedWork().all { it.state == WorkInfo.State.SUCCEEDED })
        assertEquals(listOf("walk"), server.records(TOKEN, "notes").map { it.get("displayName").asString })
        assertNull(dao.getUserAnnotationsByTimestamp(USER, 1000L))
        assertEquals(listOf("POST /user/notes", "GET /user/notes", "DELETE /user/notes/${sent.get("id").asLong}", "GET /user/notes"),
            server.requests())
    }

    @Test
    fun aFailedUploadKeepsTheNotePendingAndDownloadsNothing() = runBlocking {
        val dao = UserAnnotationsDao(app)
        dao.addUserAnnotation(UserAnnotation(USER, "tired", 1000L, "UTC", "Mood", 1))
        server.addRecord(TOKEN, "notes", """{"date":2000,"displayName":"walk","data":{"category":"Activity"}}""")
        app.setAccessToken("")

        UserAnnotationsCache.startAnnotationsSync(app, USER)
        assertTrue(runEnqueuedWork().all { it.state == WorkInfo.State.FAILED })

        assertEquals(listOf("POST /user/notes"), server.requests())
        assertEquals(1, dao.getUserAnnotationsForUploading(USER).size)
        assertNull(dao.getUserAnnotationsByTimestamp(USER, 2000L))
    }

    @Test
    fun aNotePhotoIsUploadedAndDownloadedOnAnotherPhone() = runBlocking {
        // Robolectric closes a content provider's file through java.io internals: this needs
        // --add-opens java.base/java.io=ALL-UNNAMED on the test JVM.
        val photos = PhotoManagerImpl(app)
        val photo = byteArrayOf(1, 2, 3, 4, 5)
        photos.copyStreamToUri(photo.inputStream(), photos.toUri(1000L))
        UserAnnotationsDao(app).addUserAnnotation(UserAnnotation(USER, "meal", 1000L, "UTC", "Food", 1, null, photos.toUri(1000L)))
        UserAnnotationsCache.startAnnotationsSync(app, USER)
        assertTrue(runEnqueuedWork().all { it.state == WorkInfo.State.SUCCEEDED })
        val remoteId = server.records(TOKEN, "notes").single().get("id").asLong

        UserAnnotationsCache.startAnnotationsSync(app, OTHER_USER)
        assertTrue(runEnqueuedWork().all { it.state == WorkInfo.State.SUCCEEDED })
        val downloaded = UserAnnotationsDao(app).getUserAnnotationsByTimestamp(OTHER_USER, 1000L)!!
        assertEquals(photos.toUri(remoteId), downloaded.photoUri)
        assertTrue(photo.contentEquals(app.contentResolver.openInputStream(downloaded.photoUri!!)!!.use { it.readBytes() }))
    }

    @Test
    fun weightNotesMigrateIntoNotes() = runBlocking {
        val measurement = WeightMeasurement().apply { weight = 70f; measureDate = Date(5000L); note = "after run"; timezone = "UTC" }
        MeasurementHelper.Weight.addMeasurementLocal(app, USER, measurement)

        UserAnnotationsCache.startWeightNotesMigration(app, USER)
        assertTrue(runEnqueuedWork().all { it.state == WorkInfo.State.SUCCEEDED })

        val note = UserAnnotationsDao(app).getUserAnnotationsByTimestamp(USER, 5000L)!!
        assertEquals(listOf("after run", "Custom", "UTC"), listOf(note.content, note.category, note.timezone))
        assertEquals(1, note.syncStatus)
        assertTrue(MeasurementHelper.Weight.getMeasurementsWithNotes(app, USER).isEmpty())
        assertEquals(2, MeasurementHelper.Weight.getLastMeasurement(app, USER, null).syncStatus)
    }

    companion object {
        private const val USER = 3L
        private const val OTHER_USER = 5L
        private const val TOKEN = "token-3"
    }
}
