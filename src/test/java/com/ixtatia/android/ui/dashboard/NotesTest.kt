/*
 * Robolectric tests of notes on blood pressure readings for user 4 at one fixed timestamp. They
 * cover picking a template note in the notes list and saving it, keeping a pick across an activity
 * recreate, and typing a note on a synced reading so its cloud record changes. They also cover
 * deleting a note from the history row everywhere, and saving with no note through the view model.
 * Templates and notes are seeded through their DAOs and the screens are driven by clicks. Results
 * are read back from the DAO, the activity's result intent or the fake server of CloudSyncRule,
 * with looper idling, idleUntil and short sleeps covering the asynchronous saves and syncs.
 */
package com.ixtatia.android.ui.dashboard

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ixtatia.android.R
import com.ixtatia.android.daos.AnnotationTemplatesDao
import com.ixtatia.android.daos.UserAnnotationsDao
import com.ixtatia.android.datamodel.BPMeasurement
import com.ixtatia.android.idleUntil
import com.ixtatia.android.io.network.CloudSyncRule
import com.ixtatia.android.provider.MeasurementHelper
import com.ixtatia.android.provider.UserAnnotationsCache
import com.ixtatia.android.ui.activity.BPMeasurementsHistoryDetailsActivity
import com.ixtatia.android.ui.activity.EditNoteActivity
import java.util.Date
import com.ixtatia.android.mvp.MvpApplication
import com.ixtatia.android.ui.dashboard.notes.NotesListActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.AnnotationTemplate
import unnamed.BPMeasurementsHistoryListFragment
import unnamed.NotesListViewModel
import unnamed.UpdateNoteResult
import unnamed.UserAnnotation

@RunWith(RobolectricTestRunner::class)
class NotesTest {

    /**
     * A getter, so each test gets the application built for it.
     */
    private val app get() = RuntimeEnvironment.getApplication() as MvpApplication
    @get:Rule
    val cloud = CloudSyncRule()

    /**
     * Runs every task queued on the main looper; work on other threads is not waited for, which is
     * why sleeps accompany it.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Depth-first search for the first TextView whose text equals the string. A ViewGroup returns
     * the first match among its children's subtrees, and any other view gives null.
     */
    private fun View.findText(text: String): View? = when {
        this is TextView && this.text == text -> this
        this is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).findText(text) }
        else -> null
    }

    @Test
    fun aTemplateNoteIsSavedForTheMeasurementAndHandedBack() {
        // One template category, Feeling, offers the choices Tired and Rested, which the list
        // shows as rows.
        AnnotationTemplatesDao(app).saveAnnotationTemplates(USER, listOf(AnnotationTemplate("Feeling", "feeling", arrayOf("Tired", "Rested"))))
        // The list is opened with 2, TIME and bp; the 2 and TIME are what the result hands back
        // below.
        val intent = NotesListActivity.newIntent(app, USER, 2, TIME, "bp")
        val activity = Robolectric.buildActivity(NotesListActivity::class.java, intent).setup().get()
        idle()
        val list = activity.findViewById<RecyclerView>(R.id.rv_notes)!!
        // Measuring and then laying out at 1080 by 1920 makes the RecyclerView create its row
        // views, so the text search has something to find.
        idleUntil { list.measure(0, 0); list.layout(0, 0, 1080, 1920); list.findText("Rested") != null }

        // Clicks both the row holding the text and the text view itself, so the note is picked
        // whichever of them carries the listener.
        list.findText("Rested")!!.let { (it.parent as View).performClick(); it.performClick() }
        activity.findViewById<View>(R.id.save_button)!!.performClick()
        // Always idles 20 times but sleeps 20 ms only while the activity is not yet finishing,
        // which gives the save at most about 400 ms.
        repeat(20) { idle(); if (!activity.isFinishing) Thread.sleep(20) }

        // The result intent carries an UpdateNoteResult under extra_update_result, and !! fails
        // the test if none was set.
        val result = shadowOf(activity).resultIntent.getParcelableExtra<UpdateNoteResult>("extra_update_result")!!
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        // The result hands back the picked note together with the timestamp and adapter position
        // the list was opened with.
        assertEquals(listOf("Rested", TIME, 2), listOf(result.note, result.noteTimestamp, result.positionInAdapter))
        val saved = runBlocking { UserAnnotationsDao(app).getUserAnnotationsByTimestamp(USER, TIME) }!!
        // The stored note takes its category, Feeling, from the template.
        assertEquals(listOf("Rested", "Feeling"), listOf(saved.content, saved.category))
    }

    @Test
    fun aNotePickedBeforeTheScreenTurnsIsSavedOverTheOldOne() {
        AnnotationTemplatesDao(app).saveAnnotationTemplates(USER, listOf(AnnotationTemplate("Feeling", "feeling", arrayOf("Tired", "Rested"))))
        // A Custom note, Tired, already sits at TIME, so the save has to replace it.
        runBlocking { UserAnnotationsDao(app).addUserAnnotation(UserAnnotation(USER, "Tired", TIME, "+01:00", "Custom", 1)) }
        val screen = Robolectric.buildActivity(NotesListActivity::class.java, NotesListActivity.newIntent(app, USER, 2, TIME, "bp")).setup()
        // Looks the row up through screen.get() on every call, because after recreate the activity
        // and its views are new instances.
        fun rested() = screen.get().findViewById<RecyclerView>(R.id.rv_notes)!!.run { measure(0, 0); layout(0, 0, 1080, 1920); findText("Rested")!! }
        // Waits until the Rested row is laid out and shown before its row is clicked to pick it.
        idleUntil { rested().isShown }
        (rested().parent as View).performClick()
        // recreate destroys and rebuilds the activity as a configuration change does, so the pick
        // has to survive the rebuild.
        screen.recreate()
        idleUntil { rested().isShown }
        // Twenty fixed rounds of idling and 20 ms sleeps let the rebuilt list settle before save
        // is pressed.
        repeat(20) { idle(); Thread.sleep(20) }
        screen.get().findViewById<View>(R.id.save_button)!!.performClick()
        idleUntil { screen.get().isFinishing }
        // The note at TIME now reads Rested instead of the Tired stored first.
        assertEquals("Rested", runBlocking { UserAnnotationsDao(app).getUserAnnotationsByTimestamp(USER, TIME) }!!.content)
    }

    @Test
    fun aNoteAddedToASyncedReadingUpdatesItsCloudRecord() {
        app.setCurrentUserId(USER)
        // The fake server keys its records by this token, and the same token is used both to add
        // records and to read them.
        app.setAccessToken(TOKEN)
        // A reading the cloud holds.
        val remoteId = cloud.server.addRecord(TOKEN, "measurements/bp", "{\"sys\": 121, \"dia\": 79, \"pulse\": 62, \"measureDate\": $TIME}")
        // The local reading matches the cloud one in values and TIME and carries its remote id,
        // which ties the two together.
        MeasurementHelper.BloodPressure.addMeasurement(app, USER, BPMeasurement().apply {
            sys = 121; dia = 79; pulse = 62; measureDate = Date(TIME); this.remoteId = remoteId
        }, false)
        // The reading's details, opened from the timeline, and its note editor.
        val details = Robolectric.buildActivity(BPMeasurementsHistoryDetailsActivity::class.java,
            BPMeasurementsHistoryDetailsActivity.createIntent(app, TIME, USER, true)).setup()
        // Idling lets the details screen load the reading before its note field is clicked.
        idle()
        details.get().findViewById<View>(R.id.note_input)!!.performClick()
        // The note field starts EditNoteActivity for a result; the shadow records that start, and
        // its intent is then used to build the editor by hand.
        val started = shadowOf(details.get()).nextStartedActivityForResult
        val editor = Robolectric.buildActivity(EditNoteActivity::class.java, started.intent).setup().get()
        editor.findViewById<EditText>(R.id.note)!!.setText("After a walk")
        shadowOf(editor).clickMenuItem(R.id.action_save)
        // Passes the editor's result code and intent back to the details screen as its activity
        // result.
        shadowOf(details.get()).receiveResult(started.intent, shadowOf(editor).resultCode, shadowOf(editor).resultIntent)
        details.get().finish()
        details.pause()
        // firstOrNull and the safe calls keep the poll false rather than failing while the server
        // has no record or no note yet.
        idleUntil { cloud.server.records(TOKEN, "measurements/bp").firstOrNull()?.get("note")?.asString == "After a walk" }
        // single() also shows the note went onto the existing record and did not arrive as a
        // second one.
        assertEquals("After a walk", cloud.server.records(TOKEN, "measurements/bp").single()["note"].asString)
    }

    @Test
    fun deleteNoteInTheBloodPressureHistoryTakesTheNoteFromTheRowThePhoneAndTheCloud() {
        app.setCurrentUserId(USER)
        app.setAccessToken(TOKEN)
        MeasurementHelper.BloodPressure.addMeasurement(app, USER, BPMeasurement().apply { sys = 121; dia = 79; pulse = 62; measureDate = Date(TIME) }, false)
        // The reading's note, synced to the cloud.
        runBlocking { UserAnnotationsDao(app).addUserAnnotation(UserAnnotation(USER, "Tired", TIME, "+01:00", "Custom", 1)) }
        // The sync enqueues work, runEnqueuedWork runs it at once, and the server then holds
        // exactly one note.
        UserAnnotationsCache.startAnnotationsSync(app, USER)
        cloud.runEnqueuedWork()
        assertEquals(1, cloud.server.records(TOKEN, "notes").size)

        val history = Robolectric.buildActivity(BpMeasurementsHistoryActivity::class.java,
            BpMeasurementsHistoryActivity.createIntent(app, USER, false)).setup().get()
        val host = history.supportFragmentManager.findFragmentById(R.id.fragments_container)!!
        // The list fragment is found through the history host's child manager, as in the chart
        // test.
        val list = (host.childFragmentManager.findFragmentById(R.id.chart_container) as BPMeasurementsHistoryListFragment)
            .requireView().findViewById<RecyclerView>(R.id.recycler_view)!!
        // Lays out the list so that row 0 exists and returns its note text; a missing row or view
        // yields the string null.
        fun note() = list.run { measure(0, 0); layout(0, 0, 1080, 1920); getChildAt(0)?.findViewById<TextView>(R.id.tv_note)?.text.toString() }
        idleUntil { note() == "Tired" }
        // The first row's delete control starts the removal.
        list.getChildAt(0).findViewById<View>(R.id.delete_note)!!.performClick()
        // All three conditions must hold at once: the row shows the Add a note placeholder, the
        // server has no notes, and getUserAnnotationsForDelete is empty.
        idleUntil { note() == "Add a note" && cloud.server.records(TOKEN, "notes").isEmpty() && UserAnnotationsDao(app).getUserAnnotationsForDelete(USER).isEmpty() }
        // Comparing string forms puts all three values into a single failure message.
        assertEquals(listOf("Add a note", "[]", "[]"), listOf(note(), cloud.server.records(TOKEN, "notes").toString(),
            UserAnnotationsDao(app).getUserAnnotationsForDelete(USER).toString()))
        // The local note at TIME is gone as well.
        assertNull(runBlocking { UserAnnotationsDao(app).getUserAnnotationsByTimestamp(USER, TIME) })
    }

    @Test
    fun savingWithoutANoteRemovesTheMeasurementsNote() = runBlocking {
        UserAnnotationsDao(app).addUserAnnotation(UserAnnotation(USER, "Tired", TIME, "+01:00", "Custom", 1))
        // The factory is given the user, TIME, 0 and false; create builds the view model outside
        // any activity.
        val viewModel = NotesListViewModel.Factory(app, USER, TIME, 0, false).create(NotesListViewModel::class.java)
        var loaded: UserAnnotation? = null
        // observeForever keeps the LiveData active without a lifecycle owner, so the original note
        // gets loaded; loaded becomes non-null once it has.
        viewModel.getOriginalAnnotationLiveData().observeForever { loaded = it }
        // Up to 100 rounds of idling and 10 ms sleeps, about a second, taken only while nothing
        // has loaded yet; if nothing ever loads, the test simply carries on.
        repeat(100) { if (loaded == null) { idle(); Thread.sleep(10) } }

        // No note was picked, so changeUserNote saves an empty choice for the reading.
        val result = viewModel.changeUserNote()

        // isUpdated is true even though the change is a removal.
        assertEquals(true, result.isUpdated)
        assertNull(UserAnnotationsDao(app).getUserAnnotationsByTimestamp(USER, TIME))
    }

    companion object {
        private const val USER = 4L
        /**
         * A fixed timestamp, so the seeded notes, the readings and the cloud record all share one
         * key.
         */
        private const val TIME = 1_700_000_000_000L
        private const val TOKEN = "token-4"
    }
}
