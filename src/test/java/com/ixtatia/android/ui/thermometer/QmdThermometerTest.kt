package com.ixtatia.android.ui.thermometer

import android.content.DialogInterface
import android.net.ConnectivityManager
import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import com.ixtatia.android.io.network.NetworkStateManager
import com.ixtatia.android.shopify.view.NetworkStateViewModel
import com.ixtatia.android.R
import com.ixtatia.android.daos.TemperatureDao
import com.ixtatia.android.io.network.TestWorkManager
import com.ixtatia.android.mvp.MvpApplication
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubs.devices.Devices
import stubs.devices.BleRadio
import stubs.devices.Thermometer
import unnamed.SessionHelper
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class QmdThermometerTest {

    private val app get() = RuntimeEnvironment.getApplication() as MvpApplication
    private val workManager = TestWorkManager.install(app, app.workManagerConfiguration.workerFactory)
    private val dao by lazy { TemperatureDao(app) }

    @Before
    fun setUp() {
        app.setCurrentUserId(9L)
        Devices.set("thermometer", "36.8")
        BleRadio.attach()
    }

    @After
    fun tearDown() {
        app.setCurrentUserId(null)
        Devices.clear()
        TestWorkManager.uninstall(workManager)
    }

    /** Opens the screen in a host and returns the first saved reading, in degrees C, if any. */
    private fun openMeasurementsScreen(): Double? {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // The host (the main screen) holds the network state the fragment reads.
        ViewModelProvider(activity, NetworkStateViewModel.NetworkStateViewModelFactory(app, NetworkStateManager(app)))[NetworkStateViewModel::class.java]
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, QMDMeasurementsFragment()).commitNow()
        for (step in 0 until 150) {
            dao.getTemperatureMeasurement(9L, true)?.let { return it.temperature }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(20)
        }
        return null
    }

    /** The measurements screen scans for the stored thermometer and saves what it indicates. */
    @Test
    fun theMeasurementsScreenReadsTheStoredThermometer() {
        HtpSettingsStorage.create(app).setAddress(Thermometer.ADDRESS)
        assertEquals(36.8, openMeasurementsScreen()!!, 1e-6)
    }

    /** Without a stored thermometer no scan starts, so a thermometer in reach gives nothing. */
    @Test
    fun withoutAStoredThermometerNothingIsRead() {
        assertNull(openMeasurementsScreen())
    }

    /** Each reading the thermometer indicates carries the time it was taken, so those taken after the sign-in are kept. */
    @Test
    fun eachReadingKeepsTheTimeItWasTaken() {
        Devices.set("thermometer", "36.8", "37.4")
        BleRadio.attach()
        // The user signs in after the thermometer came in reach.
        val signIn = System.currentTimeMillis()
        SessionHelper.setLastSignInTime(app, 9L, signIn)
        HtpSettingsStorage.create(app).setAddress(Thermometer.ADDRESS)
        openMeasurementsScreen()
        for (step in 0 until 1500) {
            if (dao.getTemperatureMeasurementsPage(9L, 10, 0).size == 2) break
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(20)
        }
        val (last, first) = dao.getTemperatureMeasurementsPage(9L, 10, 0)
        assertEquals(listOf(36.8, 37.4), listOf(first.temperature, last.temperature))
        assertTrue(first.date >= signIn && last.date > first.date)
    }

    /** A temperature typed with a decimal comma in the manual dialog is saved (it crashed the screen). */
    @Test
    fun aTemperatureTypedWithADecimalCommaIsSaved() {
        HtpSettingsStorage.create(app).setTemperatureUnit(Celsius)
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        ViewModelProvider(activity, NetworkStateViewModel.NetworkStateViewModelFactory(app, NetworkStateManager(app)))[NetworkStateViewModel::class.java]
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, QMDMeasurementsFragment()).commitNow()
        activity.requireViewById<View>(R.id.text_view_manual_temperature).performClick()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.requireViewById<EditText>(R.id.text_temperature).setText("37,5")
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        for (step in 0 until 1500) {
            if (dao.getTemperatureMeasurementsPage(9L, 10, 0).isNotEmpty()) break
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(20)
        }
        assertEquals(listOf(37.5), dao.getTemperatureMeasurementsPage(9L, 10, 0).map { it.temperature })
    }

    /** Two measurements screens watch the network; once both are closed none of its callbacks stays registered. */
    @Test
    fun twoClosedMeasurementsScreensLeaveNoNetworkCallbackRegistered() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        ViewModelProvider(activity, NetworkStateViewModel.NetworkStateViewModelFactory(app, NetworkStateManager(app)))[NetworkStateViewModel::class.java]
        val screens = listOf(QMDMeasurementsFragment(), QMDMeasurementsFragment())
        screens.forEach { activity.supportFragmentManager.beginTransaction().add(android.R.id.content, it).commitNow() }
        screens.forEach { activity.supportFragmentManager.beginTransaction().remove(it).commitNow() }
        val callbacks = shadowOf(app.getSystemService(ConnectivityManager::class.java)).networkCallbacks
        assertEquals(emptyList<Any>(), callbacks.filter { it.javaClass.enclosingClass == NetworkStateManager::class.java })
    }
}
