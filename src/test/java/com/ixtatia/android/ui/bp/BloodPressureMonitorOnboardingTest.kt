/*
 * Tests two ways of setting up blood pressure in Robolectric, using stub devices and a stub cloud.
 * The first pairs a stub monitor from the profile tab and follows the result to the measurements
 * tab. That tab must show the monitor's reading and keep it stored after the queued sync runs. The
 * second enters a reading without a pulse through the manual dialog. It must be shown and stored
 * without a pulse, and uploaded the same way. Both tests sign in a user who has a cloud id and a
 * token, and every test clears the stub devices afterwards.
 */
package com.ixtatia.android.ui.bp

import android.app.Activity
import android.content.DialogInterface
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.ixtatia.android.R
import com.ixtatia.android.idleUntil
import com.ixtatia.android.io.network.CloudSyncRule
import com.ixtatia.android.mvp.MvpApplication
import com.ixtatia.android.provider.MeasurementHelper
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
import org.robolectric.shadows.ShadowDialog
import stubs.devices.BleRadio
import stubs.devices.Devices
import unnamed.SessionHelper
import unnamed.UserEntity

/** A blood pressure monitor paired from the profile tab's row measures on the measurements tab. */
@RunWith(RobolectricTestRunner::class)
class BloodPressureMonitorOnboardingTest {

    @get:Rule
    val cloud = CloudSyncRule()

    private val app get() = RuntimeEnvironment.getApplication() as MvpApplication

    /**
     * Clears the stub devices, so a device set in one test does not carry into the next.
     */
    @After
    fun noDevice() = Devices.clear()

    /** Signs the user in with the cloud's id, as the app stores one; returns the user's id. */
    private fun signIn(): Long {
        // The token given here must match the one set on the app below. The cloud id is what lets
        // the measurement sync upload this user's rows.
        SessionHelper.addUser(app, UserEntity().apply { email = "ann@example.com"; accessToken = "bp-token"; userId = "member-7" })
        // The local row id, which differs from the cloud id and is what the readings are keyed by.
        val user = SessionHelper.getUserByEmail(app, "ann@example.com")._id
        app.setCurrentUserId(user)
        app.setAccessToken("bp-token")
        return user
    }

    @Test
    fun theMonitorPairedFromTheProfileRowGivesItsReadingToTheMeasurementsTab() {
        // The stub monitor's reading, which the test expects to see as "128/82, 64 bpm" and to
        // find stored as 128, 82 and 64.
        Devices.set("bpmonitor", "128/82/64")
        // The handle is kept so its address can be compared with the one the app stores.
        val monitor = BleRadio.attach()
        val user = signIn()
        val main = Robolectric.buildActivity(MainActivity::class.java, MainActivity.createTabIntent(app, R.id.action_profile)).setup().get()
        // The profile tab builds its content after setup, so the test waits for the row to exist.
        idleUntil { main.findViewById<View>(R.id.text_view_setup_blood_pressure) != null }
        main.requireViewById<View>(R.id.text_view_setup_blood_pressure).performClick()
        // The row's click starts the pairing screen, and the test builds it from that intent.
        val setUp = Robolectric.buildActivity(OnboardBloodPressureActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()

        // The screen stores the monitor held close and closes two seconds after it connected.
        idleUntil { setUp.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(setUp).resultCode)
        assertEquals(monitor.address(), BloodPressureSettingsStorage(app).deviceMacAddress)

        // The measurements tab it opens connects to the stored monitor, stores its reading and shows it.
        val tab = Robolectric.buildActivity(MainActivity::class.java, shadowOf(setUp).nextStartedActivity).setup().get()
        // Waits for both the screen and the database, since each may finish at a different time.
        idleUntil { tab.window.decorView.screenTexts().contains("128/82, 64 bpm") && MeasurementHelper.BloodPressure.getLastMeasurement(app, user) != null }
        assertTrue(tab.window.decorView.screenTexts().toString(), tab.window.decorView.screenTexts().contains("128/82, 64 bpm"))
        // Stored, and still there once the measurement sync it starts has run (the user has the cloud's id).
        cloud.runEnqueuedWork()
        val stored = MeasurementHelper.BloodPressure.getLastMeasurement(app, user)
        assertEquals(listOf(128, 82, 64), listOf(stored.sys, stored.dia, stored.pulse))
    }

    /** A reading entered on the tab with the pulse picker left at "no pulse" shows as sys/dia, is stored and goes up without a pulse. */
    @Test
    fun aReadingEnteredWithoutAPulseShowsStoresAndGoesUpWithoutOne() {
        val user = signIn()
        // An address stored as if a monitor had already been paired.
        BloodPressureSettingsStorage(app).deviceMacAddress = "00:11:22:33:44:55"
        val tab = Robolectric.buildActivity(MainActivity::class.java, MainActivity.createTabIntent(app, R.id.nav_qmd)).setup().get()
        idleUntil { tab.findViewById<View>(R.id.text_view_manual_blood_pressure) != null }
        tab.requireViewById<View>(R.id.text_view_manual_blood_pressure).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idleUntil { MeasurementHelper.BloodPressure.getLastMeasurement(app, user) != null && tab.window.decorView.screenTexts().contains("120/60") }
        assertTrue(tab.window.decorView.screenTexts().toString(), tab.window.decorView.screenTexts().contains("120/60"))
        // Read once the syncs have run: the first full download clears the rows while it reloads them.
        cloud.runEnqueuedWork()
        // Read after the sync reload: the pulse must still be absent.
        assertEquals(null, MeasurementHelper.BloodPressure.getLastMeasurement(app, user).pulse)
        // single() also proves that exactly one record was uploaded under the user's token.
        val sent = cloud.server.records("bp-token", "measurements/bp").single()
        // A pulse that is missing and one sent as JSON null both count as having no pulse.
        assertEquals(listOf(120, 60, true), listOf(sent.get("sys").asInt, sent.get("dia").asInt, sent.get("pulse")?.isJsonNull ?: true))
    }
}
