package com.ixtatia.android.ui.fragment

import android.view.View
import android.widget.TextView
import com.ixtatia.android.R
import com.ixtatia.android.daos.GoogleFitDao
import com.ixtatia.android.idleUntil
import com.ixtatia.android.io.network.CloudSyncRule
import com.ixtatia.android.mvp.MvpApplication
import com.ixtatia.android.ui.activity.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import unnamed.GoogleFitStepsRepository
import unnamed.SessionHelper
import unnamed.UserEntity

@RunWith(RobolectricTestRunner::class)
class ProfileTabGoalTest {

    @get:Rule
    val sync = CloudSyncRule()
    private val app get() = RuntimeEnvironment.getApplication() as MvpApplication

    /** The profile tab's goal row steps the day's step goal, which the daily activity screen reads, up to its bound. */
    @Test
    fun theGoalRowStepsTheDaysStepGoalUpToItsBound() {
        SessionHelper.addUser(app, UserEntity().apply { email = "ann@example.com"; accessToken = "token-goal"; userId = "member-5" })
        app.setCurrentUserId(SessionHelper.getUserByEmail(app, "ann@example.com")._id)
        app.setAccessToken("token-goal")
        val goals = GoogleFitStepsRepository(GoogleFitDao(app), app)
        goals.getSchedule(19000).blockingAwait()
        val main = Robolectric.buildActivity(MainActivity::class.java, MainActivity.createTabIntent(app, R.id.action_profile)).setup().get()
        val goal = { main.findViewById<TextView>(R.id.activity_tracker_goal)?.text?.toString() }
        idleUntil { goal() == "Activity goal: 19000 steps" }
        // The cloud offers the base no firmware, so the firmware row offers no update.
        assertEquals(View.GONE, main.requireViewById<View>(R.id.firmware_update_container).visibility)

        for (shown in listOf(19500, 20000, 20000)) {
            main.requireViewById<TextView>(R.id.set_goal_plus_button).performClick()
            assertEquals("Activity goal: $shown steps", goal())
            idleUntil { goals.observeAll().blockingGet().steps == shown }
            assertEquals(shown, goals.observeAll().blockingGet().steps)
        }
    }
}
