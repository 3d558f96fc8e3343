/*
 * Checks the hand-entry weight fragment: range validation, the stored row with its body fat, the
 * profile's weight following the latest entry, and upload to the cloud rule's server. Both tests
 * seed a profile at weight 90 and height 180, host the fragment in MainActivity, and press save
 * through a RoboMenuItem. The second test signs in a registered user with a token and saves twice.
 * After each save it waits for the server to gain a record and for WorkManager to have no queued
 * or running work, so each upload finishes before the next save starts.
 */
package com.ixtatia.android.ui.manual.weight

import android.os.Looper
import android.widget.EditText
import com.ixtatia.android.R
import com.ixtatia.android.daos.WeightDao
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.WorkQuery
import com.ixtatia.android.io.network.CloudSyncRule
import com.ixtatia.android.mvp.MvpApplication
import com.ixtatia.android.provider.ProfileProvider
import com.ixtatia.android.provider.WeightMeasurementsProvider
import com.ixtatia.android.ui.activity.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem
import unnamed.InputLayoutUtils
import unnamed.Profile
import unnamed.SessionHelper
import unnamed.UserEntity

/** A weight entered by hand with its body fat is checked, stored and becomes the profile's weight. */
@RunWith(RobolectricTestRunner::class)
class AddWeightManualMeasurementFragmentTest {

    @get:Rule
    val sync = CloudSyncRule()

    /**
     * Read once when the test instance is built, unlike a getter.
     */
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun aWeightOutOfRangeIsRefusedAndAValidOneIsStoredWithItsFat() {
        ProfileProvider.saveProfile(app, Profile().apply { userId = USER; weight = 90f; weightUnit = 0; height = 180f; heightUnit = 0 }, false)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val fragment = AddWeightManualMeasurementFragment.newInstance(USER, false)
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        // Lets the fragment load the profile before its fields are used.
        idle()
        val root = fragment.requireView()
        val weight = root.requireViewById<EditText>(R.id.weight_value)
        val save = RoboMenuItem(R.id.action_save)

        weight.setText("250")
        idle()
        // Typing 250 alone shows the error, before any save; 200.9 is the upper bound named in the
        // message.
        assertEquals(activity.getString(R.string.more_incorrect_value, "200.9"),
            InputLayoutUtils.findTopTextInputLayout(weight).error.toString())
        fragment.onOptionsItemSelected(save)
        idle()
        // Saving while the error is present stores nothing.
        assertNull(WeightDao(app).getLatestMeasurement(USER))

        weight.setText("80")
        root.requireViewById<EditText>(R.id.fat_percentage).setText("20")
        fragment.onOptionsItemSelected(save)
        // Up to 200 passes; after the activity starts finishing, each pass only idles.
        repeat(200) { idle(); if (activity.isFinishing) return@repeat; Thread.sleep(20) }
        assertTrue(activity.isFinishing)
        val stored = WeightDao(app).getLatestMeasurement(USER)!!
        // listOf<Any?> lets the Float weight sit next to the Double body fat; source 4 and
        // syncStatus 1 are read off the row.
        assertEquals(listOf<Any?>(80f, 20.0, 4, 1), listOf(stored.weight, stored.bodyFat, stored.source, stored.syncStatus))
        // The profile's weight moves from 90 to the saved 80.
        assertEquals(80f, ProfileProvider.getProfile(app, USER).weight!!, 0.01f)
    }

    @Test
    fun eachSaveLeavesOneRowAndItsBodyCompositionReachesTheCloud() {
        val app = app as MvpApplication
        app.setAccessToken(TOKEN)
        // The user row's _id, not the member string, is the id used from here on.
        val user = UserEntity().apply { email = "w@example.com"; userId = "member-41" }.also { SessionHelper.addUser(app, it) }._id
        app.setCurrentUserId(user)
        ProfileProvider.saveProfile(app, Profile().apply { userId = user; weight = 90f; weightUnit = 0; height = 180f; heightUnit = 0 }, false)
        val work = WorkManager.getInstance(app)
        // count is 0 and then 1, so each pass waits until the server holds more records than it
        // did before that save.
        for ((count, values) in listOf("81.6" to "20", "80.9" to "21").withIndex()) {
            val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            val fragment = AddWeightManualMeasurementFragment.newInstance(user, false)
            activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
            idle()
            fragment.requireView().requireViewById<EditText>(R.id.weight_value).setText(values.first)
            fragment.requireView().requireViewById<EditText>(R.id.fat_percentage).setText(values.second)
            fragment.onOptionsItemSelected(RoboMenuItem(R.id.action_save))
            // Up to 3000 polls of 20 ms; a pass skips the sleep only once the activity is
            // finishing, the server has grown, and no work is ENQUEUED or RUNNING.
            repeat(3000) {
                idle()
                if (activity.isFinishing && sync.server.records(TOKEN, "measurements/weight").size > count &&
                    work.getWorkInfos(WorkQuery.fromStates(WorkInfo.State.ENQUEUED, WorkInfo.State.RUNNING)).get().isEmpty()) return@repeat
                Thread.sleep(20)
            }
        }
        assertEquals(2, WeightMeasurementsProvider.getAllMeasurements(app, user).size)
        // The fat values arrive in save order, 20 and then 21.
        assertEquals(listOf(20.0, 21.0), sync.server.records(TOKEN, "measurements/weight").map { it.get("fat").asDouble })
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private companion object {
        const val USER = 41L
        const val TOKEN = "token-41"
    }
}
