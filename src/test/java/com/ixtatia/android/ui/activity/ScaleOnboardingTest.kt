package com.ixtatia.android.ui.activity

import android.Manifest
import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.viewpager2.widget.ViewPager2
import androidx.work.WorkManager
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.ixtatia.android.R
import com.ixtatia.android.StartedServices
import com.ixtatia.android.baseble.DranevikBaseManager
import com.ixtatia.android.io.network.CloudSyncRule
import com.ixtatia.android.mvp.MvpApplication
import com.ixtatia.android.provider.DataHelper
import com.ixtatia.android.provider.DeviceAssociationsTable
import com.ixtatia.android.provider.FirmwareUpdateHelper
import com.ixtatia.android.provider.MeasurementHelper
import com.ixtatia.android.provider.WeightMeasurementsProvider
import com.ixtatia.android.ui.fragment.WeightLastMeasurementFragment
import com.ixtatia.android.provider.ProfileProvider
import com.ixtatia.android.qbx.QBXManager
import com.ixtatia.android.qbx.ui.QBXWifiConnectFragment
import com.ixtatia.android.baseble.DranevikBaseDevice.BaseMode
import com.ixtatia.android.ui.dashboard.devices.DevicesOnboardingActivity
import com.ixtatia.android.ui.dashboard.weight.WeightMeasurementsHistoryActivity
import com.google.android.material.tabs.TabLayout
import com.ixtatia.android.ui.fragment.QBSelectWifiStateOnboardingFragment
import org.junit.After
import org.junit.Before
import org.junit.Rule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import com.qn.device.out.ScaleSdkCheck
import com.qn.device.constant.CheckStatus
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import stubs.devices.BleRadio
import stubs.devices.Devices
import stubs.devices.DranevikBasePeripheral
import stubs.devices.Peripheral
import stubs.devices.ScaleXPeripheral
import unnamed.AddDeviceHeroFragment
import unnamed.AthleteModeFragment
import unnamed.BaseDashboardFragment
import unnamed.ConfirmProfileFragment
import unnamed.DeviceReadyFragment
import unnamed.DranevikBaseOnboardingFragment
import unnamed.Measurement
import unnamed.MeasurementCard
import unnamed.OnboardingChangeNameFragment
import unnamed.PlaceOnFloorFragment
import unnamed.Profile
import unnamed.QbxReadyFragment
import unnamed.TurnOnQbxFragment
import unnamed.UserEntity
import unnamed.RevealSwitchControlFragment
import unnamed.ScaleModeFragment
import unnamed.ScaleSelectionFragment
import unnamed.SessionHelper
import unnamed.SessionUtils
import unnamed.SwitchDoneFragment
import unnamed.WifiPasswordReadyFragment
import java.time.Duration
import java.util.Calendar
import java.util.Date

/** The add-device list's base row sets up a Wi-Fi base 2 through the set-up wizard's steps. */
@RunWith(RobolectricTestRunner::class)
class ScaleOnboardingTest {
    private val app = RuntimeEnvironment.getApplication() as MvpApplication

    /** The one base connection of the process is left over by no earlier test. */
    @Before
    fun setUp() {
        DranevikBaseManager(app).disconnect()
        DranevikBaseManager(app).stopService()
    }

    private val started = mutableListOf<ActivityController<*>>()

    @get:Rule
    val sync = CloudSyncRule()

    @After
    fun tearDown() {
        started.reversed().forEach { it.pause().stop().destroy() }
        DranevikBaseManager(app).disconnect()
        DranevikBaseManager(app).stopService()
        Devices.clear()
        StartedServices.stopAll()
        ScaleSdkCheck.end()
    }

    private fun idle(ms: Long = 300) {
        StartedServices.run()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))
        Thread.sleep(5)
    }

    private fun step(activity: Activity): Fragment? {
        val host = (activity as FragmentActivity).supportFragmentManager.findFragmentById(R.id.fragment_container) as? DranevikBaseOnboardingFragment ?: return null
        return host.childFragmentManager.findFragmentById(R.id.fragment_container)
    }

    /** Lets the main looper's time run (the base answers over the radio, the profile is read off the main thread) until the condition holds, 60 s at most; a condition that throws does not hold yet. */
    private fun idleUntil(what: String, condition: () -> Boolean) {
        com.ixtatia.android.idleUntil(StartedServices::run, condition)
        assertTrue("timed out waiting for $what", runCatching(condition).getOrDefault(false))
    }

    private fun <T : Fragment> waitFor(activity: Activity, type: Class<T>): T {
        idleUntil(type.simpleName) { type.isInstance(step(activity)) }
        return type.cast(step(activity))!!
    }

    private fun text(fragment: Fragment, id: Int): String = fragment.requireView().requireViewById<TextView>(id).text.toString()

    private fun click(fragment: Fragment, id: Int) {
        fragment.requireView().requireViewById<View>(id).performClick()
        idle()
    }

    private fun allFragments(manager: FragmentManager): List<Fragment> =
        manager.fragments.flatMap { listOf(it) + allFragments(it.childFragmentManager) }

    /**
     * From the home page's add-device page, the device list's base row sets up the Bluetooth base
     * through the wizard's steps; back home, the base's page shows, connects to the base, and its two
     * weighings are stored once each, shown and uploaded, and listed in the weight history.
     */
    @Test
    fun theBaseSetUpFromHomeGivesTheWeightPageWhichStoresShowsAndUploadsTheWeighings() {
        app.setAccessToken(TOKEN)
        val user = UserEntity().apply { email = "ann@example.com"; userId = "member-5" }.also { SessionHelper.addUser(app, it) }._id
        app.setCurrentUserId(user)
        ProfileProvider.saveProfile(app, Profile().apply { userId = user; name = "Ann"; firstName = "Ann"; height = 170f; gender = 1 }, false)
        Devices.set("scale", "72.5", "71.8")
        BleRadio.attach()
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN,
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val main = Robolectric.buildActivity(MainActivity::class.java).also { started.add(it) }.setup().get()
        fun hero() = allFragments(main.supportFragmentManager).filterIsInstance<AddDeviceHeroFragment>().firstOrNull()
        fun weightPage() = allFragments(main.supportFragmentManager).filterIsInstance<WeightLastMeasurementFragment>().firstOrNull()
        // The user swipes to the last page, the one that adds a device.
        val pager = main.findViewById<ViewPager2>(R.id.view_pager)!!
        idleUntil("the add-device page") { pager.currentItem = pager.adapter!!.itemCount - 1; layOut(main); hero()?.view != null }
        click(hero()!!, R.id.add_device_button)

        val toList = shadowOf(main).nextStartedActivityForResult
        val list = Robolectric.buildActivity(DevicesOnboardingActivity::class.java, toList.intent).also { started.add(it) }.setup().get()
        val rows = list.findViewById<RecyclerView>(R.id.device_onboarding_items)!!
        idleUntil("the device rows") { rows.childCount >= 4 }
        rows.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        val intent = shadowOf(list).nextStartedActivity
        assertEquals(QBOnboardingActivity::class.java.name, intent.component?.className)
        val activity = Robolectric.buildActivity(QBOnboardingActivity::class.java, intent).also { started.add(it) }.setup().get()

        waitFor(activity, ScaleSelectionFragment::class.java).let {
            click(it, R.id.dranevikBaseTwo)
            click(it, R.id.btn_start)
        }
        click(waitFor(activity, WifiPasswordReadyFragment::class.java), R.id.btn_next)
        val profile = waitFor(activity, ConfirmProfileFragment::class.java)
        idleUntil("the profile") { text(profile, R.id.step_message).isNotEmpty() }
        assertEquals("Ann, 170 cm, Female", text(profile, R.id.step_message))
        click(profile, R.id.btn_next)
        click(waitFor(activity, ScaleModeFragment::class.java), R.id.modes_button)
        click(waitFor(activity, RevealSwitchControlFragment::class.java), R.id.btn_next)
        click(waitFor(activity, PlaceOnFloorFragment::class.java), R.id.btn_next)
        // Standing on the base: the app finds it and goes on to the step off.
        click(waitFor(activity, SwitchDoneFragment::class.java), R.id.btnShowSwitchDone)
        enterWifi(activity, "Home", "secret-pass")
        // The base joins the network, then the naming and the ready steps end the set-up.
        val naming = waitFor(activity, OnboardingChangeNameFragment::class.java)
        idleUntil("the name") { text(naming, R.id.name_view).isNotEmpty() }
        assertEquals("Ann", text(naming, R.id.name_view))
        click(naming, R.id.base_onboarding_done)
        click(waitFor(activity, DeviceReadyFragment::class.java), R.id.base_onboarding_done)

        assertTrue(activity.isFinishing)
        assertEquals(DranevikBasePeripheral.ADDRESS, DataHelper.DeviceAddressHelper.getDeviceAddress(app, user))
        // A Bluetooth base: associated by its address, with no device id.
        assertNull(DeviceAssociationsTable.getAssociations(app, user).single().deviceId)
        // Stored and sent with the serial the base gives.
        assertEquals(DranevikBasePeripheral.SERIAL, DeviceAssociationsTable.getAssociations(app, user).single().serialNumber)
        idleUntil("the association uploaded") { sync.server.records(TOKEN, "device_associations").isNotEmpty() }
        assertEquals(DranevikBasePeripheral.SERIAL, sync.server.records(TOKEN, "device_associations").single()["serialNumber"]?.asString)

        // The set-up's result closes the device list, whose result brings home to the base's page.
        shadowOf(list).receiveResult(intent, shadowOf(activity).resultCode, shadowOf(activity).resultIntent)
        assertTrue(list.isFinishing)
        shadowOf(main).receiveResult(toList.intent, shadowOf(list).resultCode, shadowOf(list).resultIntent)
        fun last() = MeasurementHelper.Weight.getLastMeasurement(app, user, null)?.weight?.let { "$it kg" }
        idleUntil("the weighings stored, uploaded and shown") {
            layOut(main)
            sync.server.records(TOKEN, "measurements/weight").size == 2 && WeightMeasurementsProvider.getAllMeasurements(app, user).size == 2 &&
                weightPage()!!.binding.lastMeasurementWeight.text.toString() == last()
        }
        assertEquals(listOf(71.8f, 72.5f), WeightMeasurementsProvider.getAllMeasurements(app, user).map { it.weight!! }.sorted())
        assertEquals(listOf(71.8, 72.5), sync.server.records(TOKEN, "measurements/weight").map { it.get("weight").asDouble }.sorted())
        assertEquals(last(), weightPage()!!.binding.lastMeasurementWeight.text.toString())
        // The last weighing is the profile's weight, which a goal starts from.
        assertEquals(MeasurementHelper.Weight.getLastMeasurement(app, user, null)!!.weight!!, ProfileProvider.getProfile(app, user).weight!!, 0.01f)
        // The home list shows the Weight card now, and the firmware screen will show the version the base reported.
        val cards = main.findViewById<RecyclerView>(R.id.rv_list)!!.adapter as ListAdapter<*, *>
        idleUntil("the Weight card") { cards.currentList.any { it is MeasurementCard.WeightCard } }
        assertEquals(DranevikBasePeripheral.VERSION, FirmwareUpdateHelper.getCurrentQBFirmwareVersion(app).version)

        // Both went up as the app's own device's weighings (source 0), and the page's history button
        // opens the history, whose list shows them.
        assertEquals(listOf(0, 0), sync.server.records(TOKEN, "measurements/weight").map { it.get("source").asInt })
        allFragments(main.supportFragmentManager).filterIsInstance<BaseDashboardFragment>().single().requireView()
            .requireViewById<View>(R.id.weight_history_button).performClick()
        val toHistory = shadowOf(main).nextStartedActivity
        assertEquals(WeightMeasurementsHistoryActivity::class.java.name, toHistory.component?.className)
        val history = Robolectric.buildActivity(WeightMeasurementsHistoryActivity::class.java, toHistory).also { started.add(it) }.setup().get()
        fun rows() = history.findViewById<RecyclerView>(R.id.weight_measurements_list)
        idleUntil("the history's rows") { history.findViewById<TabLayout>(R.id.tab_layout)!!.getTabAt(1)!!.select(); layOut(history); rows()!!.childCount == 2 }
        assertEquals(listOf("71.8 kg", "72.5 kg"), (0 until 2).map { rows()!!.getChildAt(it).requireViewById<TextView>(R.id.weight_value).text.toString() }.sorted())

        // A note on the shown weighing reaches the cloud's record of it, saved while the weighings' sync may still run.
        weightPage()!!.binding.note.performClick()
        val toNote = shadowOf(main).nextStartedActivityForResult
        val editor = Robolectric.buildActivity(EditNoteActivity::class.java, toNote.intent).also { started.add(it) }.setup().get()
        editor.findViewById<EditText>(R.id.note)!!.setText("After breakfast")
        shadowOf(editor).clickMenuItem(R.id.action_save)
        shadowOf(main).receiveResult(toNote.intent, shadowOf(editor).resultCode, shadowOf(editor).resultIntent)
        idleUntil("the note uploaded") { sync.server.records(TOKEN, "measurements/weight").any { it.get("note")?.asString == "After breakfast" } }
        assertEquals(2, sync.server.records(TOKEN, "measurements/weight").size)
    }

    /**
     * The base's page, in an activity that is recreated (turned) and keeps the page and its view
     * model, still shows a weighing stored after it.
     */
    @Test
    fun aTurnedBasePageStillShowsTheNextWeighing() {
        app.setCurrentUserId(USER)
        ProfileProvider.saveProfile(app, Profile().apply { userId = USER; name = "Ann"; height = 170f; gender = 1 }, false)
        WeightMeasurementsProvider.saveMeasurement(app, USER, Measurement(weight = 72.5f, measureDate = Date(1_700_000_000_000L), source = 4), false)
        val main = Robolectric.buildActivity(MainActivity::class.java).also { started.add(it) }.setup()
        main.get().supportFragmentManager.beginTransaction().add(android.R.id.content, BaseDashboardFragment.newInstance(USER, false), "base").commitNow()
        fun shown() = main.get().supportFragmentManager.findFragmentByTag("base")!!.childFragmentManager.fragments
            .filterIsInstance<WeightLastMeasurementFragment>().single().binding.lastMeasurementWeight.text.toString()
        idleUntil("the page") { shown() == "72.5 kg" }
        main.recreate()
        idleUntil("the page again") { shown() == "72.5 kg" }
        WeightMeasurementsProvider.saveMeasurement(app, USER, Measurement(weight = 71.8f, measureDate = Date(1_700_086_400_000L), source = 4), false)
        idleUntil("the next weighing") { shown() == "71.8 kg" }
    }

    /** The Profile tab's Modes shows the mode saved there before as chosen, and Next keeps it. */
    @Test
    fun modesShowsTheSavedModeChosen() {
        app.setCurrentUserId(USER)
        fun modes() = Robolectric.buildActivity(QBOnboardingActivity::class.java, QBOnboardingActivity.createModesIntent(app)).also { started.add(it) }.setup().get()
        fun row(activity: Activity, position: Int) = waitFor(activity, ScaleModeFragment::class.java).requireView()
            .requireViewById<RecyclerView>(R.id.selectModeRecyclerView).also { layOut(activity) }.findViewHolderForAdapterPosition(position)?.itemView
        fun marked(activity: Activity, position: Int) = shadowOf(row(activity, position)!!.requireViewById<ImageView>(R.id.modeSelected).drawable).createdFromResId == R.drawable.ic_modes_check
        val first = modes()
        idleUntil("the modes") { row(first, 0) != null }
        row(first, 0)!!.performClick()
        click(step(first)!!, R.id.modes_button)
        assertTrue(first.isFinishing)
        val again = modes()
        idleUntil("Normal marked") { marked(again, 0) }
        assertTrue(!marked(again, 1))
        click(step(again)!!, R.id.modes_button)
        assertEquals(BaseMode.MODE_NORMAL.value, QBXManager(app).getSavedBaseMode())
    }

    private fun layOut(activity: Activity) = activity.window.decorView.run {
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 1920)
    }

    /** The Wi-Fi step: the network's name and password typed in, then Next. */
    private fun enterWifi(activity: Activity, ssid: String, password: String) = waitFor(activity, QBSelectWifiStateOnboardingFragment::class.java).let {
        it.requireView().requireViewById<EditText>(R.id.wifi_ssid).setText(ssid)
        it.requireView().requireViewById<EditText>(R.id.wifi_password).setText(password)
        click(it, R.id.btn_next)
    }

    private fun shown(fragment: Fragment, id: Int) = fragment.view?.findViewById<View>(id)?.visibility == View.VISIBLE

    /** From the device list's base row through the base X wizard's steps to its Wi-Fi step. */
    private fun toTheBaseXWifiStep(): Pair<Activity, QBXWifiConnectFragment> {
        // Signed in: the first user of this install, whom the cloud knows by its member id.
        SessionHelper.addUser(app, UserEntity().apply { email = "ann@example.com"; userId = "member-ann" })
        app.setAccessToken("token-x")
        app.setCurrentUserId(USER)
        val born = Calendar.getInstance().apply { add(Calendar.YEAR, -40) }.time
        ProfileProvider.saveProfile(app, Profile().apply { userId = USER; name = "Ann"; height = 180f; gender = 0; birthDate = born }, false)
        Devices.set("scale", *READINGS)
        BleRadio.attach()
        val list = Robolectric.buildActivity(DevicesOnboardingActivity::class.java, DevicesOnboardingActivity.createIntent(app, USER)).also { started.add(it) }.setup().get()
        val rows = list.findViewById<RecyclerView>(R.id.device_onboarding_items)!!
        idleUntil("the device rows") { rows.childCount >= 4 }
        rows.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        val activity = Robolectric.buildActivity(QBOnboardingActivity::class.java, shadowOf(list).nextStartedActivity).also { started.add(it) }.setup().get()
        waitFor(activity, ScaleSelectionFragment::class.java).let {
            click(it, R.id.dranevikBaseX)
            click(it, R.id.btn_start)
        }
        click(waitFor(activity, WifiPasswordReadyFragment::class.java), R.id.btn_next)
        click(waitFor(activity, ConfirmProfileFragment::class.java), R.id.btn_next)
        // The base X offers athlete mode (the fourth of its modes), which shows its own step first.
        val modes = waitFor(activity, ScaleModeFragment::class.java).requireView().requireViewById<RecyclerView>(R.id.selectModeRecyclerView)
        idleUntil("the modes") { modes.findViewHolderForAdapterPosition(3) != null }
        modes.findViewHolderForAdapterPosition(3)!!.itemView.performClick()
        click(waitFor(activity, AthleteModeFragment::class.java), R.id.btn_next)
        waitFor(activity, QBSelectWifiStateOnboardingFragment::class.java).let {
            // An empty network name is asked for again on its field.
            click(it, R.id.btn_next)
            assertEquals(app.getString(R.string.select_wifi_title), it.requireView().requireViewById<EditText>(R.id.wifi_ssid).error)
        }
        enterWifi(activity, "Home", "secret-pass")
        click(waitFor(activity, TurnOnQbxFragment::class.java), R.id.btn_next)
        click(waitFor(activity, PlaceOnFloorFragment::class.java), R.id.btn_next)
        return activity to waitFor(activity, QBXWifiConnectFragment::class.java)
    }

    /**
     * Behind the scale SDK's check, the base X wizard gives the scale the network with the cloud's
     * address and key, and ends on its ready screen once the association, with the athlete mode
     * chosen, is synced.
     */
    @Test
    fun theBaseRowSetsUpTheBaseXWithItsWifiAndReachesItsReadyScreen() {
        ScaleSdkCheck.beginBehind(app)
        val (activity, wifi) = toTheBaseXWifiStep()
        // One message at a time, and Done once the association is synced.
        assertTrue(shown(wifi, R.id.scale_step_on_txt) && !shown(wifi, R.id.wifi_config_failed_txt))
        idleUntil("Done") { shown(wifi, R.id.onboarding_completed_txt) }
        assertEquals(app.getString(R.string.Done), text(wifi, R.id.scale_wifi_skip_btn))
        assertTrue(!shown(wifi, R.id.scale_step_on_txt) && !shown(wifi, R.id.onboarding_error_txt))
        assertEquals("Athlete", sync.server.records("token-x", "device_associations").single()["qbxMode"].asString)
        val base = sync.server.baseUrl()
        assertEquals(mapOf("ssid" to "Home", "password" to "secret-pass", "server" to base + "devices/qbx/data",
            "ota" to base + "devices/qbx/ota", "key" to sync.server.qbxSecretKey()),
            (Peripheral.find(ScaleXPeripheral.ADDRESS) as ScaleXPeripheral).wifi())
        click(wifi, R.id.scale_wifi_skip_btn)
        waitFor(activity, QbxReadyFragment::class.java)
        // The two weighings the base X took (the first while its Wi-Fi step showed) are stored once each and uploaded.
        idleUntil("both weighings") { WeightMeasurementsProvider.getAllMeasurements(app, USER).size == 2 }
        assertEquals(listOf(72.4f, 73.1f), WeightMeasurementsProvider.getAllMeasurements(app, USER).map { it.weight!! }.sorted())
        idleUntil("their upload") { sync.server.records("token-x", "measurements/weight").size == 2 }
    }

    /**
     * After the set-up, the Wi-Fi settings give the base X a new network: finding the connected
     * scale is no weighing, and the new name is kept where the scale's connection reads it.
     */
    @Test
    fun theWifiSettingsGiveTheSetUpBaseXANewNetwork() {
        ScaleSdkCheck.beginBehind(app)
        val (activity, wifi) = toTheBaseXWifiStep()
        idleUntil("Done") { shown(wifi, R.id.onboarding_completed_txt) }
        click(wifi, R.id.scale_wifi_skip_btn)
        click(waitFor(activity, QbxReadyFragment::class.java), R.id.base_onboarding_done)
        val settings = Robolectric.buildActivity(QBWifiConfigurationActivity::class.java, QBWifiConfigurationActivity.createIntent(app)).also { started.add(it) }.setup().get()
        click(waitFor(settings, WifiPasswordReadyFragment::class.java), R.id.btn_next)
        enterWifi(settings, "Office", "office-pass")
        val again = waitFor(settings, QBXWifiConnectFragment::class.java)
        idleUntil("Done") { shown(again, R.id.scale_wifi_skip_btn) && text(again, R.id.scale_wifi_skip_btn) == app.getString(R.string.Done) }
        click(again, R.id.scale_wifi_skip_btn)
        assertTrue(settings.isFinishing)
        assertEquals("Office", SessionUtils.getSsid(app, USER))
        assertEquals(mapOf("ssid" to "Office", "password" to "office-pass"),
            (Peripheral.find(ScaleXPeripheral.ADDRESS) as ScaleXPeripheral).wifi().filterKeys { it == "ssid" || it == "password" })
    }

    /** Without the SDK's check passed, the Wi-Fi step shows the SDK's refusal of the scan. */
    @Test
    fun withoutTheSdkCheckTheWifiStepShowsItsRefusal() {
        val (_, wifi) = toTheBaseXWifiStep()
        idleUntil("the refusal") { shown(wifi, R.id.scale_wifi_failed_txt) }
        assertEquals(CheckStatus.ERROR_NOT_INIT_SDK.message, text(wifi, R.id.scale_wifi_failed_txt))
    }

    companion object {
        private const val USER = 1L
        private const val TOKEN = "token-5"
        private val READINGS = arrayOf("72.4", "73.1")
    }
}
