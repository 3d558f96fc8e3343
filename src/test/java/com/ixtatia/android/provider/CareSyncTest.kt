/*
 * Robolectric tests that drive the to-do, care plan and subscription syncs against the test server
 * held by CloudSyncRule. Each test writes rows through the managers and asks for a sync. It then
 * runs the queued WorkManager work through the rule and checks both the server's records for TOKEN
 * and what the local queries return. setUp stores the access token and sets the subscribed flag
 * before every test, because the second test shows that nothing is uploaded without a
 * subscription. The second and fourth tests clear that flag again to check this gate.
 */
package com.ixtatia.android.provider

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.work.WorkInfo
import com.ixtatia.android.idleUntil
import com.ixtatia.android.io.network.CloudSyncRule
import com.ixtatia.android.mvp.MvpApplication
import com.ixtatia.android.mvp.common.injection.SubscriptionManagerModule
import java.util.Calendar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import unnamed.ActivityDataSource
import unnamed.ActivityTakenTime
import unnamed.Careplan
import unnamed.CareplanItem
import unnamed.CareplanManager
import unnamed.ReminderDataSource
import unnamed.TimeOfDay
import unnamed.TodosManager

@RunWith(RobolectricTestRunner::class)
class CareSyncTest {

    /**
     * A getter, so every access reads the application Robolectric set up for the current test.
     */
    private val app: MvpApplication get() = RuntimeEnvironment.getApplication() as MvpApplication
    @get:Rule
    val sync = CloudSyncRule()
    private val server get() = sync.server

    @Before
    fun setUp() {
        app.setAccessToken(TOKEN)
        SubscriptionManagerModule().provideSubscriptionManager(app).setSubscribed(true)
    }

    @Test
    fun todosAreStoredReadBackAndSynced() {
        val todos = TodosManager(app, USER)
        val day = Calendar.getInstance().apply { set(2026, Calendar.MARCH, 2, 9, 0, 0) }.timeInMillis
        // One day later in milliseconds: 24 × 60 × 60 × 1000 = 86,400,000 is added to day, and the
        // trailing L makes the result a Long.
        val nextDay = day + 24 * 60 * 60 * 1000L
        val id = todos.insert(ActivityTakenTime(USER, null, 7L, 70L, day, day, day, 60L, 1))
        // A to-do for another user at the same time; the assertion below expects USER's query to
        // return only USER's own row.
        TodosManager(app, OTHER_USER).insert(ActivityTakenTime(OTHER_USER, null, 8L, 80L, day, day, day, 0L, 1))
        assertEquals(listOf(id), todos.getTodosByTimes(listOf(day)).map { it.id })

        // The sync uploads the new to-do; the row keeps the cloud id, and the fetch after it adds no copy.
        todos.sync()
        sync.runEnqueuedWork()
        // single() fails if the server holds more than one to-do, so OTHER_USER's row was not
        // uploaded under TOKEN.
        val remote = server.records(TOKEN, "todos").single()
        assertEquals(70L, remote["carePlanItemId"].asLong)
        assertEquals(listOf(remote["id"].asLong to 0), todos.getTodosByTimes(listOf(day)).map { it.remoteId to it.syncStatus })

        // One done on another client comes in with the next sync.
        server.addRecord(TOKEN, "todos", "{\"carePlanItemId\": 71, \"date\": $nextDay, \"completionDate\": $nextDay, " +
                "\"createDate\": $nextDay, \"timezoneOffset\": 0}")
        todos.sync()
        sync.runEnqueuedWork()
        // The list is expected in time order, day's uploaded row before nextDay's fetched one.
        assertEquals(listOf(70L, 71L), todos.getTodosByTimes(listOf(day, nextDay)).map { it.careplanItemRemoteId })

        // Deleting hides it at once and deletes it on the server with the next sync.
        todos.delete(todos.findTodo(day)!!)
        assertNull(todos.findTodo(day))
        todos.sync()
        sync.runEnqueuedWork()
        assertEquals(listOf(71L), server.records(TOKEN, "todos").map { it["carePlanItemId"].asLong })
        // After the sync the deleted row is gone locally too, leaving only the fetched one.
        assertEquals(listOf(71L), todos.getTodosByTimes(listOf(day, nextDay)).map { it.careplanItemRemoteId })
    }

    @Test
    fun todosWaitForASubscriptionAndComeInPageByPage() {
        val subscription = app.asyncReceiverWorkerComponent.provideSubscriptionManager()
        // The subscription is off before any sync, so the run below is expected to end FAILED.
        subscription.setSubscribed(false)
        val todos = TodosManager(app, USER)
        val day = Calendar.getInstance().apply { set(2026, Calendar.MARCH, 2, 9, 0, 0) }.timeInMillis
        todos.insert(ActivityTakenTime(USER, null, 7L, 70L, day, day, day, 0L, 1))
        todos.sync()
        sync.runEnqueuedWork(WorkInfo.State.FAILED)
        assertTrue(server.records(TOKEN, "todos").isEmpty())
        // The failed run leaves the local to-do in the upload list for the next attempt.
        assertEquals(1, todos.getTodosToUpload().size)

        // Once subscribed, the pending one goes up and all 41 + 1 come back over two pages of 40.
        subscription.setSubscribed(true)
        // The 41 times fall one minute apart after day, from day + 60,000 ms up to day + 2,460,000
        // ms, so none equals the pending to-do's time.
        val times = (1..41).map { day + it * 60_000L }
        times.forEach {
            server.addRecord(TOKEN, "todos", "{\"carePlanItemId\": 70, \"date\": $it, \"completionDate\": $it, " +
                    "\"createDate\": $it, \"timezoneOffset\": 0}")
        }
        todos.sync()
        sync.runEnqueuedWork()
        // 42 = the 41 fetched records plus the one uploaded from the phone.
        assertEquals(42, todos.getTodosByTimes(listOf(day) + times).size)
        assertTrue(todos.getTodosToUpload().isEmpty())
    }

    @Test
    fun theSyncsRemindersAndDailyActivityGoUpWithTheCarePlanAndItsToDos() {
        val day = Calendar.getInstance().apply { set(2026, Calendar.MARCH, 2, 9, 0, 0) }.timeInMillis
        // One care plan with one enabled item, written only locally; its upload is expected to
        // come from the reminder and activity sync requests below.
        CareplanManager(app, USER).insertCareplan(Careplan(USER, null, null, day, 0L, 1, listOf(CareplanItem(USER, null, null,
            0L, 0L, TimeOfDay.toMillisOfDay(9, 0), 127, "MEASUREMENT", "bp", null, null, true, "", "USER", null))))
        TodosManager(app, USER).insert(ActivityTakenTime(USER, null, 7L, 70L, day, day, day, 0L, 1))
        ReminderDataSource.requestSync(app, USER)
        ActivityDataSource.requestSync(app, USER)
        // One run of the queued work handles both requests; the checks expect the care plan with
        // its item, and the to-do, on the server.
        sync.runEnqueuedWork()
        assertTrue(server.records(TOKEN, "careplans").single().getAsJsonArray("carePlanItems").single().asJsonObject["enabled"].asBoolean)
        assertEquals(70L, server.records(TOKEN, "todos").single()["carePlanItemId"].asLong)
    }

    @Test
    fun theSyncAsksTheCloudForTheSubscriptionStatus() {
        // The phone is online, so the sync runs its cloud requests.
        val connectivity = app.getSystemService(ConnectivityManager::class.java)!!
        // Robolectric's shadow gives the active network the internet capability.
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, ShadowNetworkCapabilities.newInstance()
            .also { shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) })
        // The local flag is off and the server's is on, so the flag can turn true only through the
        // sync asking the server.
        app.asyncReceiverWorkerComponent.provideSubscriptionManager().setSubscribed(false)
        server.setSubscriptionActive(TOKEN, true)
        SyncHelper(app).syncAll(USER)
        // idleUntil waits for the flag to flip instead of checking right after syncAll returns.
        idleUntil { app.asyncReceiverWorkerComponent.provideSubscriptionManager().isSubscribed() }
        assertTrue(app.asyncReceiverWorkerComponent.provideSubscriptionManager().isSubscribed())
    }

    companion object {
        /**
         * Two user ids let the tests check that one user's rows stay out of another's queries;
         * only USER's token is ever set.
         */
        private const val USER = 3L
        private const val OTHER_USER = 5L
        private const val TOKEN = "token-3"
    }
}
