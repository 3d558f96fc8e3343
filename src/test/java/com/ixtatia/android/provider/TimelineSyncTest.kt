package com.ixtatia.android.provider

import androidx.work.WorkInfo
import com.ixtatia.android.io.network.CloudSyncRule
import com.ixtatia.android.mvp.MvpApplication
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import unnamed.TimelineEvent
import unnamed.TimelineManager

@RunWith(RobolectricTestRunner::class)
class TimelineSyncTest {

    private val app: MvpApplication get() = RuntimeEnvironment.getApplication() as MvpApplication
    @get:Rule
    val sync = CloudSyncRule()
    private val server get() = sync.server

    @Before
    fun setUp() {
        app.setAccessToken(TOKEN)
    }

    private fun addServerEvent(date: Long, type: String = "bp") = server.addRecord(TOKEN, "timeline",
        "{\"date\": $date, \"timezone\": \"+01:00\", \"type\": \"$type\", \"displayName\": \"Reading\", \"icon\": \"$type\", " +
            "\"source\": \"app\", \"target\": \"timeline\", \"visible\": true, " +
            "\"data\": {\"measurement\": {\"id\": $date, \"data1\": \"120\", \"data2\": \"80\", \"data3\": \"60\"}}}")

    @Test
    fun timelineComesInPageByPageAndAHiddenEventIsHiddenOnTheServer() {
        val timeline = TimelineManager(app, USER)
        listOf(1_000L, 2_000L, 3_000L).forEach { addServerEvent(it) }

        // The first page (no start date) and then the page before its oldest event.
        timeline.notifyEventChanged(null, 2)
        sync.runEnqueuedWork()
        assertEquals(listOf(3_000L, 2_000L), timeline.getEventsPage(10, null).map { it.date })
        timeline.notifyEventChanged(2_000L, 2)
        sync.runEnqueuedWork()
        val events = timeline.getEventsPage(10, null)
        assertEquals(listOf(3_000L, 2_000L, 1_000L), events.map { it.date })
        assertEquals("120", events[0].data?.measurement?.data1)

        // Hidden here at once; the sync hides it on the server and leaves nothing pending.
        TimelineEventsStore.hideTimelineEvent(app, USER, events[0])
        assertEquals(listOf(2_000L, 1_000L), timeline.getEventsPage(10, null).map { it.date })
        timeline.notifyTimelineReset()
        sync.runEnqueuedWork()
        assertTrue(server.records(TOKEN, "timeline").single { it["date"].asLong == 3_000L }["hidden"].asBoolean)
        assertTrue(timeline.getEventsPendingDeletion().isEmpty())

        // A new first page replaces the stored events rather than adding copies.
        timeline.notifyEventChanged(null, 10)
        sync.runEnqueuedWork()
        assertEquals(listOf(2_000L, 1_000L), timeline.getEventsPage(10, null).map { it.date })
    }

    @Test
    fun aRefusedHideStaysPendingAndAFirstPageKeepsActivities() {
        val timeline = TimelineManager(app, USER)
        timeline.insertEvent(TimelineEvent(USER, null, 500L, "+01:00", "activity", "Steps", "activity", "app", "timeline",
            true, null, 0))
        // An event the server does not hold: its hide fails and it waits for the next sync.
        timeline.insertEvent(TimelineEvent(USER, 999L, 700L, "+01:00", "bp", "Reading", "bp", "app", "timeline",
            false, null, 2))
        timeline.notifyTimelineReset()
        sync.runEnqueuedWork(WorkInfo.State.FAILED)
        assertEquals(listOf(999L), timeline.getEventsPendingDeletion().map { it.remoteId })

        addServerEvent(1_000L)
        timeline.notifyEventChanged(null, 10)
        sync.runEnqueuedWork()
        assertEquals(listOf("bp" to 1_000L, "activity" to 500L), timeline.getEventsPage(10, null).map { it.type to it.date })

        // With the cloud down the fetch fails, and the stored events stay.
        server.stop()
        timeline.notifyEventChanged(null, 10)
        sync.runEnqueuedWork(WorkInfo.State.FAILED)
        assertEquals(listOf("bp" to 1_000L, "activity" to 500L), timeline.getEventsPage(10, null).map { it.type to it.date })
    }

    companion object {
        private const val USER = 3L
        private const val TOKEN = "token-3"
    }
}
