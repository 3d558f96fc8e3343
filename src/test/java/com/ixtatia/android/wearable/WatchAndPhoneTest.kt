package com.ixtatia.android.wearable

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.ixtatia.android.datamodel.BPMeasurement
import com.ixtatia.android.provider.MeasurementHelper
import com.ixtatia.android.wearable.ui.activity.BPMeasurementsActivity
import com.ixtatia.android.wearable.ui.activity.FollowingListActivity
import com.ixtatia.android.wearable.ui.activity.MeasurementActivity
import com.ixtatia.android.wearable.ui.activity.MenuActivity
import com.ixtatia.android.wearable.ui.activity.WeightMeasurementsActivity
import java.util.Date
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import stubs.wearable.WearableNetwork

/** The watch shows the phone's data, and a reading measured on the watch is stored on the phone. */
@RunWith(WearTestRunner::class)
@Config(qualifiers = "w227dp-h227dp-round-xhdpi")
class WatchAndPhoneTest {
    @get:Rule
    val host = PhoneHost(false)

    @Test
    fun theWatchShowsThePhonesReadingsAndItsOwnReadingIsStoredOnThePhone() {
        val phone = host.phone()
        // The host signs in user 1 with the token "token", which is why the following record below
        // is added under that token.
        val userId = host.signIn("Ann", "Lee")
        MeasurementHelper.BloodPressure.addMeasurement(phone, userId, BPMeasurement().apply {
            sys = 128; dia = 82; pulse = 64; measureDate = Date()
        }, false)
        host.addWeight(userId, 70.5f, 21.5, 34)
        // The cloud lists Bob, with his last reading, among the people the user follows; the phone
        // has stored none yet (its Family tab has not synced).
        host.server().addRecord("token", "followings", """{"ownerEmail":"bob@example.com","accessStatus":"APPROVED",
            "metadata":[{"type":"bp","date":1700000000000,"data1":"121","data2":"79","data3":"66"}]}""")

        // Idling after setup runs what the menu posted to the main looper before its texts are
        // read.
        val menu = Robolectric.buildActivity(MenuActivity::class.java).setup().get()
        ShadowLooper.idleMainLooper()
        // Compared as an exact list, since texts() returns visible texts in view-tree order.
        assertEquals(listOf("Measure BP", "BP history", "Weight", "Friends"), texts(menu))

        assertTrue(texts(open(BPMeasurementsActivity::class.java)).containsAll(listOf("Ann Lee", "128", "82", "64 bpm")))
        assertTrue(texts(open(WeightMeasurementsActivity::class.java)).containsAll(listOf("70.5 kg", "21.5%", "34%")))
        assertTrue(texts(open(FollowingListActivity::class.java)).containsAll(listOf("bob@example.com", "121", "79")))

        // The measuring screen is set up first, since LocalBroadcastManager delivers only to
        // receivers registered when it sends.
        Robolectric.buildActivity(MeasurementActivity::class.java).setup()
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).sendBroadcast(
            Intent("com.dranevik.bleservice.Notifications.MEASUREMENT_VALUES")
                .putExtra("BP_SYS_VALUE", 131).putExtra("BP_DIA_VALUE", 84)
                .putExtra("BP_PULSE_VALUE", 72).putExtra("BP_LASTREADING", true))
        // LocalBroadcastManager delivers on the main looper, so idling it runs the receiver before
        // the phone's store is read.
        ShadowLooper.idleMainLooper()
        val stored = MeasurementHelper.BloodPressure.getLastMeasurement(phone, userId)!!
        assertEquals(listOf(131, 84, 72), listOf(stored.sys, stored.dia, stored.pulse))
        // The reading reached the phone's store without leaving any path under
        // /wear/measurements/bp/ on the network.
        assertTrue(WearableNetwork.paths().none { it.startsWith("/wear/measurements/bp/") })
        assertTrue(texts(open(BPMeasurementsActivity::class.java)).containsAll(listOf("131", "84", "72 bpm")))
    }

    /**
     * Sets the screen up and idles the main looper, so what it posted there has run before the
     * screen is read.
     */
    private fun open(screen: Class<out Activity>): Activity {
        val activity = Robolectric.buildActivity(screen).setup().get()
        ShadowLooper.idleMainLooper()
        return activity
    }

    /**
     * Collects texts depth-first in child order. A view that is not VISIBLE hides its whole
     * subtree, and empty texts are skipped, so the list holds only shown texts in layout order.
     */
    private fun texts(activity: Activity): List<String> {
        val out = mutableListOf<String>()
        fun walk(view: View) {
            if (view.visibility != View.VISIBLE) return
            if (view is TextView && view.text.isNotEmpty()) out += view.text.toString()
            if (view is ViewGroup) for (i in 0 until view.childCount) walk(view.getChildAt(i))
        }
        walk(activity.window.decorView)
        return out
    }
}
