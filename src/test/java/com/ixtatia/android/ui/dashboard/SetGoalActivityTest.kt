package com.ixtatia.android.ui.dashboard

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import androidx.work.WorkerFactory
import androidx.work.impl.WorkManagerImpl
import com.ixtatia.android.R
import com.ixtatia.android.idleUntil
import com.ixtatia.android.io.network.TestWorkManager
import com.ixtatia.android.provider.CurrentGoalDao
import com.ixtatia.android.provider.ProfileProvider
import com.ixtatia.android.provider.WeightMeasurementsProvider
import com.ixtatia.android.ui.activity.MainActivity
import com.ixtatia.android.ui.widget.SetGoalView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenu
import org.robolectric.shadows.ShadowDialog
import unnamed.BaseDashboardFragment
import unnamed.LoadingDialog
import unnamed.Measurement
import unnamed.Profile
import java.util.Date

/** The user drags a weight goal below the current weight and saves it. */
@RunWith(RobolectricTestRunner::class)
class SetGoalActivityTest {

    private val app = RuntimeEnvironment.getApplication()
    private lateinit var workManager: WorkManagerImpl

    @Before
    fun setUp() {
        workManager = TestWorkManager.install(app, object : WorkerFactory() {
            override fun createWorker(c: android.content.Context, n: String, p: androidx.work.WorkerParameters) = null
        })
    }

    @After
    fun tearDown() = TestWorkManager.uninstall(workManager)

    @Test
    fun aGoalDraggedToFifteenKilosLessIsSavedWithTheWeeklyChangeCappedAtTwoKilos() {
        ProfileProvider.saveProfile(app, Profile().apply {
            userId = USER; weight = 80f; height = 180f; weightUnit = 0; heightUnit = 0
        }, false)
        val activity = Robolectric.buildActivity(SetGoalActivity::class.java,
            SetGoalActivity.createIntent(app, USER, 0, 0)).setup().visible().get()
        shadowOf(Looper.getMainLooper()).idle()
        val goalView = activity.requireViewById<SetGoalView>(R.id.set_goal)
        goalView.layout(0, 0, 600, 100)

        val menu = RoboMenu(activity)
        activity.menuInflater.inflate(R.menu.save, menu)
        activity.supportFragmentManager.fragments.single().onPrepareOptionsMenu(menu)
        // The first touch ends the tutorial, the second puts the goal a quarter along: 80 - 30 + 15.
        touch(goalView, MotionEvent.ACTION_UP, 0f)
        touch(goalView, MotionEvent.ACTION_MOVE, 150f)
        shadowOf(Looper.getMainLooper()).idle()
        menu.findItem(R.id.action_save).also { assertEquals(true, it.isEnabled) }
        (menu.findItem(R.id.action_save) as org.robolectric.fakes.RoboMenuItem).click()
        shadowOf(Looper.getMainLooper()).idle()

        var goal = CurrentGoalDao.getCurrentGoal(app, USER)
        repeat(100) { if (goal != null) return@repeat; Thread.sleep(20); shadowOf(Looper.getMainLooper()).idle(); goal = CurrentGoalDao.getCurrentGoal(app, USER) }
        assertEquals(65f, goal!!.target!!, 0.01f)
        assertEquals(-2f, goal!!.targetPerWeek!!, 0.01f)
        assertEquals("weight", goal!!.type)
        // The save's loading dialog goes once the goal is written.
        idleUntil { ShadowDialog.getLatestDialog()?.isShowing == false }
        assertEquals(true, ShadowDialog.getLatestDialog() is LoadingDialog)
        assertEquals(false, ShadowDialog.getLatestDialog().isShowing)
        TestWorkManager.runEnqueuedWork(app)
    }

    @Test
    fun theGoalStartsFromTheLastWeightThatTheWeightPageGaveTheProfile() {
        ProfileProvider.saveProfile(app, Profile().apply {
            userId = USER; weight = 0f; height = 180f; weightUnit = 0; heightUnit = 0
        }, false)
        // A weight the sync brought; the home dashboard's Base page makes it the profile's.
        WeightMeasurementsProvider.saveMeasurement(app, USER, Measurement(weight = 80f, measureDate = Date(1_700_000_000_000L), source = 4), false)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup()
        main.get().supportFragmentManager.beginTransaction().add(android.R.id.content, BaseDashboardFragment.newInstance(USER, false)).commitNow()
        repeat(3000) {
            if (ProfileProvider.getProfile(app, USER).weight == 80f) return@repeat
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        main.pause().stop().destroy()

        val activity = Robolectric.buildActivity(SetGoalActivity::class.java,
            SetGoalActivity.createIntent(app, USER, 0, 0)).setup().visible().get()
        shadowOf(Looper.getMainLooper()).idle()
        val goalView = activity.requireViewById<SetGoalView>(R.id.set_goal)
        goalView.layout(0, 0, 600, 100)
        touch(goalView, MotionEvent.ACTION_UP, 0f)
        touch(goalView, MotionEvent.ACTION_MOVE, 150f)
        assertEquals(65f, goalView.goalWeight, 0.01f)
    }

    private fun touch(view: SetGoalView, action: Int, x: Float) {
        val now = SystemClock.uptimeMillis()
        view.onTouchEvent(MotionEvent.obtain(now, now, action, x, 50f, 0))
    }

    private companion object {
        const val USER = 11L
    }
}
