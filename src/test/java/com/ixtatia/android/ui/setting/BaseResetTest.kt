package com.ixtatia.android.ui.setting

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Looper
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.ixtatia.android.R
import com.ixtatia.android.mvp.MvpApplication
import com.ixtatia.android.qbx.ui.QBXStepOnFragment
import com.qn.device.out.ScaleSdkCheck
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import stubs.devices.BleRadio
import stubs.devices.Devices
import com.ixtatia.android.StartedServices
import unnamed.ProfileFragment

/** The profile tab's settings open the base reset, which connects to the chosen base X until it is ready to be reset. */
@RunWith(RobolectricTestRunner::class)
class BaseResetTest {
    private val app = RuntimeEnvironment.getApplication() as MvpApplication

    private val started = mutableListOf<ActivityController<*>>()

    @Before
    fun setUp() = ScaleSdkCheck.beginBehind(app)

    @After
    fun tearDown() {
        started.reversed().forEach { it.pause().stop().destroy() }
        StartedServices.stopAll()
        Devices.clear()
        ScaleSdkCheck.end()
    }

    /** The services the app started run and the main looper's time passes until the condition holds, 60 s at most. */
    private fun idleUntil(what: String, shown: () -> Any? = { null }, condition: () -> Boolean) {
        com.ixtatia.android.idleUntil(StartedServices::run, condition)
        assertTrue("timed out waiting for $what (${shown()})", condition())
    }

    @Test
    fun theSettingsResetRowOpensTheResetOfTheChosenBase() {
        app.setCurrentUserId(USER)
        Devices.set("scale", "72.4")
        BleRadio.attach()
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).also { started.add(it) }.setup().get()
        val tab = ProfileFragment()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, tab).commitNow()
        idleUntil("the settings") { tab.view?.findViewById<View>(R.id.reset_dranevik_base) != null }
        tab.requireView().requireViewById<View>(R.id.reset_dranevik_base).performClick()
        val intent = shadowOf(host).nextStartedActivity
        assertEquals(ResetActivity::class.java.name, intent.component?.className)

        val reset = Robolectric.buildActivity(ResetActivity::class.java, intent).also { started.add(it) }.setup().get()
        reset.requireViewById<View>(R.id.dranevikBaseX).performClick()
        reset.requireViewById<View>(R.id.btn_start).performClick()
        idleUntil("the reset screen") { reset.supportFragmentManager.findFragmentById(R.id.fragment_container) is QBXStepOnFragment }
        val screen = reset.supportFragmentManager.findFragmentById(R.id.fragment_container)!!.requireView()
        val state = screen.requireViewById<TextView>(R.id.scale_reset_state_txt)
        idleUntil("the scale", { state.text }) { state.text.toString() == reset.getString(R.string.scale_ready_reset) }
        assertEquals(reset.getString(R.string.DranevikBaseReset), screen.requireViewById<TextView>(R.id.scale_retry_btn).text.toString())

        // The reset goes through the scale SDK (QNBleApi.restoreFactorySettings) to the scale, whose answer comes back.
        val done = mutableListOf<Intent>()
        LocalBroadcastManager.getInstance(app).registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) { done.add(intent) }
        }, IntentFilter("com.dranevik.scale.SCALE_RESET_SUCCESS"))
        screen.requireViewById<View>(R.id.scale_retry_btn).performClick()
        idleUntil("the reset") { done.isNotEmpty() }
    }

    @Test
    fun aScaleErrorIsShownOnTheResetScreen() {
        app.setCurrentUserId(USER)
        BleRadio.attach()
        val reset = Robolectric.buildActivity(ResetActivity::class.java, ResetActivity.createIntent(app)).also { started.add(it) }.setup().get()
        reset.requireViewById<View>(R.id.dranevikBaseX).performClick()
        reset.requireViewById<View>(R.id.btn_start).performClick()
        idleUntil("the reset screen") { reset.supportFragmentManager.findFragmentById(R.id.fragment_container) is QBXStepOnFragment }
        val screen = reset.supportFragmentManager.findFragmentById(R.id.fragment_container)!!.requireView() as android.view.ViewGroup
        val shown = { (0 until screen.childCount).map { screen.getChildAt(it) }.filter { it.isShown } }
        // The progress shows while the scale connects and goes when its error shows instead.
        LocalBroadcastManager.getInstance(app).sendBroadcast(Intent("com.dranevik.scale.CONNECTING"))
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(shown().any { it is ProgressBar })
        LocalBroadcastManager.getInstance(app).sendBroadcast(Intent("com.dranevik.scale.ERROR").putExtra("com.dranevik.scale.SCALE_ERROR", "Scale not found"))
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(shown().any { it is TextView && it.text.toString() == "Scale not found" })
        assertFalse(shown().any { it is ProgressBar })
    }

    companion object {
        private const val USER = 9L
    }
}
