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
        ProfileProvider.saveProfile(app, Profile().apply { userId = USER; firstName = "Ann"; height = 170f; weightUnit = 0; gender = 1 }, false)
        val activity = Robolectric.buildActivity(ProfileSettingsActivity::class.java, ProfileSettingsActivity.createIntent(USER, app)).setup().get()
        val firstName = activity.requireViewById<EditText>(R.id.first_name_input)
        repeat(200) { if (firstName.text.isEmpty()) { Thread.sleep(10); shadowOf(Looper.getMainLooper()).idle() } }
        assertEquals("Ann", firstName.text.toString())
        assertTrue(activity.requireViewById<Chip>(R.id.profile_female).isChecked)

        activity.requireViewById<EditText>(R.id.height_input).setText("182")
        activity.requireViewById<Chip>(R.id.profile_pounds).performClick()
        activity.requireViewById<Button>(R.id.save_button).performClick()
        assertTrue(activity.isFinishing)
        repeat(200) { if (ProfileProvider.getProfile(app, USER)?.weightUnit != 1) { Thread.sleep(10); shadowOf(Looper.getMainLooper()).idle() } }
        val stored = ProfileProvider.getProfile(app, USER)!!
        assertEquals(listOf(182f, 1, 1, 1), listOf(stored.height, stored.weightUnit, stored.gender, stored.syncStatus))
        // The profile's sync uploads the edited profile, which then no longer waits.
        app.setAccessToken("token-6")
        ProfileProvider.requestSyncProfile(app, USER)
        sync.runEnqueuedWork()
        assertEquals(182f, sync.server.records("token-6", "profile").single().get("height").asFloat)
        assertEquals(0, ProfileProvider.getProfile(app, USER)!!.syncStatus)
    }

    companion object {
        private const val USER = 6L
    }
}
