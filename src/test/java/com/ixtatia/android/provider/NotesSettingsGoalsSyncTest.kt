/*
 * Robolectric tests of three synced stores against CloudSyncRule's server: annotation templates,
 * settings and the current goal. Each is written locally per user and read back, then moved by
 * running the queued WorkManager work, and server.requests() confirms which calls went out. Both
 * users share TOKEN, so a fetch for OTHER_USER reads back the record USER uploaded. The tests use
 * this to check that fetched values land under the user who asked for them.
 */
package com.ixtatia.android.provider

import androidx.work.WorkInfo
import com.ixtatia.android.daos.AnnotationTemplatesDao
import com.ixtatia.android.io.network.CloudSyncRule
import com.ixtatia.android.io.network.TestWorkManager
import com.ixtatia.android.mvp.MvpApplication
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import unnamed.AnnotationTemplate
import unnamed.CurrentGoal
import unnamed.SettingsEntity

@RunWith(RobolectricTestRunner::class)
class NotesSettingsGoalsSyncTest {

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
    fun templatesAreStoredReadBackAndReplacedFromTheServer() = runBlocking {
        val dao = AnnotationTemplatesDao(app)
        dao.saveAnnotationTemplates(USER, listOf(AnnotationTemplate("Mood", "mood", arrayOf("calm", "tired"))))
        dao.saveAnnotationTemplates(OTHER_USER, listOf(AnnotationTemplate("Food", "food", arrayOf("salty"))))
        // Only USER's templates come back; OTHER_USER's Food template is stored apart.
        assertEquals(listOf(AnnotationTemplate("Mood", "mood", arrayOf("calm", "tired"))), dao.getAnnotationTemplates(USER))

        server.addRecord(TOKEN, "annotation_templates", """{"name":"Activity","category":"activity","items":["walk","run"]}""")
        AnnotationTemplateDao.requestAnnotationTemplates(app, USER)
        val infos = runEnqueuedWork()
        // infos goes into the failure message, so the state of a failed job shows up.
        assertTrue(infos.toString(), infos.all { it.state == WorkInfo.State.SUCCEEDED })

        assertEquals(listOf("GET /user/annotation_templates"), server.requests())
        // The fetch replaces USER's saved Mood template with the server's Activity one.
        assertEquals(listOf(AnnotationTemplate("Activity", "activity", arrayOf("walk", "run"))), dao.getAnnotationTemplates(USER))
        // USER's fetch leaves the other user's template untouched.
        assertEquals("Food", dao.getAnnotationTemplates(OTHER_USER).single().name)
    }

    @Test
    fun settingsAreStoredReadBackSyncedAndFetched() {
        // Passing true marks the row for upload: no sync request follows, yet the next run of
        // queued work posts it.
        SettingsProviderHelper.saveSettings(app, SettingsEntity.forUser(USER).apply { pauseSize = 3; allowLocation = false }, true)
        val stored = SettingsProviderHelper.getSettings(app, USER)!!
        assertEquals(3, stored.pauseSize)
        assertFalse(SettingsProviderHelper.isLocationAllowed(app, USER))
        // The row shows 1 while its upload is pending; after the POST it is expected to show 0.
        assertEquals(1, stored.syncStatus)

        assertTrue(runEnqueuedWork().all { it.state == WorkInfo.State.SUCCEEDED })
        assertEquals(listOf("POST /user/settings"), server.requests())
        assertEquals(3, server.records(TOKEN, "settings").single().get("pauseSize").asInt)
        assertEquals(0, SettingsProviderHelper.getSettings(app, USER)!!.syncStatus)

        // A get stores what the server holds, e.g. on a new install where the user has no row yet.
        SettingsProviderHelper.requestSettings(app, OTHER_USER)
        assertTrue(runEnqueuedWork().all { it.state == WorkInfo.State.SUCCEEDED })
        // OTHER_USER had no local row, so 3 can only come from the record USER posted under the
        // shared token.
        assertEquals(3, SettingsProviderHelper.getSettings(app, OTHER_USER)!!.pauseSize)
        assertEquals(0, SettingsProviderHelper.getSettings(app, OTHER_USER)!!.syncStatus)
    }

    @Test
    fun currentGoalIsStoredSyncedFetchedAndDeleted() {
        CurrentGoalDao.saveCurrentGoal(app, CurrentGoal().apply { userId = USER; startDate = 1000L; target = 65f; targetPerWeek = -0.5f }, true)
        assertEquals(65f, CurrentGoalDao.getCurrentGoal(app, USER)!!.target)
        // Saving with true leaves one goal waiting for upload.
        assertEquals(1, CurrentGoalDao.countUnsyncedGoals(app, USER))

        assertTrue(runEnqueuedWork().all { it.state == WorkInfo.State.SUCCEEDED })
        assertEquals(65f, server.records(TOKEN, "current_goal").single().get("target").asFloat)
        assertEquals(0, CurrentGoalDao.countUnsyncedGoals(app, USER))

        // Fetches for OTHER_USER and, through the shared token, reads back the goal USER posted.
        CurrentGoalDao.updateCurrentGoal(app, OTHER_USER)
        assertTrue(runEnqueuedWork().all { it.state == WorkInfo.State.SUCCEEDED })
        assertEquals(-0.5f, CurrentGoalDao.getCurrentGoal(app, OTHER_USER)!!.targetPerWeek)

        // A goal marked for deletion is hidden at once and deleted on the server and locally by the sync.
        CurrentGoalDao.markForSync(app, USER)
        assertNull(CurrentGoalDao.getCurrentGoal(app, USER))
        // Its "... OR (sync_status & 4 = 4)" count stays within each user.
        assertEquals(0, CurrentGoalDao.countUnsyncedGoals(app, OTHER_USER))
        assertTrue(runEnqueuedWork().all { it.state == WorkInfo.State.SUCCEEDED })
        assertTrue(server.records(TOKEN, "current_goal").isEmpty())
        assertEquals(0, CurrentGoalDao.countUnsyncedGoals(app, USER))
        // One POST, one GET and one DELETE in all, so the delete sync sent nothing else.
        assertEquals(listOf("POST /user/current_goal", "GET /user/current_goal", "DELETE /user/current_goal"), server.requests())
    }

    companion object {
        private const val USER = 3L
        private const val OTHER_USER = 5L
        private const val TOKEN = "token-3"
    }
}
