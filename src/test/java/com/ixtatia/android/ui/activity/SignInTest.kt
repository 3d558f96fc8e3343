/*
 * Covers sign-up, sign-in and Google sign-in through the real screens in Robolectric. Each test
 * reaches the sign screen from the splash screen, which opens it when no user is signed in. A fill
 * helper types the email and password, clears any old error and taps a button. The next helper
 * then waits for one of two outcomes: an activity starts, or an error text appears. A
 * CloudSyncRule stands in for the cloud for every test.
 */
package com.ixtatia.android.ui.activity

import android.app.Activity
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.widget.EditText
import android.widget.TextView
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.auth.api.signin.internal.SignInHubActivity
import com.ixtatia.android.R
import com.ixtatia.android.io.network.CloudSyncRule
import com.ixtatia.android.provider.ProfileProvider
import com.ixtatia.android.mvp.MvpApplication
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import unnamed.GoogleSignInHelper
import unnamed.SessionHelper

@RunWith(RobolectricTestRunner::class)
class SignInTest {

    /**
     * Read on each use, so it is always the current test's application.
     */
    private val app get() = RuntimeEnvironment.getApplication() as MvpApplication
    @get:Rule
    val sync = CloudSyncRule()

    /**
     * Polls up to 300 times, idling the main looper and sleeping 10 ms each time. It returns the
     * class name of the first activity started. It returns null when error_text is filled or when
     * all the polls run out.
     */
    private fun next(activity: Activity): String? {
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idle()
            shadowOf(activity).nextStartedActivity?.let { return it.component?.className }
            // A non-empty error ends the wait at once. This is why fill clears error_text first:
            // otherwise an old error would end the next wait before the new attempt is answered.
            if (activity.requireViewById<TextView>(R.id.error_text).text.isNotEmpty()) return null
            Thread.sleep(10)
        }
        return null
    }

    private fun signScreen(): SignActivity {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // Idles and sleeps only while nothing has started. peekNextStartedActivity leaves the
        // intent in place for the next line.
        repeat(100) { if (shadowOf(splash).peekNextStartedActivity() == null) { Thread.sleep(10); shadowOf(Looper.getMainLooper()).idle() } }
        val intent = shadowOf(splash).nextStartedActivity
        // With nobody signed in, the splash screen must lead to the sign screen.
        assertEquals(SignActivity::class.java.name, intent.component?.className)
        return Robolectric.buildActivity(SignActivity::class.java, intent).setup().get()
    }

    private fun SignActivity.fill(email: String, password: String, button: Int): String? {
        requireViewById<EditText>(R.id.email_input).setText(email)
        requireViewById<EditText>(R.id.password_input).setText(password)
        requireViewById<TextView>(R.id.error_text).text = null
        requireViewById<TextView>(button).performClick()
        return next(this)
    }

    @Test
    fun aNewAccountSignsUpAndGoesOnToTheMainScreen() {
        val sign = signScreen()
        // The marketing pages turn with the pager.
        sign.requireViewById<androidx.viewpager2.widget.ViewPager2>(R.id.marketing_pager).setCurrentItem(1, false)
        shadowOf(Looper.getMainLooper()).idle()
        // The last fragment added is taken as the page just shown.
        assertEquals("Know your heart", sign.supportFragmentManager.fragments.last().requireView().requireViewById<TextView>(R.id.label).text.toString())
        assertEquals(MainActivity::class.java.name, sign.fill("ann@example.com", "secret", R.id.sign_up_button))
        val user = SessionHelper.getUserByEmail(app, "ann@example.com")
        // Sign-up must make the new account the current user.
        assertEquals(user._id, app.currentUserId)
        // The token the app holds must be the one stored with the user.
        assertEquals(app.authToken, SessionHelper.findUser(app, user._id)!!.accessToken)
    }

    @Test
    fun theSyncAfterSignUpStoresTheProfileLocally() {
        // The phone is online, so the sign-up starts the sync.
        val connectivity = app.getSystemService(ConnectivityManager::class.java)!!
        // Gives the active network the internet capability through Robolectric's shadow, so the
        // app sees the phone as online.
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, ShadowNetworkCapabilities.newInstance()
            .also { shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) })
        assertEquals(MainActivity::class.java.name, signScreen().fill("ann@example.com", "secret", R.id.sign_up_button))
        // The sync has not finished yet, so no profile is stored at this point.
        assertNull(ProfileProvider.getProfile(app, app.currentUserId!!))
        // The sync that the sign-up started brings the profile from the cloud.
        val profile = (1..200).firstNotNullOfOrNull {
            shadowOf(Looper.getMainLooper()).idle()
            ProfileProvider.getProfile(app, app.currentUserId!!) ?: null.also { Thread.sleep(25) }
        }
        assertEquals(0, profile!!.syncStatus)
    }

    @Test
    fun theFormAndTheAccountRefuseWhatIsWrong() {
        val sign = signScreen()
        // Each refused attempt returns null, meaning an error appeared before any screen started.
        assertNull(sign.fill("not an email", "secret", R.id.sign_in_button))
        assertEquals("Please enter a valid email address", sign.requireViewById<EditText>(R.id.email_input).error.toString())
        assertNull(sign.fill("ann@example.com", "", R.id.sign_in_button))
        assertEquals("This field cannot be empty", sign.requireViewById<EditText>(R.id.password_input).error.toString())
        // No account exists yet, so signing in is refused.
        assertNull(sign.fill("ann@example.com", "secret", R.id.sign_in_button))
        assertEquals("Wrong email or password", sign.requireViewById<TextView>(R.id.error_text).text.toString())
        assertEquals(MainActivity::class.java.name, sign.fill("ann@example.com", "secret", R.id.sign_up_button))
        // A second sign screen built directly, without the splash screen, after the account
        // exists.
        val again = Robolectric.buildActivity(SignActivity::class.java).setup().get()
        // The email is taken now, so signing up with it again is refused.
        assertNull(again.fill("ann@example.com", "other", R.id.sign_up_button))
        assertEquals("An account with this email exists already", again.requireViewById<TextView>(R.id.error_text).text.toString())
        // The password is wrong, so sign-in is refused.
        assertNull(again.fill("ann@example.com", "other", R.id.sign_in_button))
        assertEquals(MainActivity::class.java.name, again.fill("ann@example.com", "secret", R.id.sign_in_button))
    }

    @Test
    fun theDevicesGoogleAccountSignsIn() {
        // As Google's sign-in gives it (Play services' own factory): with the ID token the cloud checks.
        GoogleSignInHelper.getInstance(app).saveAccount(GoogleSignInOptions.DEFAULT_SIGN_IN,
            GoogleSignInAccount.zaa("1", "bob-id-token", "bob@gmail.com", null, null, null, null, 0L, "bob", emptySet<Any>()))
        // The account is saved before the screen opens, so the Google button can use it at once.
        val sign = signScreen()
        sign.requireViewById<TextView>(R.id.google_sign_in_button).performClick()
        assertEquals(MainActivity::class.java.name, next(sign))
        assertEquals("bob@gmail.com", SessionHelper.findUser(app, app.currentUserId!!)!!.email)
    }

    @Test
    fun aGoogleAnswerTheCloudRefusesSaysGoogleSignInFailed() {
        // An answer without the ID token that the cloud checks.
        GoogleSignInHelper.getInstance(app).saveAccount(GoogleSignInOptions.DEFAULT_SIGN_IN,
            GoogleSignInAccount.zaa("1", null, "bob@gmail.com", null, null, null, null, 0L, "bob", emptySet<Any>()))
        val sign = signScreen()
        sign.requireViewById<TextView>(R.id.google_sign_in_button).performClick()
        assertNull(next(sign))
        assertEquals("Google sign-in failed", sign.requireViewById<TextView>(R.id.error_text).text.toString())
    }

    @Test
    fun withNoGoogleAccountOnThePhoneGooglesSignInScreenOpens() {
        // Removes any saved account, so the button has to open Google's own screen.
        GoogleSignInHelper.getInstance(app).signOut()
        val sign = signScreen()
        sign.requireViewById<TextView>(R.id.google_sign_in_button).performClick()
        // That screen is started for a result, so the test reads it from the for-result queue.
        assertEquals(SignInHubActivity::class.java.name, shadowOf(sign).nextStartedActivityForResult.intent.component?.className)
    }
}
