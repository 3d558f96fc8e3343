/*
 * Drives the profile tab end to end against CloudSyncRule's fake server. The tests cover who is
 * signed in, the labels and links of the settings rows, the Google Fit and Samsung Health switches
 * with their permission answers, the export and import of readings through the Samsung Health
 * store, and the step goal row. Most tests start from openProfileTab, which signs a user in and
 * opens MainActivity on the profile tab. They then wait with idleUntil for the stored settings to
 * show before touching any switch, so the start's sync cannot overwrite a change. The Samsung
 * Health answer travels through the JVM-wide "shealth" system property, which
 * forgetSamsungHealthsAnswer clears after each test.
 */
package com.ixtatia.android.ui.fragment

import android.app.Activity
import android.os.Looper
import android.widget.CompoundButton
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.google.android.gms.auth.api.signin.internal.SignInHubActivity
import com.ixtatia.android.R
import com.ixtatia.android.io.network.CloudSyncRule
import com.ixtatia.android.mvp.MvpApplication
import com.ixtatia.android.datamodel.WeightMeasurement
import com.ixtatia.android.daos.GoogleFitDao
import com.ixtatia.android.idleUntil
import com.ixtatia.android.provider.BloodPressureMeasurementsProvider
import com.ixtatia.android.provider.ProfileProvider
import com.ixtatia.android.provider.SettingsProviderHelper
import com.ixtatia.android.provider.WeightMeasurementsProvider
import com.samsung.android.sdk.healthdata.HealthConstants
import com.samsung.android.sdk.healthdata.HealthData
import com.samsung.android.sdk.healthdata.HealthDataResolver
import java.util.Date
import com.ixtatia.android.ui.activity.MainActivity
import com.ixtatia.android.ui.activity.SupportActivity
import com.ixtatia.android.shealth.ShealthDataHelper
import com.ixtatia.android.ui.profile.ProfileSettingsActivity
import androidx.viewpager.widget.ViewPager
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.WorkQuery
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.GoogleFitStepsRepository
import unnamed.Profile
import unnamed.ProfileFragment
import unnamed.SessionHelper
import unnamed.UserEntity

@RunWith(RobolectricTestRunner::class)
class ProfileTabSettingsTest {

    @get:Rule
    val sync = CloudSyncRule()
    /**
     * A getter, so the application is fetched on every use instead of being held in a field.
     */
    private val app get() = RuntimeEnvironment.getApplication() as MvpApplication

    @Test
    fun theProfileTabShowsWhoIsSignedInAndStoresAChangedSetting() {
        SessionHelper.addUser(app, UserEntity().apply { email = "ann@example.com"; accessToken = TOKEN; userId = "member-3" })
        // The current user id is the local _id read back by email, not the member id given to the
        // entity.
        app.setCurrentUserId(SessionHelper.getUserByEmail(app, "ann@example.com")._id)
        app.setAccessToken(TOKEN)
        // A bare AppCompatActivity hosts the fragment here, so only the tab itself is under test,
        // not MainActivity.
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val tab = ProfileFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, tab).commitNow()
        val root = tab.requireView()
        idleUntil { root.requireViewById<TextView>(R.id.email_text).text.isNotEmpty() }
        assertEquals("ann@example.com", root.requireViewById<TextView>(R.id.email_text).text.toString())
        root.requireViewById<TextView>(R.id.name_text).performClick()
        // Tapping the name opens the profile settings screen as a started activity.
        assertEquals(ProfileSettingsActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)

        // A switch and the cuff's series, once the stored settings are shown.
        idleUntil { root.findViewById<SeekBar>(R.id.measurements_count)?.max == 2 }
        // Set before the click, so the Samsung Health permission screen answers with a grant.
        System.setProperty("shealth", "grant")
        root.requireViewById<CompoundButton>(R.id.import_from_shealth).performClick()
        // Calls the seek bar's listener directly with progress 2 and fromUser true, as a user drag
        // would. The stored pauseSize asserted below for that progress is 45.
        shadowOf(root.requireViewById<SeekBar>(R.id.pause_size)).onSeekBarChangeListener.onProgressChanged(
            root.requireViewById(R.id.pause_size), 2, true)
        // Runs the work that the two changes enqueued, which uploads the settings as the server's
        // single settings record.
        sync.runEnqueuedWork()
        val stored = sync.server.records(TOKEN, "settings").single()
        assertEquals(true, stored.get("allowImportShealth").asBoolean)
        assertEquals(45, stored.get("pauseSize").asInt)
        // Each kind's import follows the switch, and the sync's Samsung Health reads are handled.
        assertEquals(true, stored.get("allowGlucoseImportShealth").asBoolean)
        // No assertion follows these reads. The test only needs them, and the work they enqueue,
        // to run without throwing.
        ShealthDataHelper.BpMeasurements.requestReadMeasurements(app, app.currentUserId!!)
        ShealthDataHelper.WeightMeasurements.requestReadWeightMeasurements(app, app.currentUserId!!)
        sync.runEnqueuedWork()
    }

    /** The main screen on its profile tab, as the launcher leaves it for a signed-in user. */
    private fun openProfileTab(): MainActivity {
        SessionHelper.addUser(app, UserEntity().apply { email = "ann@example.com"; accessToken = TOKEN; userId = "member-3" })
        val userId = SessionHelper.getUserByEmail(app, "ann@example.com")._id
        app.setCurrentUserId(userId)
        app.setAccessToken(TOKEN)
        // The saved first and last names make up the "Ann Lee" that the tab shows.
        ProfileProvider.saveProfile(app, Profile().apply { this.userId = userId; firstName = "Ann"; lastName = "Lee" }, false)
        val main = Robolectric.buildActivity(MainActivity::class.java, MainActivity.createTabIntent(app, R.id.action_profile)).setup().get()
        // Waits until the name is on screen, which means the profile has been loaded into the tab.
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
        // Back pops the guide again before the support row is tapped.
        main.onBackPressedDispatcher.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        main.requireViewById<TextView>(R.id.contact_support).performClick()
        assertEquals(SupportActivity::class.java.name, shadowOf(main).nextStartedActivity.component?.className)
    }

    @Test
    fun theGoogleFitSwitchAsksGoogleForThePermission() {
        val main = openProfileTab()
        // Waits for the stored settings to show, so the start's sync does not reset the switch
        // after the click.
        idleUntil { main.findViewById<SeekBar>(R.id.measurements_count)?.max == 2 }
        val fit = main.requireViewById<CompoundButton>(R.id.integrate_with_google_fit)
        fit.performClick()
        // The click starts Google's sign-in screen for a result instead of flipping the setting
        // directly.
        val google = shadowOf(main).nextStartedActivityForResult.intent
        assertEquals(SignInHubActivity::class.java.name, google.component?.className)
        // Declined on Google's screen, the switch turns off again; granted, it is stored on.
        shadowOf(main).receiveResult(google, Activity.RESULT_CANCELED, null)
        // A canceled result turns the switch back off.
        assertFalse(fit.isChecked)
        fit.performClick()
        // The second click started a new sign-in request, which is answered with RESULT_OK. The
        // switch stays on once the setting is stored.
        shadowOf(main).receiveResult(shadowOf(main).nextStartedActivityForResult.intent, Activity.RESULT_OK, null)
        idleUntil { SettingsProviderHelper.getSettings(app, app.currentUserId!!)?.allowIntegrationGoogleFit == true }
        assertTrue(fit.isChecked)
    }

    @After
    fun forgetSamsungHealthsAnswer() {
        // System properties outlive a test, so the answer is removed to keep it from reaching the
        // next test.
        System.clearProperty("shealth")
    }

    /** Turns the Samsung Health switch on, Samsung Health's permission screen answering [answer]. */
    private fun MainActivity.turnOnShealth(switch: Int, answer: String): CompoundButton {
        // The start's sync is done first, so that the settings it fetches do not come in after the change.
        idleUntil { findViewById<SeekBar>(R.id.measurements_count)?.max == 2 && WorkManager.getInstance(app)
            .getWorkInfos(WorkQuery.fromStates(WorkInfo.State.ENQUEUED, WorkInfo.State.RUNNING)).get().isEmpty() }
        System.setProperty("shealth", answer)
        // The click is followed by a main looper idle, so the permission answer has been applied
        // before the caller reads isChecked.
        return requireViewById<CompoundButton>(switch).apply { performClick(); shadowOf(Looper.getMainLooper()).idle() }
    }

    /**
     * Reads every record of one data type from the Samsung Health store and waits for the result.
     * It is called afresh on each poll.
     */
    private fun shealth(type: String) = HealthDataResolver(app.getHealthDataStore(), null)
        .read(HealthDataResolver.ReadRequest.Builder().setDataType(type).build()).await().toList()

    @Test
    fun theSamsungHealthSwitchesAskSamsungHealthThenReadingsGoThereAndComeIn() {
        val main = openProfileTab()
        val user = app.currentUserId!!
        // When declined, the switch stays off; when granted on the second try, it turns on.
        assertFalse(main.turnOnShealth(R.id.import_from_shealth, "decline").isChecked)
        assertTrue(main.turnOnShealth(R.id.import_from_shealth, "grant").isChecked)
        main.turnOnShealth(R.id.store_in_shealth, "grant")
        idleUntil { SettingsProviderHelper.getSettings(app, user)?.allowExportShealth == true }
        // The cuff's reading goes to Samsung Health; one held there comes in with the sync's read.
        main.supportFragmentManager.beginTransaction().add(android.R.id.content,
            BPMeasurementsResultFragment.newInstance(user, 128, 82, 64, false, TIME, "20240117", null)).commitNow()
        // The fragment exports the reading with START_TIME equal to TIME, which is how it is
        // picked out from any other records.
        idleUntil { shealth(HealthConstants.BloodPressure.HEALTH_DATA_TYPE).any { it.getLong(HealthConstants.BloodPressure.START_TIME) == TIME } }
        assertEquals(128f, shealth(HealthConstants.BloodPressure.HEALTH_DATA_TYPE)
            .single { it.getLong(HealthConstants.BloodPressure.START_TIME) == TIME }.getFloat(HealthConstants.BloodPressure.SYSTOLIC))
        // A reading of 118 over 76 is placed in Samsung Health one minute before TIME, then
        // fetched through the sync's read request.
        HealthDataResolver(app.getHealthDataStore(), null).insert(HealthDataResolver.InsertRequest.Builder()
            .setDataType(HealthConstants.BloodPressure.HEALTH_DATA_TYPE).build().apply { addHealthData(HealthData().apply {
                putLong(HealthConstants.BloodPressure.START_TIME, TIME - 60_000); putFloat(HealthConstants.BloodPressure.SYSTOLIC, 118f)
                putFloat(HealthConstants.BloodPressure.DIASTOLIC, 76f) }) })
        ShealthDataHelper.BpMeasurements.requestReadMeasurements(app, user)
        idleUntil { BloodPressureMeasurementsProvider.getMeasurement(app, user, TIME - 60_000) != null }
        // The imported reading is found locally by its time, TIME − 60_000.
        assertEquals(118, BloodPressureMeasurementsProvider.getMeasurement(app, user, TIME - 60_000)!!.sys)
    }

    @Test
    fun withSamsungHealthStoringOnTheSyncedWeightIsWrittenThere() {
        val main = openProfileTab()
        val user = app.currentUserId!!
        main.turnOnShealth(R.id.store_in_shealth, "grant")
        // The store switch also turns on the weight export setting, which is waited for before a
        // weight is added.
        idleUntil { SettingsProviderHelper.getSettings(app, user)?.allowWeightExportShealth == true }
        // A 72.5 weight at TIME is added, then looked for among Samsung Health's weight records by
        // the same start time.
        WeightMeasurementsProvider.addMeasurement(app, user, WeightMeasurement().apply { userId = user; weight = 72.5f; measureDate = Date(TIME) }, true)
        idleUntil { shealth(HealthConstants.Weight.HEALTH_DATA_TYPE).any { it.getLong(HealthConstants.Weight.START_TIME) == TIME } }
        assertEquals(72.5f, shealth(HealthConstants.Weight.HEALTH_DATA_TYPE)
            .single { it.getLong(HealthConstants.Weight.START_TIME) == TIME }.getFloat(HealthConstants.Weight.WEIGHT))
    }

    /** The profile tab's goal row steps the day's step goal, which the daily activity screen reads, up to its bound. */
    @Test
    fun theGoalRowStepsTheDaysStepGoalUpToItsBound() {
        SessionHelper.addUser(app, UserEntity().apply { email = "ann@example.com"; accessToken = "token-goal"; userId = "member-5" })
        app.setCurrentUserId(SessionHelper.getUserByEmail(app, "ann@example.com")._id)
        app.setAccessToken("token-goal")
        val goals = GoogleFitStepsRepository(GoogleFitDao(app), app)
        // Stored before the activity is built, so the tab reads 19000 when it loads.
        goals.saveStepGoal(19000).blockingAwait()
        val main = Robolectric.buildActivity(MainActivity::class.java, MainActivity.createTabIntent(app, R.id.action_profile)).setup().get()
        val goal = { main.findViewById<TextView>(R.id.activity_tracker_goal)?.text?.toString() }
        idleUntil { goal() == "Activity goal: 19000 steps" }
        // The cloud offers the base no firmware, so the firmware row offers no update.
        assertEquals(android.view.View.GONE, main.requireViewById<android.view.View>(R.id.firmware_update_container).visibility)

        // Each tap on plus adds 500, up to 20000: 19000 → 19500 → 20000, and a third tap leaves
        // 20000. The label changes at once, while the stored goal is polled for because it is
        // saved asynchronously.
        for (shown in listOf(19500, 20000, 20000)) {
            main.requireViewById<TextView>(R.id.set_goal_plus_button).performClick()
            assertEquals("Activity goal: $shown steps", goal())
            idleUntil { goals.observeAll().blockingGet().steps == shown }
            assertEquals(shown, goals.observeAll().blockingGet().steps)
        }
    }

    companion object {
        private const val TOKEN = "token-settings"
        /**
         * The current time cut to whole seconds, minus one hour. For example, 1_700_000_123_456
         * becomes 1_700_000_123_000 and then 1_699_996_523_000.
         */
        private val TIME = System.currentTimeMillis() / 1000 * 1000 - 3_600_000
    }
}
