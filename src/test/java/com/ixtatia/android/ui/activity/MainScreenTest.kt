package com.ixtatia.android.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.ixtatia.android.R
import com.ixtatia.android.StartedServices
import com.ixtatia.android.idleUntil
import com.ixtatia.android.daos.SaturationDao
import com.ixtatia.android.io.network.CloudSyncRule
import com.ixtatia.android.datamodel.BPMeasurement
import com.ixtatia.android.mvp.MvpApplication
import com.ixtatia.android.provider.MeasurementHelper
import com.ixtatia.android.provider.ProfileProvider
import com.ixtatia.android.ui.dashboard.devices.DevicesOnboardingActivity
import com.ixtatia.android.ui.dashboard.home.HomeFragment
import com.ixtatia.android.ui.dashboard.notes.NotesListActivity
import com.ixtatia.android.ui.timeline.TimelineFragment
import org.junit.Assert.assertEquals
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
import stubs.devices.BleRadio
import stubs.devices.Devices
import unnamed.Profile
import unnamed.SaturationMeasurement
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

    private fun MainActivity.waitForText(text: String) {
        val root = window.decorView
        repeat(100) {
            if (text !in root.texts()) {
                Thread.sleep(20); shadowOf(Looper.getMainLooper()).idle()
                root.measure(exactly(1080), exactly(1920)); root.layout(0, 0, 1080, 1920)
            }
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
