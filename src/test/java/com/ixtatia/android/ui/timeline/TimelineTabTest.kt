package com.ixtatia.android.ui.timeline

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.ixtatia.android.R
import com.ixtatia.android.StartedServices
import com.ixtatia.android.daos.AnnotationTemplatesDao
import com.ixtatia.android.idleUntil
import com.ixtatia.android.io.network.CloudSyncRule
import com.ixtatia.android.mvp.MvpApplication
import com.ixtatia.android.provider.MeasurementHelper
import com.ixtatia.android.provider.ProfileProvider
import com.ixtatia.android.screenTexts
import com.ixtatia.android.ui.activity.MainActivity
import com.ixtatia.android.ui.dashboard.notes.NotesListActivity
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.devices.BleRadio
import stubs.devices.Cuff
import stubs.devices.Devices
import stubs.devices.Peripheral
import unnamed.AnnotationTemplate
import unnamed.Profile
import unnamed.SessionHelper
import unnamed.UserEntity

/**
 * What the user measures and notes on the home page shows on the Timeline tab, as the cloud makes it after a sync;
 * a reading the user deletes leaves it.
 */
@RunWith(RobolectricTestRunner::class)
class TimelineTabTest {

    @get:Rule
    val cloud = CloudSyncRule()

    @After
    fun tearDown() {
        // Services the test started and the stubbed devices are process-wide, so they are cleared
        // for the next test.
        StartedServices.stopAll()
        Devices.clear()
    }

    @Test
    fun twoCuffReadingsAndANoteShowOnTheTimelineAfterASync() {
        val app = RuntimeEnvironment.getApplication() as MvpApplication
        app.setAccessToken(TOKEN)
        // Signed in as the app keeps a user: the sync's download asks for the user's server id.
        val user = UserEntity().apply { email = "ann@example.com"; userId = "member-6" }.also { SessionHelper.addUser(app, it) }._id
        app.setCurrentUserId(user)
        app.currentTabId = 0
        ProfileProvider.saveProfile(app, Profile().apply { userId = user; weightUnit = 0 }, false)
        AnnotationTemplatesDao(app).saveAnnotationTemplates(user, listOf(AnnotationTemplate("Feeling", "feeling", arrayOf("Tired", "Rested"))))
        // The cuff gives one reading per press of its button, as systolic/diastolic/pulse; the
        // timeline later shows the first two values as "128/82" and "118/76".
        Devices.set("cuff", "128/82/64", "118/76/60")
        BleRadio.attach()
        val main = Robolectric.buildActivity(MainActivity::class.java, MainActivity.createIntent(app)).setup().get()

        // The home page connects the cuff; its button is pressed for each reading, which the app saves and uploads.
        idleUntil {
            // Each round runs the started services. Once a Cuff is in reach it presses the button;
            // the as? cast gives null before that. The loop ends when the server holds both
            // blood-pressure records.
            StartedServices.run()
            (Peripheral.inReach() as? Cuff)?.pressButton()
            cloud.server.records(TOKEN, "measurements/bp").size == 2
        }
        // The home menu's note: a value of a template, saved.
        shadowOf(main).clickMenuItem(R.id.action_add_notes)
        // The notes screen is built from the intent the menu click started, so it gets the extras
        // MainActivity gave it.
        val notes = Robolectric.buildActivity(NotesListActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        val list = notes.findViewById<RecyclerView>(R.id.rv_notes)!!
        idleUntil { "Rested" in list.screenTexts() }
        // Both the row holding the text and the text itself are clicked, so the value is picked
        // whichever of them carries the listener.
        list.findText("Rested")!!.let { (it.parent as View).performClick(); it.performClick() }
        notes.findViewById<View>(R.id.save_button)!!.performClick()
        idleUntil { cloud.server.records(TOKEN, "notes").size == 1 }

        main.findViewById<BottomNavigationView>(R.id.bottom_navigation)!!.selectedItemId = R.id.action_timeline
        idleUntil { main.window.decorView.screenTexts().containsAll(listOf("128/82", "118/76", "Rested")) }
        // The screen texts serve as the failure message, to show what was on screen instead.
        assertTrue(main.window.decorView.screenTexts().toString(), main.window.decorView.screenTexts().containsAll(listOf("128/82", "118/76", "Rested")))

        // A reading deleted (as the history's delete does) leaves the timeline once the cloud has dropped it.
        fun held() = MeasurementHelper.BloodPressure.getMeasurementsPage(app, user, 10, null, 0).map { it.measurement }
            .firstOrNull { it.sys == 118 && it.remoteId != null }
        // held() looks through the first page of ten readings for the 118 one whose remoteId is
        // set. The wait runs the services each round until that reading has a remoteId, and it is
        // then deleted by its measureDate time.
        idleUntil { StartedServices.run(); held() != null }
        MeasurementHelper.BloodPressure.deleteMeasurement(app, user, held()!!.measureDate.time)
        idleUntil { StartedServices.run(); cloud.server.records(TOKEN, "measurements/bp").size == 1 }
        // Going to home first makes the timeline a new selection rather than a reselect of the
        // current item, so its tab is shown afresh after the deletion.
        main.findViewById<BottomNavigationView>(R.id.bottom_navigation)!!.selectedItemId = R.id.action_home
        main.findViewById<BottomNavigationView>(R.id.bottom_navigation)!!.selectedItemId = R.id.action_timeline
        idleUntil { main.window.decorView.screenTexts().let { "128/82" in it && "118/76" !in it } }
        assertTrue(main.window.decorView.screenTexts().toString(), "118/76" !in main.window.decorView.screenTexts())
    }

    /**
     * Searches depth-first, children in index order, and gives the first TextView whose text
     * equals the string, or null if none does.
     */
    private fun View.findText(text: String): View? = when {
        this is TextView && this.text == text -> this
        this is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).findText(text) }
        else -> null
    }

    private companion object {
        const val TOKEN = "timeline-token"
    }
}
