/*
 * Drives the phone's wearable listener through a stubbed network. The phone and a node named
 * "watch" join it before each test. The watch's messages and data items are delivered with send or
 * putDataItem followed by idling the main looper. The phone's answers are read back as data items
 * at fixed paths, or as messages to the watch. With nobody signed in, the watch is told so and its
 * readings are not stored. With user 1 signed in, the bp and weight items are filled from the
 * local database.
 */
package com.ixtatia.android.service

import android.os.Bundle
import com.dranevik.ble.bpcollector.mobiledevice.BPService
import com.google.android.gms.wearable.DataMap
import com.ixtatia.android.datamodel.BPMeasurement
import com.ixtatia.android.mvp.MvpApplication
import com.ixtatia.android.provider.MeasurementHelper
import com.ixtatia.android.ui.activity.SignActivity
import com.ixtatia.shared.wearable.Utils
import com.ixtatia.shared.wearable.datamodel.BPMeasurementsDescription
import com.ixtatia.shared.wearable.datamodel.FollowingData
import java.io.ByteArrayOutputStream
import java.io.ObjectOutputStream
import java.util.Date
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowLooper
import stubs.wearable.WearableNetwork

/** The phone's answers to the watch, from its manifest's listener service over the local database. */
@RunWith(RobolectricTestRunner::class)
class WearableCommunicationServiceTest {
    private val app = RuntimeEnvironment.getApplication() as MvpApplication
    private val phone = app.packageName

    @Before
    fun pair() {
        WearableNetwork.join(app)
        WearableNetwork.join(WATCH)
    }

    @Test
    fun withNobodySignedInTheWatchIsToldSoAndItsReadingIsNotStored() {
        // An existing bp item is put on the network first, to show that it is removed when nobody
        // is signed in.
        WearableNetwork.putDataItem(phone, "/user/measurements/bp", Utils.bundle2Bytes(Bundle()))
        send("/wear/app_launched")
        assertFalse(item("/user/state")!!.getBoolean("com.ixtatia.shared.wearable.key.IS_USER_LOGGED_IN"))
        assertNull(item("/user/measurements/bp"))

        WearableNetwork.putDataItem(WATCH, "/wear/measurements/bp/1000", reading(1000L))
        ShadowLooper.idleMainLooper()
        // The watch's reading stays on the network, but no row is stored for user 1.
        assertTrue(WearableNetwork.paths().contains("/wear/measurements/bp/1000"))
        assertNull(MeasurementHelper.BloodPressure.getLastMeasurement(app, 1L))
    }

    @Test
    fun aUserWithoutReadingsGetsEmptyItemsAndTheWeekIsTheLastSevenDays() {
        signIn()
        send("/wear/app_launched")
        assertTrue(item("/user/state")!!.getBoolean("com.ixtatia.shared.wearable.key.IS_USER_LOGGED_IN"))
        // Without readings the items still exist, and their bundles are empty.
        assertTrue(item("/user/measurements/bp")!!.isEmpty)
        assertTrue(item("/user/measurements/weight/last")!!.isEmpty)
        // The followings item holds an empty array instead of being absent.
        assertEquals(0, item("/followings/measurements")!!.getParcelableArray(FOLLOWINGS)!!.size)

        val now = System.currentTimeMillis()
        // Readings from 10, 2 and 0 days ago, so only the last two fall inside the week.
        for ((daysAgo, sys) in listOf(10L to 150, 2L to 130, 0L to 120)) {
            MeasurementHelper.BloodPressure.addMeasurement(app, 1L, BPMeasurement().apply {
                this.sys = sys; dia = 80; pulse = 60; measureDate = Date(now - TimeUnit.DAYS.toMillis(daysAgo))
            }, false)
        }
        send("/wear/app_launched")
        val bp = item("/user/measurements/bp")!!
        // The latest reading, sys 120, is sent as the last one.
        assertEquals("120", bp.getParcelable<BPMeasurementsDescription>(LAST)!!.sys)
        // The weekly sys is the mean of 130 and 120, that is 125. The 150 from ten days ago lies
        // outside the last seven days.
        assertEquals("125", bp.getParcelable<BPMeasurementsDescription>(WEEKLY)!!.sys)
    }

    @Test
    fun thePhoneKeepsTheCuffWhileOneOfItsScreensIsOpen() {
        // While a screen of the app is open, the phone refuses the watch's request to disconnect
        // the cuff.
        val screen = Robolectric.buildActivity(SignActivity::class.java).create()
        send("/wear/ask_arm_disconnect")
        assertEquals(listOf("/phone/refuse_disconnect"), WearableNetwork.messages(WATCH))

        screen.destroy()
        send("/wear/ask_arm_disconnect")
        // Once the screen is gone, no second message is sent, and the phone stops BPService
        // instead.
        assertEquals(1, WearableNetwork.messages(WATCH).size)
        assertEquals(BPService::class.java.name, shadowOf(app).nextStoppedService.component?.className)
    }

    @Test
    fun aCrashOnTheWatchIsReported() {
        // The watch sends the exception Java-serialized inside a DataMap, next to the model name.
        val exception = ByteArrayOutputStream().also { ObjectOutputStream(it).use { out -> out.writeObject(IllegalStateException("watch")) } }
        val content = DataMap().apply {
            putString("com.ixtatia.shared.wearable.key.MODEL", "Watch 4")
            putByteArray("com.ixtatia.shared.wearable.key.EXCEPTION", exception.toByteArray())
        }
        send("/wear/exception", content.toByteArray())
        // The report is checked through the log entries Robolectric captures under that tag.
        val reports = ShadowLog.getLogsForTag("Crashlytics")
        assertTrue(reports.any { it.msg.contains("Watch 4") })
        // Exactly one entry carries the throwable, and its message is the one serialized above.
        assertEquals("watch", reports.single { it.throwable != null }.throwable.message)
    }

    private fun signIn() {
        // Makes user 1 current with an access token. User 1 is the id the blood pressure reads in
        // these tests use.
        app.setCurrentUserId(1L)
        app.setAccessToken("token")
    }

    private fun send(path: String, data: ByteArray = ByteArray(0)) {
        WearableNetwork.sendMessage(WATCH, phone, path, data)
        // Idling lets the listener handle the message and write its answers before the caller
        // checks them.
        ShadowLooper.idleMainLooper()
    }

    /**
     * Setting the class loader lets the parcelables inside the bundle be read back.
     */
    private fun item(path: String): Bundle? = WearableNetwork.dataItem(path)?.let { Utils.bytes2Bundle(it) }
        ?.apply { classLoader = FollowingData::class.java.classLoader }

    /**
     * A watch reading with fixed values in which only the date varies.
     */
    private fun reading(date: Long): ByteArray = Utils.bundle2Bytes(Bundle().apply {
        putLong("com.ixtatia.shared.wearable.key.DATE", date)
        putInt("com.ixtatia.shared.wearable.key.SYS", 131)
        putInt("com.ixtatia.shared.wearable.key.DIA", 84)
        putInt("com.ixtatia.shared.wearable.key.PULSE", 72)
    })

    private companion object {
        const val WATCH = "watch"
        const val FOLLOWINGS = "com.ixtatia.shared.wearable.key.FOLLOWING_MEASUREMENTS"
        const val LAST = "com.ixtatia.shared.wearable.key.USER_LAST_MEASUREMENT"
        const val WEEKLY = "com.ixtatia.shared.wearable.key.USER_WEEKLY_MEASUREMENT"
    }
}
