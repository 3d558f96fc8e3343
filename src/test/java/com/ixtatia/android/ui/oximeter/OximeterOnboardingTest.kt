package com.ixtatia.android.ui.oximeter

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.viewpager2.widget.ViewPager2
import com.ixtatia.android.R
import com.ixtatia.android.daos.SaturationDao
import com.ixtatia.android.idleUntil
import com.ixtatia.android.io.network.CloudSyncRule
import com.ixtatia.android.io.network.TestWorkManager
import com.ixtatia.android.mvp.MvpApplication
import com.ixtatia.android.ui.activity.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.devices.BleRadio
import stubs.devices.Devices
import unnamed.DashboardPagerAdapter
import unnamed.DashboardScreenType
import unnamed.SessionHelper
import unnamed.SpO2DashboardFragment
import unnamed.UserEntity

/** A pulse oximeter is paired, then the measurements screen saves its SpO2 and pulse. */
@RunWith(RobolectricTestRunner::class)
class OximeterOnboardingTest {

    @get:Rule
    val cloud = CloudSyncRule()

    @After
    fun noDevice() = Devices.clear()

    /** Its two readings are stored and uploaded once each, and home shows the last as the latest. */
    @Test
    fun theOximeterHeldCloseIsSavedThenMeasuresAndTheReadingShowsOnHome() {
        Devices.set("oximeter", "97/64", "95/70")
        val oximeter = BleRadio.attach()
        val app = RuntimeEnvironment.getApplication() as MvpApplication
        app.setAccessToken("oximeter-token")
        app.setCurrentUserId(7L)
        // The export worker as the app makes it, so the readings reach the cloud API stand-in.
        val work = TestWorkManager.install(app, app.workManagerConfiguration.workerFactory)
        val activity = Robolectric.buildActivity(OnBoardOximeterActivity::class.java,
            OnBoardOximeterActivity.createIntent(app)).setup().get()

        // The screen closes two seconds after the oximeter connected.
        idleUntil { activity.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertEquals(oximeter.address(), OximeterSettingsStorage(app).macAddress)

        // The measurements follow on the main screen's measurements tab; back on home, the last shows as the latest.
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component?.className)
        val main = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
        val dao = SaturationDao(app)
        val read = { dao.getMeasurementsHistory(7L, "measure_date ASC").map { Pair(it.saturation.toInt(), it.heartRate) } }
        idleUntil { read().size == 2 }
        main.onBackPressedDispatcher.onBackPressed()
        fun all(m: FragmentManager): List<Fragment> = m.fragments.flatMap { listOf(it) + all(it.childFragmentManager) }
        fun latest() = all(main.supportFragmentManager).filterIsInstance<SpO2DashboardFragment>()
            .singleOrNull()?.view?.findViewById<TextView>(R.id.spo2_text)?.text.toString()
        // Home keeps the page it shows when the reading adds the SpO2 page; the user swipes to that page.
        val pager = main.requireViewById<ViewPager2>(R.id.view_pager)
        val spo2Page = { (pager.adapter as DashboardPagerAdapter).indexOfScreen(DashboardScreenType.Saturation) }
        idleUntil { main.supportFragmentManager.backStackEntryCount == 0 && spo2Page() > -1 }
        pager.currentItem = spo2Page()
        idleUntil { latest().startsWith("95") }
        assertTrue(latest(), latest().startsWith("95"))
        assertEquals(listOf(Pair(97, 64), Pair(95, 70)), read())
        val sent = { cloud.server.records("oximeter-token", "measurements/saturation").map { it.get("value1").asString + "/" + it.get("value2").asString } }
        idleUntil { sent().size == 2 }
        TestWorkManager.uninstall(work)
        assertEquals(listOf("95.0/70", "97.0/64"), sent().sorted())
        // The measurements tab stopped the oximeter on the way back, so the SpO2 page shows it unlinked.
        fun link() = all(main.supportFragmentManager).filterIsInstance<SpO2DashboardFragment>()
            .single().requireView().requireViewById<ImageView>(R.id.connection_indicator)
        idleUntil { shadowOf(link().drawable).createdFromResId == R.drawable.circle_indicator_disconnected }
        assertEquals(R.drawable.circle_indicator_disconnected, shadowOf(link().drawable).createdFromResId)
    }

    /** Set up from the profile tab's settings, the screen closes as paired and opens no measurements tab. */
    @Test
    fun theOximeterSetUpFromTheSettingsOpensNoMeasurementsTab() {
        Devices.set("oximeter", "97/64")
        BleRadio.attach()
        val app = RuntimeEnvironment.getApplication() as MvpApplication
        SessionHelper.addUser(app, UserEntity().apply { email = "ann@example.com"; accessToken = "oximeter-token" })
        app.setCurrentUserId(SessionHelper.getUserByEmail(app, "ann@example.com")._id)
        app.setAccessToken("oximeter-token")
        val main = Robolectric.buildActivity(MainActivity::class.java, MainActivity.createTabIntent(app, R.id.action_profile)).setup().get()
        idleUntil { main.findViewById<View>(R.id.text_view_setup_pulse_oximeter) != null }
        main.requireViewById<View>(R.id.text_view_setup_pulse_oximeter).performClick()
        val activity = Robolectric.buildActivity(OnBoardOximeterActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        idleUntil { activity.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun theMeasurementsScreenSavesThePairedOximetersReadingsAndSkipsInvalidOnes() {
        // 30 % is below what an oximeter can read (35..100), so it is not saved.
        Devices.set("oximeter", "97/64", "30/70", "95/71")
        val oximeter = BleRadio.attach()
        val app = RuntimeEnvironment.getApplication() as MvpApplication
        app.setCurrentUserId(7L)
        OximeterSettingsStorage(app).setMacAddress(oximeter.address())
        Robolectric.buildActivity(MainActivity::class.java, MainActivity.createTabIntent(app, R.id.nav_qmd)).setup()

        val dao = SaturationDao(app)
        val read = { dao.getMeasurementsHistory(7L, "measure_date ASC").map { Pair(it.saturation.toInt(), it.heartRate) }.toSet() }
        idleUntil { read().size >= 2 }
        assertEquals(setOf(Pair(97, 64), Pair(95, 71)), read())
    }
}
