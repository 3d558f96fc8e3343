package com.ixtatia.android.ui.qardiobase2

import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.viewpager.widget.ViewPager
import com.ixtatia.android.R
import com.ixtatia.android.baseble.DranevikBaseManager
import com.ixtatia.android.datamodel.FirmwareDescription
import com.ixtatia.android.idleUntil
import com.ixtatia.android.io.network.CloudSyncRule
import com.ixtatia.android.mvp.MvpApplication
import com.ixtatia.android.provider.FirmwareUpdateHelper
import com.ixtatia.android.provider.SyncHelper
import com.ixtatia.android.ui.qardiobase2.fragment.QB2FirmwareUpdateInProgressFragment
import com.ixtatia.android.ui.activity.MainActivity
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import stubs.devices.Devices
import stubs.devices.DranevikBasePeripheral
import stubs.devices.BleRadio
import stubs.devices.Peripheral
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class QB2FirmwareUpdateActivityTest {
    private val app = RuntimeEnvironment.getApplication() as MvpApplication
    private lateinit var controller: ActivityController<QB2FirmwareUpdateActivity>

    @get:Rule
    val sync = CloudSyncRule()

    @After
    fun tearDown() {
        controller.pause().stop().destroy()
        DranevikBaseManager(app).disconnect()
        DranevikBaseManager(app).stopService()
        Devices.clear()
    }

    private fun advanceUntil(condition: () -> Boolean) = idleUntil(done = condition)

    @Test
    fun theBaseStepsThroughTheUpdateAndTakesTheServersFirmware() {
        Devices.set("scale", "72.4")
        BleRadio.attach()
        // Online, the cloud offers firmware 2.2.0; the user's sync fetches its version and its image.
        val connectivity = app.getSystemService(ConnectivityManager::class.java)!!
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, ShadowNetworkCapabilities.newInstance()
            .also { shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) })
        val image = ByteArray(50) { it.toByte() }
        sync.server.offerFirmware("2.2.0", image)
        app.setAccessToken("token-fw")
        app.setCurrentUserId(9L)
        SyncHelper(app).syncAll(9L)
        advanceUntil { FirmwareUpdateHelper.getServerQBFirmwareVersion(app).version == "2.2.0" }
        assertArrayEquals(image, FirmwareUpdateHelper.getFirmwareFile(app, "2.2.0").readBytes())

        // The profile tab's settings open the update from their Firmware update row.
        val main = Robolectric.buildActivity(MainActivity::class.java, MainActivity.createTabIntent(app, R.id.action_profile)).setup().get()
        advanceUntil { main.findViewById<android.view.View>(R.id.firmware_update_container) != null }
        main.requireViewById<android.view.View>(R.id.firmware_update_container).performClick()
        controller = Robolectric.buildActivity(QB2FirmwareUpdateActivity::class.java, shadowOf(main).nextStartedActivity)
        val activity = controller.setup().get()
        val pager = activity.findViewById<ViewPager>(R.id.fw_update_pager)!!
        // Connected, in configuration mode, and the user stepped off: the new firmware is offered.
        advanceUntil { pager.currentItem == 3 }
        assertEquals(3, pager.currentItem)

        activity.findViewById<android.view.View>(R.id.btn_update)!!.performClick()
        advanceUntil { pager.currentItem == 5 }

        assertEquals(5, pager.currentItem)
        // The in-progress page followed the packets the base took: of the 50 bytes' (50 + 18) / 19
        // packets, the base reports each after the first, the last at 2 * 100 / 3.58, 56 percent.
        assertEquals(activity.getString(R.string.qb2_fw_update_progress, "56"),
            activity.findViewById<android.widget.TextView>(R.id.progress_text)!!.text.toString())
        val base = Peripheral.find(DranevikBasePeripheral.ADDRESS) as DranevikBasePeripheral
        assertArrayEquals(image, base.firmware())
        assertEquals("2.2.0", FirmwareUpdateHelper.getCurrentQBFirmwareVersion(app).version)
    }

    /** The server's version is known but its image is not on the phone: the update ends on its failure page and goes no further. */
    @Test
    fun withoutTheFirmwareImageTheUpdateStopsOnItsFailurePage() {
        Devices.set("scale", "72.4")
        BleRadio.attach()
        FirmwareUpdateHelper.setServerQBFirmwareVersion(app, FirmwareDescription("2.3.0"))
        controller = Robolectric.buildActivity(QB2FirmwareUpdateActivity::class.java, QB2FirmwareUpdateActivity.create(app))
        val pager = controller.setup().get().findViewById<ViewPager>(R.id.fw_update_pager)!!
        advanceUntil { pager.currentItem == 6 }
        repeat(30) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); Thread.sleep(10) }
        assertEquals(6, pager.currentItem)
    }

    /** The in-progress page goes on following the base's progress once the screen, stopped meanwhile, shows again. */
    @Test
    fun theProgressPageFollowsTheBaseAgainAfterTheScreenComesBack() {
        controller = Robolectric.buildActivity(QB2FirmwareUpdateActivity::class.java, QB2FirmwareUpdateActivity.create(app)).setup()
        val page = QB2FirmwareUpdateInProgressFragment.newInstance()
        controller.get().supportFragmentManager.beginTransaction().add(page, null).commitNow()
        controller.pause().stop().restart().start().resume()
        LocalBroadcastManager.getInstance(app).sendBroadcast(Intent("com.dranevik.base.QB_BASE_UPDATE_WRITE_PROGRESSED").putExtra("com.dranevik.base.DATA", 40))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(app.getString(R.string.qb2_fw_update_progress, "40"),
            page.requireView().findViewById<android.widget.TextView>(R.id.progress_text)!!.text.toString())
    }
}
