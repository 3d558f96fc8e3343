/*
 * Drives the thermometer screens under Robolectric. The selection screen keeps its start button
 * off until a model view is clicked, then starts the onboarding with the model as the temp_version
 * extra. The onboarding screen finds the stubbed thermometer over the stubbed BLE radio and leaves
 * its reading in TemperatureDao, its address in HtpSettingsStorage and upload work in WorkManager.
 * The test WorkManager, the current user id and the Devices stubs are shared state, set per test
 * and reset in tearDown.
 */
package com.ixtatia.android.ui.thermometer

import android.os.Looper
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.WorkQuery
import com.ixtatia.android.daos.TemperatureDao
import com.ixtatia.android.io.network.TestWorkManager
import com.ixtatia.android.mvp.MvpApplication
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.devices.Devices
import stubs.devices.BleRadio
import stubs.devices.Thermometer
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class ThermometerOnboardingTest {

    private val app get() = RuntimeEnvironment.getApplication() as MvpApplication
    /**
     * Installed when the test instance is built, and JUnit builds one instance per test, so each
     * test gets its own WorkManager, which tearDown uninstalls.
     */
    private val workManager = TestWorkManager.install(app, app.workManagerConfiguration.workerFactory)

    @After
    fun tearDown() {
        app.setCurrentUserId(null)
        Devices.clear()
        TestWorkManager.uninstall(workManager)
    }

    /** The start stays off until a model is picked, then opens the onboarding for that model. */
    @Test
    fun theSelectionOpensTheOnboardingOfThePickedModel() {
        val selection = Robolectric.buildActivity(ThermometerSelectionActivity::class.java).setup().get()
        val start = selection.requireViewById<android.widget.Button>(com.ixtatia.android.R.id.btn_start)
        assertTrue(!start.isEnabled)
        selection.requireViewById<android.view.View>(com.ixtatia.android.R.id.dranevikTempTwo).performClick()
        start.performClick()
        val next = shadowOf(selection).nextStartedActivity
        assertEquals(OnboardThermometerActivity::class.java.name, next.component?.className)
        assertEquals(2, next.getIntExtra("temp_version", 0))
    }

    /** The onboarding screen finds the thermometer, pairs it, and saves and queues for upload what it indicates. */
    @Test
    fun onboardingPairsTheThermometerAndSavesItsReading() {
        app.setCurrentUserId(9L)
        Devices.set("thermometer", "37.2")
        BleRadio.attach()
        Robolectric.buildActivity(OnboardThermometerActivity::class.java, OnboardThermometerActivity.createIntent(app, 2)).setup()

        val dao = TemperatureDao(app)
        var saved = dao.getTemperatureMeasurement(9L, true)
        // The save happens off the main thread, so each of up to 200 rounds advances the main
        // looper by 20 ms and also sleeps 20 ms. After about 4 s with nothing saved, saved!! below
        // fails the test.
        for (step in 0 until 200) {
            if (saved != null) break
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(20)
            saved = dao.getTemperatureMeasurement(9L, true)
        }
        assertEquals(37.2, saved!!.temperature, 1e-6)
        val settings = HtpSettingsStorage.create(app)
        assertEquals(Thermometer.ADDRESS, settings.getMaccAddress())
        // Every state is queried, so work that has already finished still counts.
        val export = WorkManager.getInstance(app).getWorkInfos(WorkQuery.fromStates(*WorkInfo.State.values())).get()
        assertTrue(export.isNotEmpty())
    }
}
