package com.ixtatia.android.ui.glucometer

import android.os.SystemClock
import android.widget.Button
import android.widget.RadioButton
import com.ixtatia.android.R
import com.ixtatia.android.daos.GlucoseDao
import com.ixtatia.android.idleUntil
import com.ixtatia.android.io.network.CloudSyncRule
import com.ixtatia.android.mvp.MvpApplication
import com.ixtatia.android.screenTexts
import com.ixtatia.android.ui.activity.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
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
import stubs.devices.Glucometer

/** A glucometer is paired, then the measurements screen reads its records with their meal time. */
@RunWith(RobolectricTestRunner::class)
class GlucometerOnboardingTest {

    @get:Rule
    val cloud = CloudSyncRule()

    @After
    fun noDevice() = Devices.clear()

    @Test
    fun theMeterHeldCloseIsPairedTheChosenUnitSavedThenItMeasuresAndTheReadingShowsOnHome() {
        Devices.set("glucometer", "104")
        val meter = BleRadio.attach()
        val app = RuntimeEnvironment.getApplication() as MvpApplication
        app.setAccessToken("glucometer-token")
        app.setCurrentUserId(7L)
        val activity = Robolectric.buildActivity(OnBoardGlucometerActivity::class.java,
            OnBoardGlucometerActivity.createOnboardIntent(app)).setup().get()

        // Pairing ends with the unit page, two seconds after the meter bonded.
        idleUntil { activity.findViewById<Button>(R.id.save) != null }
        val storage = GlucometerSettingsStorage(app)
        assertEquals(meter.address(), storage.macAddress)

        activity.findViewById<RadioButton>(R.id.bg_unit_mg)!!.isChecked = true
        activity.findViewById<Button>(R.id.save)!!.performClick()
        assertEquals(Milligram, storage.getGlucoseUnit())
        assertTrue(activity.isFinishing)

        // The first measurement follows on the main screen's measurements tab; back on home, the reading shows.
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component?.className)
        val main = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
        val dao = GlucoseDao(app)
        idleUntil { dao.getMeasurementsPage(7L, 50, 0).size == 1 }
        main.onBackPressedDispatcher.onBackPressed()
        idleUntil { main.supportFragmentManager.backStackEntryCount == 0 && "104" in main.window.decorView.screenTexts() }
        assertTrue(main.window.decorView.screenTexts().toString(), "104" in main.window.decorView.screenTexts())
        assertEquals(1, dao.getMeasurementsPage(7L, 50, 0).size)
    }

    /** The paired meter is let go when the screen is left, and not taken up again while it is away. */
    @Test
    fun theScreenLeftLetsTheMeterGo() {
        Devices.set("glucometer", "104")
        val meter = BleRadio.attach() as Glucometer
        val app = RuntimeEnvironment.getApplication() as MvpApplication
        app.setCurrentUserId(7L)
        val screen = Robolectric.buildActivity(OnBoardGlucometerActivity::class.java,
            OnBoardGlucometerActivity.createOnboardIntent(app)).setup()
        idleUntil { screen.get().findViewById<Button>(R.id.save) != null }
        assertEquals(1, meter.transfers())

        screen.pause().stop()
        val away = SystemClock.uptimeMillis() + 30_000
        idleUntil { meter.transfers() > 1 || SystemClock.uptimeMillis() >= away }
        assertEquals(1, meter.transfers())
        screen.destroy()
    }

    @Test
    fun theMeasurementsScreenSavesThePairedMetersRecordsWithTheirMealTime() {
        Devices.set("glucometer", "98/before", "104")
        val meter = BleRadio.attach() as Glucometer
        val app = RuntimeEnvironment.getApplication() as MvpApplication
        app.setCurrentUserId(7L)
        GlucometerSettingsStorage(app).setMacAddress(meter.address())
        val main = Robolectric.buildActivity(MainActivity::class.java, MainActivity.createTabIntent(app, R.id.nav_qmd)).setup()

        val dao = GlucoseDao(app)
        val read = { dao.getMeasurementsPage(7L, 50, 0).map { Pair(Math.round(it.glucose * 18), it.mealTimeRelation) }.toSet() }
        idleUntil { read().size == 2 }
        // Kept in mmol/L (mg/dL over 18); the first record came with its meal context (before a meal).
        assertEquals(setOf(Pair(98L, 1), Pair(104L, null)), read())

        // Opened again, the screen gets all the meter's records again and stores none of them twice;
        // once the meter has sent them a second time since (the screen asks again 15 s after), the
        // first of these has been handled.
        main.pause().stop().destroy()
        val served = meter.transfers()
        Robolectric.buildActivity(MainActivity::class.java, MainActivity.createTabIntent(app, R.id.nav_qmd)).setup()
        idleUntil { meter.transfers() >= served + 2 }
        assertEquals(2, dao.getMeasurementsPage(7L, 50, 0).size)
    }
}
