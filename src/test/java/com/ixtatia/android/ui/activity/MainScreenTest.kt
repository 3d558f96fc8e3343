package com.ixtatia.android.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.ixtatia.android.R
import com.ixtatia.android.StartedServices
import com.ixtatia.android.idleUntil
import com.ixtatia.android.daos.SaturationDao
import com.ixtatia.android.daos.TemperatureDao
import com.ixtatia.android.io.network.CloudSyncRule
import com.ixtatia.android.datamodel.BPMeasurement
import com.ixtatia.android.datamodel.WeightMeasurement
import com.ixtatia.android.mvp.MvpApplication
import com.ixtatia.android.provider.CurrentGoalDao
import com.ixtatia.android.provider.MeasurementHelper
import com.ixtatia.android.provider.ProfileProvider
import com.ixtatia.android.ui.dashboard.SetGoalActivity
import com.ixtatia.android.ui.dashboard.devices.DevicesOnboardingActivity
import com.ixtatia.android.ui.dashboard.home.HomeFragment
import com.ixtatia.android.ui.dashboard.notes.NotesListActivity
import com.ixtatia.android.ui.dashboard.weight.WeightMeasurementsHistoryActivity
import com.ixtatia.android.ui.thermometer.Fahrenheit
import com.ixtatia.android.ui.thermometer.HtpSettingsStorage
import com.ixtatia.android.ui.widget.SetGoalView
import com.ixtatia.android.ui.timeline.TimelineFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.fakes.RoboMenu
import org.robolectric.fakes.RoboMenuItem
import stubs.devices.BleRadio
import stubs.devices.Devices
import unnamed.DashboardPagerAdapter
import unnamed.DashboardScreenType
import unnamed.Profile
import unnamed.SaturationMeasurement
import unnamed.TemperatureMeasurement
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class MainScreenTest {

    private val app get() = RuntimeEnvironment.getApplication() as MvpApplication

    @get:Rule
    val sync = CloudSyncRule()

    @Before
    fun signIn() {
        app.setAccessToken(TOKEN)
        app.setCurrentUserId(USER)
        app.currentTabId = 0
    }

    private fun open(intent: Intent) = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        .also { repeat(20) { shadowOf(Looper.getMainLooper()).idle() } }

    private fun MainActivity.tabs() = findViewById<BottomNavigationView>(R.id.bottom_navigation)!!

    private fun MainActivity.shownTab() = supportFragmentManager.fragments.single()
        .childFragmentManager.findFragmentById(R.id.home_fragments_container)

    @Test
    fun theMainScreenShowsTheDashboardsTabsAndTheLastReadingOnHome() {
        MeasurementHelper.BloodPressure.addMeasurement(app, USER, BPMeasurement().apply { sys = 128; dia = 82; pulse = 64; measureDate = Date() }, false)
        val main = open(MainActivity.createIntent(app))

        val menu = main.tabs().menu
        assertEquals(listOf(R.id.action_home, R.id.action_schedule, R.id.action_timeline, R.id.action_friend_and_family, R.id.action_profile),
            (0 until menu.size()).map { menu.getItem(it).itemId })
        assertTrue(main.shownTab() is HomeFragment)
        main.waitForText("128/82")
        // A reading stored meanwhile (the home page's own measurement saves one) takes its place.
        MeasurementHelper.BloodPressure.addMeasurement(app, USER, BPMeasurement().apply { sys = 135; dia = 88; pulse = 70; measureDate = Date() }, false)
        main.waitForText("135/88")
        // So does an SpO2 reading.
        val spo2 = SaturationMeasurement(USER, System.currentTimeMillis(), "0", 93.0, 77, null, null, 6, null, null, null)
        spo2._id = SaturationDao(app).insertMeasurement(spo2)
        SaturationDao(app).updateSyncStatus(spo2, 0, 1)
        main.waitForText("77")
        // So does a temperature, in the unit chosen and as its history gives it: 38.2 °C is 100.8 °F.
        HtpSettingsStorage(app).setTemperatureUnit(Fahrenheit)
        val temperature = TemperatureMeasurement(USER, System.currentTimeMillis(), "0", 38.2, null, null, 6)
        temperature._id = TemperatureDao(app).insertTemperatureMeasurement(temperature)
        TemperatureDao(app).updateTemperatureSyncStatus(temperature, 0, 1)
        main.waitForText("100.8")

        // The home menu opens the notes.
        shadowOf(main).clickMenuItem(R.id.action_add_notes)
        assertEquals(NotesListActivity::class.java.name, shadowOf(app).nextStartedActivity.component?.className)

        // The timeline tab asks the server for the first page and shows the stored events.
        sync.server.addRecord(TOKEN, "timeline", "{\"date\": ${System.currentTimeMillis()}, \"timezone\": \"+01:00\", " +
            "\"type\": \"bp\", \"displayName\": \"Reading\", \"icon\": \"bp\", \"source\": \"app\", \"target\": \"timeline\", " +
            "\"visible\": true, \"data\": {\"measurement\": {\"id\": 1, \"data1\": \"131\", \"data2\": \"85\", \"data3\": \"70\"}}}")
        main.tabs().selectedItemId = R.id.action_timeline
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(main.shownTab() is TimelineFragment)
        sync.runEnqueuedWork()
        main.waitForText("131/85")
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    fun onA360x640PhoneTheCuffReadingsDeleteButtonIsShownAndDeletesIt() {
        ProfileProvider.saveProfile(app, Profile().apply { userId = USER; weightUnit = 0 }, false)
        Devices.set("cuff", "128/82/64")
        BleRadio.attach()
        val main = open(MainActivity.createIntent(app))
        val delete = { main.findViewById<View>(R.id.delete_measurement) }
        var asked = false
        idleUntil {
            StartedServices.run()
            // The user starts the measurement once the cuff is ready.
            if (!asked) main.findViewById<View>(R.id.bp_start_measurement)?.takeIf { it.isShown }?.performClick()?.also { asked = true }
            delete()?.isShown == true && MeasurementHelper.BloodPressure.getLastMeasurement(app, USER) != null
        }
        assertTrue(delete()!!.height > 0)
        delete()!!.performClick()
        idleUntil { MeasurementHelper.BloodPressure.getLastMeasurement(app, USER) == null }
        assertNull(MeasurementHelper.BloodPressure.getLastMeasurement(app, USER))
        StartedServices.stopAll()
        Devices.clear()
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    fun onA360x640PhoneTheWeightPagesHistoryButtonIsShownAndOpensTheHistory() {
        MeasurementHelper.Weight.addMeasurement(app, USER, WeightMeasurement().apply { weight = 72.5f; measureDate = Date() }, false)
        val main = open(MainActivity.createIntent(app))
        val history = main.weightPage { findViewById<View>(R.id.weight_history_button) }
        assertTrue(history.height > 0)
        history.performClick()
        assertEquals(WeightMeasurementsHistoryActivity::class.java.name, shadowOf(app).nextStartedActivity.component?.className)
    }

    @Test
    fun theWeightPagesGoalPanelOpensTheGoalScreenAndShowsTheGoalSetThere() {
        ProfileProvider.saveProfile(app, Profile().apply { userId = USER; weight = 80f; height = 180f; weightUnit = 0; heightUnit = 0 }, false)
        val weekAgo = Date(System.currentTimeMillis() - 8 * 24 * 3600_000L)
        MeasurementHelper.Weight.addMeasurement(app, USER, WeightMeasurement().apply { weight = 81f; measureDate = weekAgo }, false)
        MeasurementHelper.Weight.addMeasurement(app, USER, WeightMeasurement().apply { weight = 80f; measureDate = Date() }, false)
        val controller = Robolectric.buildActivity(MainActivity::class.java, MainActivity.createIntent(app)).setup()
        val main = controller.get()
        val setGoal = main.weightPage { findViewById<TextView>(R.id.target_set_goal_view) }
        assertEquals("Set goal", setGoal.text.toString())
        assertFalse(main.requireViewById<View>(R.id.goal_target).isShown)

        // The button opens the goal screen, where the user drags the goal to 65 kg and saves it.
        setGoal.performClick()
        val started = shadowOf(main).nextStartedActivity
        assertEquals(SetGoalActivity::class.java.name, started.component?.className)
        controller.pause().stop()
        val goalScreen = Robolectric.buildActivity(SetGoalActivity::class.java, started).setup().visible().get()
        shadowOf(Looper.getMainLooper()).idle()
        val goalView = goalScreen.requireViewById<SetGoalView>(R.id.set_goal).apply { layout(0, 0, 600, 100) }
        val menu = RoboMenu(goalScreen).also { goalScreen.menuInflater.inflate(R.menu.save, it) }
        goalScreen.supportFragmentManager.fragments.single().onPrepareOptionsMenu(menu)
        for ((action, x) in listOf(MotionEvent.ACTION_UP to 0f, MotionEvent.ACTION_MOVE to 150f)) {
            val now = SystemClock.uptimeMillis()
            goalView.onTouchEvent(MotionEvent.obtain(now, now, action, x, 50f, 0))
        }
        shadowOf(Looper.getMainLooper()).idle()
        (menu.findItem(R.id.action_save) as RoboMenuItem).click()
        idleUntil { CurrentGoalDao.getCurrentGoal(app, USER) != null }

        // Back on the weight page, the panel shows the goal, what is left and this week's change.
        controller.restart().start().resume()
        val texts = { listOf(R.id.goal_target, R.id.goal_weekly, R.id.goal_lose, R.id.this_week_difference).map { main.requireViewById<TextView>(it).text.toString() } }
        val shown = listOf("Target: 65 kg", "Weekly goal: -2 kg", "To lose: 15 kg", "This week: -1 kg")
        idleUntil { texts() == shown }
        assertEquals(shown, texts())
    }

    @Test
    fun aSubscriberGetsThePremiumTabsAndTheFullCard() {
        app.subscriptionManager.setSubscribed(true)
        MeasurementHelper.BloodPressure.addMeasurement(app, USER, BPMeasurement().apply { sys = 128; dia = 82; pulse = 64; measureDate = Date() }, false)
        val main = open(MainActivity.createIntent(app))

        val menu = main.tabs().menu
        assertEquals(listOf(R.id.action_home_premium, R.id.action_reminders, R.id.action_timeline_premium, R.id.action_friend_and_family_premium, R.id.action_profile),
            (0 until menu.size()).map { menu.getItem(it).itemId })
        main.waitForText("SYS")
        val texts = main.window.decorView.texts()
        assertTrue(texts.toString(), texts.containsAll(listOf("128", "82", "64", "DIA")))
    }

    @Test
    fun theDashboardKeepsWorkingBackFromTheDeviceListAndAfterARestart() {
        MeasurementHelper.BloodPressure.addMeasurement(app, USER, BPMeasurement().apply { sys = 128; dia = 82; pulse = 64; measureDate = Date() }, false)
        val controller = Robolectric.buildActivity(MainActivity::class.java, MainActivity.createIntent(app)).setup()
        val main = controller.get()
        main.waitForText("128/82")
        // The add-device page opens the device list; back from it, and after a restart, the dashboard shows again.
        (main.shownTab() as HomeFragment).onAddDeviceRequested()
        val list = shadowOf(main).nextStartedActivityForResult
        assertEquals(DevicesOnboardingActivity::class.java.name, list.intent.component?.className)
        controller.pause().stop()
        shadowOf(main).receiveResult(list.intent, Activity.RESULT_CANCELED, null)
        controller.restart().start().resume()
        main.waitForText("128/82")
        controller.pause().stop().restart().start().resume()
        main.waitForText("128/82")
    }

    @Test
    fun aPageAddedToTheDashboardLeavesTheShownPageInPlace() {
        MeasurementHelper.BloodPressure.addMeasurement(app, USER, BPMeasurement().apply { sys = 128; dia = 82; pulse = 64; measureDate = Date() }, false)
        val main = open(MainActivity.createIntent(app))
        val pager = main.requireViewById<ViewPager2>(R.id.view_pager)
        val adapter = pager.adapter as DashboardPagerAdapter
        val layOut = { main.window.decorView.run { measure(exactly(1080), exactly(1920)); layout(0, 0, 1080, 1920) } }
        pager.currentItem = adapter.indexOfScreen(DashboardScreenType.AddDevice)
        layOut()
        // A weighing stored meanwhile adds the weight page before the add-device page.
        MeasurementHelper.Weight.addMeasurement(app, USER, WeightMeasurement().apply { weight = 72.5f; measureDate = Date() }, false)
        idleUntil { adapter.indexOfScreen(DashboardScreenType.Base) > -1 }
        layOut()
        assertEquals(DashboardScreenType.AddDevice, adapter.getScreenType(pager.currentItem))
    }

    /** Turns home's pager to the weight page (shown once a weight is stored) and gives its view. */
    private fun <T : View> MainActivity.weightPage(view: MainActivity.() -> T?): T {
        val pager = requireViewById<ViewPager2>(R.id.view_pager)
        idleUntil {
            val index = (pager.adapter as DashboardPagerAdapter).indexOfScreen(DashboardScreenType.Base)
            if (index > -1) pager.currentItem = index
            view()?.isShown == true
        }
        return view()!!
    }

    private fun MainActivity.waitForText(text: String) {
        val root = window.decorView
        val deadline = System.currentTimeMillis() + 60_000
        while (text !in root.texts() && System.currentTimeMillis() < deadline) {
            Thread.sleep(20); shadowOf(Looper.getMainLooper()).idle()
            root.measure(exactly(1080), exactly(1920)); root.layout(0, 0, 1080, 1920)
        }
        assertTrue(root.texts().toString(), text in root.texts())
    }

    private fun exactly(size: Int) = android.view.View.MeasureSpec.makeMeasureSpec(size, android.view.View.MeasureSpec.EXACTLY)

    private fun android.view.View.texts(): List<String> = when (this) {
        is android.widget.TextView -> listOf(text.toString())
        is android.view.ViewGroup -> (0 until childCount).flatMap { getChildAt(it).texts() }
        else -> emptyList()
    }

    companion object {
        private const val USER = 5L
        private const val TOKEN = "main-token"
    }
}
