package com.ixtatia.android.ui.fragment

import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.ixtatia.android.StartedServices
import com.ixtatia.android.io.network.CloudSyncRule
import com.ixtatia.android.mvp.MvpApplication
import com.ixtatia.android.provider.DeviceAssociationsTable
import com.ixtatia.android.provider.MeasurementHelper
import com.ixtatia.android.provider.ProfileProvider
import com.ixtatia.android.provider.WeightMeasurementsProvider
import com.ixtatia.android.ui.activity.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.devices.BleRadio
import stubs.devices.Devices
import stubs.devices.DranevikBasePeripheral
import unnamed.BaseDashboardFragment
import unnamed.Profile
import unnamed.SessionHelper
import unnamed.UserEntity
import java.time.Duration

/** Job: on the home dashboard's Base page, the page connects to the user's base; each weighing is stored once, shown and uploaded, and becomes the profile's weight. */
@RunWith(RobolectricTestRunner::class)
class WeightLastMeasurementFragmentTest {

    @get:Rule
    val cloud = CloudSyncRule()

    private val app = RuntimeEnvironment.getApplication() as MvpApplication

    @After
    fun tearDown() {
        StartedServices.stopAll()
        Devices.clear()
    }

    @Test
    fun theBasesWeighingsAreStoredOnceShownAndUploaded() {
        app.setAccessToken(TOKEN)
        val user = UserEntity().apply { email = "base@example.com"; userId = "member-21" }.also { SessionHelper.addUser(app, it) }._id
        app.setCurrentUserId(user)
        ProfileProvider.saveProfile(app, Profile().apply { userId = user; weightUnit = 0; height = 180f }, false)
        // The base's set-up keeps it as the user's.
        DeviceAssociationsTable.addDeviceAssociation(app, user, null, DranevikBasePeripheral.SERIAL, DranevikBasePeripheral.ADDRESS)
        Devices.set("scale", "72.5", "71.8")
        BleRadio.attach()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup()
        main.get().supportFragmentManager.beginTransaction().add(android.R.id.content, BaseDashboardFragment.newInstance(user, false)).commitNow()
        var fragment: WeightLastMeasurementFragment? = null
        // Both weighings may fall in one second; the page shows the one stored last.
        fun last() = MeasurementHelper.Weight.getLastMeasurement(app, user, null)?.weight?.let { "$it kg" }
        val deadline = System.currentTimeMillis() + 60_000
        while (System.currentTimeMillis() < deadline && !(cloud.server.records(TOKEN, "measurements/weight").size == 2 &&
                WeightMeasurementsProvider.getAllMeasurements(app, user).size == 2 &&
                fragment?.binding?.lastMeasurementWeight?.text?.toString() == last())) {
            StartedServices.run()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(5)
            fragment = allFragments(main.get().supportFragmentManager).filterIsInstance<WeightLastMeasurementFragment>().firstOrNull()
        }
        assertEquals(listOf(71.8f, 72.5f), WeightMeasurementsProvider.getAllMeasurements(app, user).map { it.weight!! }.sorted())
        assertEquals(listOf(71.8, 72.5), cloud.server.records(TOKEN, "measurements/weight").map { it.get("weight").asDouble }.sorted())
        assertEquals(last(), fragment!!.binding.lastMeasurementWeight.text.toString())
        assertEquals(MeasurementHelper.Weight.getLastMeasurement(app, user, null)!!.weight!!, ProfileProvider.getProfile(app, user).weight!!, 0.01f)
        main.pause().stop().destroy()
    }

    private fun allFragments(manager: FragmentManager): List<Fragment> =
        manager.fragments.flatMap { listOf(it) + allFragments(it.childFragmentManager) }

    private companion object {
        const val TOKEN = "token-21"
    }
}
