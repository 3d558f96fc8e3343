package com.ixtatia.android.ui.fragment

import android.os.Looper
import android.widget.CompoundButton
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.google.android.gms.auth.api.signin.internal.SignInHubActivity
import com.ixtatia.android.R
import com.ixtatia.android.io.network.CloudSyncRule
import com.ixtatia.android.mvp.MvpApplication
import com.ixtatia.android.provider.ProfileProvider
import com.ixtatia.android.ui.activity.MainActivity
import com.ixtatia.android.ui.activity.SupportActivity
import com.ixtatia.android.shealth.ShealthDataHelper
import com.ixtatia.android.ui.profile.ProfileSettingsActivity
import androidx.viewpager.widget.ViewPager
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.Profile
import unnamed.ProfileFragment
import unnamed.SessionHelper
import unnamed.UserEntity

@RunWith(RobolectricTestRunner::class)
class ProfileTabSettingsTest {

    @get:Rule
    val sync = CloudSyncRule()
    private val app get() = RuntimeEnvironment.getApplication() as MvpApplication

    private fun idleUntil(condition: () -> Boolean) {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(20)
        }
        throw AssertionError("condition not reached")
    }

    @Test
    fun theProfileTabShowsWhoIsSignedInAndStoresAChangedSetting() {
        SessionHelper.addUser(app, UserEntity().apply { email = "ann@example.com"; accessToken = TOKEN })
        app.setCurrentUserId(SessionHelper.getUserByEmail(app, "ann@example.com")._id)
        app.setAccessToken(TOKEN)
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val tab = ProfileFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, tab).commitNow()
        val root = tab.requireView()
        idleUntil { root.requireViewById<TextView>(R.id.email_text).text.isNotEmpty() }
        assertEquals("ann@example.com", root.requireViewById<TextView>(R.id.email_text).text.toString())
        root.requireViewById<TextView>(R.id.name_text).performClick()
        assertEquals(ProfileSettingsActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)

        // A switch and the cuff's series, once the stored settings are shown.
        idleUntil { root.findViewById<SeekBar>(R.id.measurements_count)?.max == 2 }
        root.requireViewById<CompoundButton>(R.id.import_from_shealth).performClick()
        shadowOf(root.requireViewById<SeekBar>(R.id.pause_size)).onSeekBarChangeListener.onProgressChanged(
            root.requireViewById(R.id.pause_size), 2, true)
        sync.runEnqueuedWork()
        val stored = sync.server.records(TOKEN, "settings").single()
        assertEquals(true, stored.get("allowImportShealth").asBoolean)
        assertEquals(45, stored.get("pauseSize").asInt)
        // Each kind's import follows the switch, and the sync's Samsung Health reads are handled.
        assertEquals(true, stored.get("allowGlucoseImportShealth").asBoolean)
        ShealthDataHelper.BpMeasurements.requestReadMeasurements(app, app.currentUserId!!)
        ShealthDataHelper.WeightMeasurements.requestReadWeightMeasurements(app, app.currentUserId!!)
        sync.runEnqueuedWork()
    }

    /** The main screen on its profile tab, as the launcher leaves it for a signed-in user. */
    private fun openProfileTab(): MainActivity {
        SessionHelper.addUser(app, UserEntity().apply { email = "ann@example.com"; accessToken = TOKEN })
        val userId = SessionHelper.getUserByEmail(app, "ann@example.com")._id
        app.setCurrentUserId(userId)
        app.setAccessToken(TOKEN)
        ProfileProvider.saveProfile(app, Profile().apply { this.userId = userId; firstName = "Ann"; lastName = "Lee" }, false)
        val main = Robolectric.buildActivity(MainActivity::class.java, MainActivity.createTabIntent(app, R.id.action_profile)).setup().get()
        idleUntil { main.findViewById<TextView>(R.id.name_text)?.text?.isNotEmpty() == true }
        return main
    }

    @Test
    fun theProfileTabHasItsTitleAndShowsTheProfilesName() {
        val main = openProfileTab()
        assertEquals("Profile", main.supportActionBar!!.title.toString())
        assertEquals("Ann Lee", main.requireViewById<TextView>(R.id.name_text).text.toString())
    }

    @Test
    fun theSettingsRowsShowTheirLabels() {
        val main = openProfileTab()
        val label = { id: Int -> main.requireViewById<TextView>(id).text.toString() }
        assertEquals("Integrate with Google Fit", label(R.id.integrate_with_google_fit))
        assertEquals("Import from Samsung Health", label(R.id.import_from_shealth))
        assertEquals("Set up glucometer", label(R.id.text_view_setup_glucometer))
        assertEquals("Set up pulse oximeter", label(R.id.text_view_setup_pulse_oximeter))
    }

    @Test
    fun theSettingsOpenTheQuickGuideAndTheSupport() {
        val main = openProfileTab()
        main.requireViewById<TextView>(R.id.help_reset).performClick()
        idleUntil { main.findViewById<ViewPager>(R.id.view_pager) != null }
        assertEquals("Reset", main.supportActionBar!!.title.toString())
        assertEquals(4, main.requireViewById<ViewPager>(R.id.view_pager).adapter!!.count)
        main.onBackPressedDispatcher.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        main.requireViewById<TextView>(R.id.contact_support).performClick()
        assertEquals(SupportActivity::class.java.name, shadowOf(main).nextStartedActivity.component?.className)
    }

    @Test
    fun theGoogleFitSwitchAsksGoogleForThePermission() {
        val main = openProfileTab()
        idleUntil { main.findViewById<SeekBar>(R.id.measurements_count)?.max == 2 }
        main.requireViewById<CompoundButton>(R.id.integrate_with_google_fit).performClick()
        assertEquals(SignInHubActivity::class.java.name, shadowOf(main).nextStartedActivityForResult.intent.component?.className)
    }

    companion object {
        private const val TOKEN = "token-settings"
    }
}
