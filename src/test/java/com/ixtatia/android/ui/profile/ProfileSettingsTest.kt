/*
 * Edits a stored profile in ProfileSettingsActivity and checks that saving stores it locally and
 * that running the queued sync sends it to the cloud rule's server. The profile loads
 * asynchronously, so the test polls until the first name field fills before it reads the form.
 */
package com.ixtatia.android.ui.profile

import android.os.Looper
import android.widget.Button
import android.widget.EditText
import com.google.android.material.chip.Chip
import com.ixtatia.android.R
import com.ixtatia.android.io.network.CloudSyncRule
import com.ixtatia.android.mvp.MvpApplication
import com.ixtatia.android.provider.ProfileProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.Profile

@RunWith(RobolectricTestRunner::class)
class ProfileSettingsTest {

    private val app get() = RuntimeEnvironment.getApplication() as MvpApplication

    @get:Rule
    val sync = CloudSyncRule()

    @Test
    fun theProfileAndItsUnitsAreEditedAndStored() {
        app.setCurrentUserId(USER)
        app.setAccessToken("token-6")
        ProfileProvider.saveProfile(app, Profile().apply { userId = USER; firstName = "Ann"; height = 170f; weightUnit = 0; gender = 1 }, false)
        val activity = Robolectric.buildActivity(ProfileSettingsActivity::class.java, ProfileSettingsActivity.createIntent(USER, app)).setup().get()
        val firstName = activity.requireViewById<EditText>(R.id.first_name_input)
        // Up to 200 tries of 10 ms each; once the name appears, the remaining tries do nothing.
        repeat(200) { if (firstName.text.isEmpty()) { Thread.sleep(10); shadowOf(Looper.getMainLooper()).idle() } }
        assertEquals("Ann", firstName.text.toString())
        // gender 1 shows as the female chip.
        assertTrue(activity.requireViewById<Chip>(R.id.profile_female).isChecked)

        activity.requireViewById<EditText>(R.id.height_input).setText("182")
        // Switches weightUnit from 0 to 1.
        activity.requireViewById<Chip>(R.id.profile_pounds).performClick()
        activity.requireViewById<Button>(R.id.save_button).performClick()
        // Saving closes the screen straight away, before the sync runs.
        assertTrue(activity.isFinishing)
        // The save asks the profile's sync to upload the edited profile, which then no longer waits.
        sync.runEnqueuedWork()
        val stored = ProfileProvider.getProfile(app, USER)!!
        // After the sync, syncStatus is 0 and gender 1 is kept.
        assertEquals(listOf(182f, 1, 1, 0), listOf(stored.height, stored.weightUnit, stored.gender, stored.syncStatus))
        assertEquals(182f, sync.server.records("token-6", "profile").single().get("height").asFloat)
    }

    companion object {
        private const val USER = 6L
    }
}
