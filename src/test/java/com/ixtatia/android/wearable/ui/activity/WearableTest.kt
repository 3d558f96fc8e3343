/*
 * Drives the watch activities under Robolectric with a small round screen. Menu tests build
 * MenuActivity, read its visible labels through texts() and follow clicks by the intent the shadow
 * recorded. Measurement tests feed readings as local broadcasts through reading(), then idle the
 * main looper so they are delivered before the visible texts are read. The @Before step resets a
 * process-wide flag so each test starts alike, whichever test ran first in the process, and the
 * service test brackets its check with StartedServices.run and stopAll.
 */
package com.ixtatia.android.wearable.ui.activity

import android.Manifest
import android.app.Activity
import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.ixtatia.android.StartedServices
import com.ixtatia.android.wearable.R
import com.ixtatia.android.wearable.WearTestRunner
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

/** The watch program, started from its own manifest and resources. */
@RunWith(WearTestRunner::class)
@Config(qualifiers = "w227dp-h227dp-round-xhdpi")
class WearableTest {

    /** Play services reads an app's manifest values once a process: a phone test may have read the phone's. */
    @Before
    fun readTheWatchManifest() {
        // A null receiver in setBoolean means the field is static, and isAccessible lifts the
        // language access checks so the write succeeds even if the field is not public; the class
        // and field names are used exactly as they stand.
        Class.forName("com.google.android.gms.common.internal.zzah").getDeclaredField("zzb")
            .apply { isAccessible = true }.setBoolean(null, false)
    }


    /**
     * The list must match exactly and in tree order, so any other visible, non-empty text in the
     * menu's window would break the assertion.
     */
    @Test
    fun menuOffersItsEntriesAndOpensBpHistory() {
        val menu = Robolectric.buildActivity(MenuActivity::class.java).setup().get()
        assertEquals(listOf("Measure BP", "BP history", "Weight", "Friends"), texts(menu))
        menu.findViewById<View>(R.id.watch_menu_item_bp_history)!!.performClick()
        // nextStartedActivity takes the intent the click started; if the click started nothing, or
        // the intent has no component, the class name is null and the comparison fails.
        assertEquals(BPMeasurementsActivity::class.java.name, shadowOf(menu).nextStartedActivity.component?.className)
    }

    @Test
    fun measuringAsksForLocationFirst() {
        // No permission has been granted yet, so the click asks for fine location instead of
        // starting a measurement.
        val denied = Robolectric.buildActivity(MenuActivity::class.java).setup().get()
        denied.findViewById<View>(R.id.watch_menu_item_start_bp)!!.performClick()
        val request = shadowOf(denied).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.ACCESS_FINE_LOCATION), request.requestedPermissions.toList())
        // The request code must be 0, and only one permission may be requested.
        assertEquals(0, request.requestCode)

        // The grant is made on the application's shadow; a new menu is built after it, and its
        // click must start MeasurementActivity instead of asking again.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val granted = Robolectric.buildActivity(MenuActivity::class.java).setup().get()
        granted.findViewById<View>(R.id.watch_menu_item_start_bp)!!.performClick()
        assertEquals(MeasurementActivity::class.java.name, shadowOf(granted).nextStartedActivity.component?.className)
    }

    @Test
    fun measuringStartsTheCuffsServiceWithItsNotice() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val menu = Robolectric.buildActivity(MenuActivity::class.java).setup().get()
        menu.findViewById<View>(R.id.watch_menu_item_start_bp)!!.performClick()
        // MeasurementActivity is built from the very intent the menu started, so it receives the
        // extras the menu put on it.
        Robolectric.buildActivity(MeasurementActivity::class.java, shadowOf(menu).nextStartedActivity).setup()
        // Runs the main-looper work the new activity has posted, so that anything it starts exists
        // before StartedServices.run.
        ShadowLooper.idleMainLooper()
        try {
            StartedServices.run()
            // single() fails if there is no notification or more than one, so the cuff service
            // must post exactly one.
            val notice = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.single()
            assertEquals("The blood pressure cuff service is running", notice.extras.getString(Notification.EXTRA_TEXT))
        } finally {
            // stopAll runs even when an assertion fails, so no started service is left running
            // into the next test.
            StartedServices.stopAll()
        }
    }

    @Test
    fun qualificationIsTheWorseOfDiastolicAndSystolic() {
        // Each pair is judged on both values and the worse category wins: in 135/70 the systolic
        // value decides, in 120/95 the diastolic value decides and in 185/60 the systolic value
        // decides again.
        assertEquals("Optimal", qualification("119", "79"))
        assertEquals("High normal", qualification("135", "70"))
        assertEquals("Hypertension stage 1", qualification("120", "95"))
        assertEquals("Hypertension stage 3", qualification("185", "60"))
    }

    @Test
    fun finalReadingShowsTheResult() {
        val activity = Robolectric.buildActivity(MeasurementActivity::class.java).setup().get()
        // A final reading of 300 systolic is out of range, so the screen shows the abnormal
        // message.
        reading(sys = 300, dia = 80, pulse = 70, last = true)
        assertTrue(texts(activity).contains("Abnormal result"))

        // A reading that is not the last one leaves the screen as it was, so the abnormal text
        // from the previous reading is still visible.
        reading(sys = 131, dia = 84, pulse = 72, last = false)
        assertTrue(texts(activity).contains("Abnormal result"))
        reading(sys = 131, dia = 84, pulse = 72, last = true)
        // Only a last reading replaces the screen with values; pulse is shown with a " bpm"
        // suffix, and contains checks allow other texts alongside these.
        assertTrue(texts(activity).containsAll(listOf("131", "84", "72 bpm")))
    }

    private fun qualification(sys: String, dia: String): String {
        // The values are passed as strings, as the qualification screen's start intent takes them.
        val intent = BpQualificationActivity.createStartIntent(RuntimeEnvironment.getApplication(), sys, dia)
        val activity = Robolectric.buildActivity(BpQualificationActivity::class.java, intent).setup().get()
        return activity.findViewById<TextView>(R.id.qualification_label)!!.text.toString()
    }

    private fun reading(sys: Int, dia: Int, pulse: Int, last: Boolean) {
        // LocalBroadcastManager.sendBroadcast only queues delivery, so the broadcast does not
        // reach the activity's receiver until the main looper runs.
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).sendBroadcast(
            Intent("com.dranevik.bleservice.Notifications.MEASUREMENT_VALUES")
                .putExtra("BP_SYS_VALUE", sys).putExtra("BP_DIA_VALUE", dia)
                .putExtra("BP_PULSE_VALUE", pulse).putExtra("BP_LASTREADING", last))
        // Without this idle the texts read next would still show the screen from before the
        // broadcast.
        ShadowLooper.idleMainLooper()
    }

    /**
     * Collects the text of every visible TextView, buttons included, walking the window's views
     * depth-first in child order.
     */
    private fun texts(activity: Activity): List<String> {
        val out = mutableListOf<String>()
        fun walk(view: View) {
            // A hidden or gone view returns before its children are visited, so a whole hidden
            // subtree adds nothing even where its children are marked visible.
            if (view.visibility != View.VISIBLE) return
            // Empty texts are left out, so blank labels don't take a place in the expected lists.
            if (view is TextView && view.text.isNotEmpty()) out += view.text.toString()
            if (view is ViewGroup) for (i in 0 until view.childCount) walk(view.getChildAt(i))
        }
        walk(activity.window.decorView)
        return out
    }
}
