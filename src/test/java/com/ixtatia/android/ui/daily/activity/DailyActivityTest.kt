/*
 * Robolectric test that writes one Google Fit step sample, opens the daily activity screen and
 * checks its step line before and after a new goal is set through the picker dialog. The sample
 * goes in under a separate sign-in account through the Fit history client, while the screen is
 * opened for the user and token set on the application. The step text is polled until it shows
 * 2500. The goal button then opens the picker as a child of the screen's fragment, so the picker
 * is found through that fragment's child manager.
 */
package com.ixtatia.android.ui.daily.activity

import android.view.View
import android.widget.Button
import android.widget.NumberPicker
import android.widget.TextView
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.fitness.Fitness
import com.google.android.gms.fitness.FitnessOptions
import com.google.android.gms.fitness.data.DataPoint
import com.google.android.gms.fitness.data.DataSet
import com.google.android.gms.fitness.data.DataSource
import com.google.android.gms.fitness.data.DataType
import com.google.android.gms.fitness.data.Field
import com.ixtatia.android.R
import com.ixtatia.android.idleUntil
import com.ixtatia.android.io.network.CloudSyncRule
import com.ixtatia.android.mvp.MvpApplication
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import unnamed.DailyActivityFragment
import unnamed.DailyGoalPickerDialog

/** The daily activity page shows today's steps from Google Fit against the goal its picker sets. */
@RunWith(RobolectricTestRunner::class)
class DailyActivityTest {

    /**
     * JUnit runs this rule's setup and teardown around the test; the test body never reads the
     * field.
     */
    @get:Rule
    val sync = CloudSyncRule()
    /**
     * A getter, so each use fetches the application Robolectric built for the current test instead
     * of one held from construction.
     */
    private val app get() = RuntimeEnvironment.getApplication() as MvpApplication

    @Test
    fun todaysStepsShowAgainstTheGoalThePickerSets() {
        // User id and token are set before the activity is built, because its intent carries only
        // the application and no user.
        app.setCurrentUserId(USER)
        app.setAccessToken("token-11")
        // One timestamp anchors the sample: the step interval runs from a minute before now up to
        // now.
        val now = System.currentTimeMillis()
        // Steps another app wrote to Google Fit, under an account that granted it that write.
        val walker = GoogleSignInAccount.zaa("2", null, "walker@gmail.com", null, null, null, null, 0L, "walker",
            FitnessOptions.builder().addDataType(DataType.TYPE_STEP_COUNT_DELTA, FitnessOptions.ACCESS_WRITE).build().impliedScopes!!.toSet())
        // The set and its one point are built with equal data sources, and the point holds 2500
        // steps over that minute.
        Fitness.getHistoryClient(app, walker).insertData(DataSet.builder(DataSource(DataType.TYPE_STEP_COUNT_DELTA, "steps"))
            .add(DataPoint.builder(DataSource(DataType.TYPE_STEP_COUNT_DELTA, "steps")).setField(Field.FIELD_STEPS, 2500)
                .setTimeInterval(now - 60_000, now, TimeUnit.MILLISECONDS).build()).build())
        val activity = Robolectric.buildActivity(DailyActivityActivity::class.java, DailyActivityActivity.createIntent(app)).setup().get()
        val steps = activity.findViewById<TextView>(R.id.activity_tracker_steps_number)!!
        // Only the start of the line is checked here, because the goal part is not yet fixed by
        // the test.
        idleUntil { steps.text.startsWith("2500 of ") }

        activity.findViewById<View>(R.id.steps_goal)!!.performClick()
        // single() fails the test if the activity holds no DailyActivityFragment, or more than
        // one.
        val fragment = activity.supportFragmentManager.fragments.filterIsInstance<DailyActivityFragment>().single()
        // The dialog is added under the fragment's child manager with the tag daily_goal_picker,
        // and the wait lets that transaction commit.
        idleUntil { fragment.childFragmentManager.findFragmentByTag("daily_goal_picker") != null }
        val picker = (fragment.childFragmentManager.findFragmentByTag("daily_goal_picker") as DailyGoalPickerDialog).requireView()
        // The value is set straight on the NumberPicker without any scrolling; after the set
        // button, the line must read 2500 of 8000 steps.
        picker.findViewById<NumberPicker>(R.id.picker)!!.value = 16
        picker.findViewById<Button>(R.id.set_goal_button)!!.performClick()
        idleUntil { steps.text.toString() == "2500 of 8000 steps" }
        // Repeats the polled condition, so a wait that gives up without the text still fails here
        // with both texts shown.
        assertEquals("2500 of 8000 steps", steps.text.toString())
    }

    private companion object {
        const val USER = 11L
    }
}
