/*
 * Checks the Google Fit onboarding screen. A click on the connect button starts Google's sign-in
 * activity for a result, and Robolectric's receiveResult feeds the answer back. With RESULT_OK the
 * user's allowIntegrationGoogleFit setting and the "google_fit_activity_tracker" preference are
 * turned on and MainActivity is started. With RESULT_CANCELED the preference stays off, and both
 * paths finish the screen.
 */
package com.ixtatia.android.googlefit

import android.app.Activity
import android.preference.PreferenceManager
import android.widget.Button
import com.google.android.gms.auth.api.signin.internal.SignInHubActivity
import com.ixtatia.android.R
import com.ixtatia.android.mvp.MvpApplication
import com.ixtatia.android.provider.SettingsProviderHelper
import com.ixtatia.android.ui.activity.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class GoogleFitOnboardTest {

    private val app: MvpApplication get() = RuntimeEnvironment.getApplication() as MvpApplication

    @Test
    fun grantingTheFitPermissionsTurnsTheIntegrationOnAndOpensTheMainScreen() {
        // The user id is set so that the setting checked after the grant can be read for USER
        // through SettingsProviderHelper.
        app.setCurrentUserId(USER)
        val activity = Robolectric.buildActivity(GoogleFitOnboardActivity::class.java).setup().get()
        activity.findViewById<Button>(R.id.google_fit_connect)!!.performClick()
        // The permission request goes to Google's sign-in screen for a result.
        val request = shadowOf(activity).nextStartedActivityForResult
        assertEquals(1001, request.requestCode)
        assertEquals(SignInHubActivity::class.java.name, request.intent.component?.className)

        // receiveResult matches this result to the request by its intent, so the activity gets the
        // request code asserted above.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, null)
        assertTrue(SettingsProviderHelper.getSettings(app, USER).allowIntegrationGoogleFit!!)
        assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("google_fit_activity_tracker", false))
        assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun aRefusalLeavesTrackingOff() {
        // No user id is set here; only the tracker preference and finishing are checked.
        val activity = Robolectric.buildActivity(GoogleFitOnboardActivity::class.java).setup().get()
        activity.findViewById<Button>(R.id.google_fit_connect)!!.performClick()
        val request = shadowOf(activity).nextStartedActivityForResult
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_CANCELED, null)
        // Defaults to true, so this passes only if the refusal explicitly stores false.
        assertFalse(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("google_fit_activity_tracker", true))
        assertTrue(activity.isFinishing)
    }

    companion object {
        private const val USER = 7L
    }
}
